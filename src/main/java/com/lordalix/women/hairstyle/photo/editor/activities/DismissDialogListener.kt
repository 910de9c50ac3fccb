/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.content.DialogInterface

internal class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
