/*
 * Builds a two-button AlertDialog with a centred TextView as its custom title. The buttons are
 * created with null listeners and get their real handlers only when the dialog shows, since
 * AlertDialog has no button views before then. Those handlers, ViewClickHandler and
 * ActionClickListener with code 4, receive this operation. DialogBuilder is AsyncOperation under
 * another name and ignores its options argument.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.listeners.ActionClickListener
import app.listeners.ViewClickHandler

enum class DialogAlignment(val gravity: Int) { CENTER(Gravity.CENTER) }

class DialogTitle(val text: String, val alignment: DialogAlignment)

class DialogOptions {
    class DialogOptionsBuilder
}

class DialogButton(val text: String, val callback: AsyncOperation.DialogCallback)

/** Confirm dialog: a title and two buttons whose callbacks get this operation; finish() closes it. */
open class AsyncOperation(
    context: Context, title: DialogTitle, cancelable: Boolean,
    val positiveButton: DialogButton, val negativeButton: DialogButton
) {
    interface DialogCallback {
        fun onClick(asyncOperation: AsyncOperation)
    }

    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setCustomTitle(TextView(context).apply {
            text = title.text
            gravity = title.alignment.gravity
            setPadding(32, 32, 32, 32)
        })
        .setCancelable(cancelable)
        .setPositiveButton(positiveButton.text, null)
        .setNegativeButton(negativeButton.text, null)
        .create()

    init {
        dialog.setOnShowListener {
            // Setting the buttons' own click listeners replaces the dialog's automatic dismiss, so
            // a tap leaves the dialog open until a callback calls finish().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ViewClickHandler(this, 4))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(ActionClickListener(this, 4))
        }
    }

    fun finish() = dialog.dismiss()
}

class DialogBuilder(
    context: Context, title: DialogTitle, @Suppress("UNUSED_PARAMETER") options: DialogOptions.DialogOptionsBuilder,
    cancelable: Boolean, positiveButton: DialogButton, negativeButton: DialogButton
) : AsyncOperation(context, title, cancelable, positiveButton, negativeButton)
