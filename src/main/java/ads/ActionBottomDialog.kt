/*
 * Inflates sheet_exit and reads the NativeExit placement. An empty id hides the ad row; otherwise
 * AdManager loads the native ad into the template, with the load_native shimmer and the row. The
 * exit button casts the host activity to Callback, so any activity showing this sheet must
 * implement it or the tap throws ClassCastException.
 */
package ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.model.AdManager
import app.model.RemoteConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordalix.women.hairstyle.photo.editor.R

/** Exit sheet: its button asks the activity (a Callback) to close the app; with "NativeExit" set it shows that native ad. */
class ActionBottomDialog : BottomSheetDialogFragment() {
    interface Callback {
        fun onExitConfirmed(context: FragmentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_exit, container, false)
        val placement = RemoteConfig.getInstance().getStringValue("NativeExit")
        val row = view.findViewById<RelativeLayout>(R.id.Laynative)
        // getStringValue reads "" for a key that was never stored, so an unset placement also
        // hides the row.
        if (placement.isEmpty()) {
            row.visibility = View.GONE
        } else {
            AdManager.getInstance().loadNative(requireActivity(), placement, view.findViewById(R.id.my_template), view.findViewById(R.id.load_native), row)
        }
        view.findViewById<View>(R.id.btnExit).setOnClickListener {
            (requireActivity() as Callback).onExitConfirmed(requireActivity())
        }
        return view
    }
}
