package app.adapter

import android.view.View
import androidx.appcompat.widget.l_2
import app.listeners.CallbackDispatcher
import app.listeners.MediaDeleteCallback2

class DeleteConfirmListener(
    private val owner: CreationAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val girlCreationActivity = owner.activity
        // Confirmation dialog: "Delete" runs MediaDeleteCallback2 for this position, and "Cancel"
        // goes to CallbackDispatcher with argument 0.
        l_2("Delete?", j8.c_2.CENTER).also {
            i8.d_2(
                girlCreationActivity,
                it,
                j8.b_2.a_2(),
                false,
                j8.a_2(
                    "Delete",
                    MediaDeleteCallback2(
                        girlCreationActivity,
                        position
                    )
                ),
                j8.a_2("Cancel", CallbackDispatcher(girlCreationActivity, 0)),
            ).a?.show()
                ?: throw NullPointerException("Called method on null Dialog. Create dialog using `Builder` before calling on Dialog")
        }
    }


}
