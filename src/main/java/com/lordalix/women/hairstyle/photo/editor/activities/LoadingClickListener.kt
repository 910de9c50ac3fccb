/*
 * Opens a fresh HairStickerDialog over the editor and hides its options panel. One second later,
 * it shows the hair panel and fills its recycler with assets from loadHairAssets.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.os.Handler
import android.view.View
import app.adapter.HairStyleAdapter
import app.model.AssetItem
import app.beauty.HairStickerDialog

internal class LoadingClickListener(private val activity: GirleHaireEditActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.updateToolIcons(3)
        activity.views.optionsPanel.visibility = View.GONE
        activity.hairStickerDialog = HairStickerDialog()
        activity.hairStickerDialog.show(activity.supportFragmentManager, activity.hairStickerDialog.tag)
        // The no-argument Handler posts to the current thread's looper. The one-second delay is
        // fixed and is not tied to the dialog being ready.
        Handler().postDelayed(AdapterSetupRunnable(), 1000L)
    }

    private inner class AdapterSetupRunnable : Runnable {
        override fun run() {
            activity.views.hairPanel.visibility = View.VISIBLE
            val assetList: List<AssetItem> = GirleHaireEditActivity.loadHairAssets(activity)
            activity.hairAdapter = HairStyleAdapter(activity, assetList, activity, "Editwork")
            activity.views.hairRecycler.setAdapter(activity.hairAdapter)
        }
    }
}
