/*
 * Asks for confirmation before deleting a creation: a tap builds a centered "Delete?" dialog for
 * the adapter's activity and shows it at once.
 */
package app.adapter

import android.view.View
import app.dialog.DialogAlignment
import app.dialog.DialogBuilder
import app.dialog.DialogButton
import app.dialog.DialogOptions
import app.dialog.DialogTitle
import app.listeners.CallbackDispatcher
import app.listeners.MediaDeleteCallback2

class DeleteConfirmListener(
    private val owner: CreationAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val girlCreationActivity = owner.activity
        DialogTitle("Delete?", DialogAlignment.CENTER).also {
            // Delete hands the activity and this row's position to MediaDeleteCallback2, while
            // Cancel hands the activity and 0 to CallbackDispatcher; what each one does is up to
            // those classes.
            DialogBuilder(
                girlCreationActivity,
                it,
                DialogOptions.DialogOptionsBuilder(),
                false,
                DialogButton(
                    "Delete",
                    MediaDeleteCallback2(
                        girlCreationActivity,
                        position
                    )
                ),
                DialogButton("Cancel", CallbackDispatcher(girlCreationActivity, 0)),
            ).dialog.show()
        }
    }


}
