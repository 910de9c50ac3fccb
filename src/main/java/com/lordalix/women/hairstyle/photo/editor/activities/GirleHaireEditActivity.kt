/*
 * onCreate publishes the StickerView as the companion's editorView, which the sticker sheets and
 * save tasks use. It also loads the photo, sets up the banner, and attaches the adjustment, colour
 * and opacity controls and the tool buttons. Each adjustment turns a 0..1 progress into a
 * ColorMatrix and is given to the StickerView as its adjust list. Saving renders in PlainImageTask
 * or StickerTask off the main thread, writes a JPEG, and opens the save screen, behind an
 * interstitial when online.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import ads.BaseActivity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorAdapter
import app.adapter.HairStyleAdapter
import app.beauty.AccessorySheetDialog
import app.beauty.BeautyBottomSheetDialogFragment
import app.beauty.HairStickerDialog
import app.beauty.TextEffectStickerDialog
import app.callbacks.BitmapListener
import app.events.ImageSelectedEvent
import app.listeners.ActionClickHandler
import app.listeners.ActionClickListener
import app.model.AdManager
import app.model.AssetItem
import app.model.ColorItem
import app.model.RemoteConfig
import app.update.SharedImageHolder
import com.facebook.shimmer.ShimmerFrameLayout
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity
import com.lordalix.women.hairstyle.photo.editor.R
import gallery.GalleryLoader
import sticker.StickerView
import java.io.File
import java.io.FileOutputStream
import adapters.HairStyleAdapter.HairStyleItem

/** The editor: the photo from "path" (or SharedImageHolder.bitmap) with hair, beauty and sticker tools. */
class GirleHaireEditActivity : BaseActivity(), BitmapListener {
    lateinit var views: EditorViews
    lateinit var hairStickerDialog: HairStickerDialog
    lateinit var accessoryDialog: AccessorySheetDialog
    lateinit var hairAdapter: HairStyleAdapter
    lateinit var adjustSeekBar: SeekBar
    lateinit var toolsRecycler: LinearLayout

    class EditorViews(activity: BaseActivity) {
        val controlsLayout: View = activity.findViewById(R.id.controlsLayout)
        val optionsLayout: View = activity.findViewById(R.id.optionsLayout)
        val toolOptionsLayout: View = activity.findViewById(R.id.toolOptionsLayout)
        val optionsPanel: View = activity.findViewById(R.id.optionsPanel)
        val hairPanel: View = activity.findViewById(R.id.hairPanel)
        val hairRecycler: RecyclerView = activity.findViewById(R.id.hairRecycler)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hair_edit)
        views = EditorViews(this)
        // editorView is a static lateinit, so reading it before this line throws, and each newly
        // created editor replaces it.
        editorView = findViewById(R.id.editorView)
        toolsRecycler = findViewById(R.id.toolsRecycler)
        adjustSeekBar = findViewById(R.id.adjustSeekBar)
        val path = intent.getStringExtra("path")
        editorView.photo = if (path == null) SharedImageHolder.bitmap else {
            val uri = Uri.parse(path)
            // A path with no scheme is treated as a plain file and wrapped as a file URI; anything
            // else, such as a content URI, is opened as given. use closes the stream after
            // decodeStream.
            contentResolver.openInputStream(if (uri.scheme == null) Uri.fromFile(File(path)) else uri)?.use(BitmapFactory::decodeStream)
        }

        // AdsPlacement reads "" for a missing key, so isEmpty covers both an unset and an empty
        // placement.
        val bannerId = RemoteConfig.AdsPlacement.getStringValue("BannerEditScreen")
        val bannerRow = findViewById<RelativeLayout>(R.id.layoutone)
        if (TextUtils.isEmpty(bannerId)) {
            bannerRow.visibility = View.GONE
            AdManager.getInstance().hideBannerAd(this)
        } else {
            bannerRow.visibility = View.VISIBLE
            AdManager.getInstance().initialize(this)
            AdManager.getInstance().loadBannerAd(this, bannerId, findViewById<FrameLayout>(R.id.ad_view_container),
                findViewById<ShimmerFrameLayout>(R.id.load_banner), bannerRow)
        }

        // Each item turns progress p into a ColorMatrix, and p=0.5 gives the identity for all
        // three. Brightness adds (p-0.5)*255 to R, G and B, so p=1 gives +127.5. Contrast scales
        // by 2p and shifts by 128(1-2p), pivoting on 128. For p=1, 200 becomes 272 and is clamped
        // to 255. Saturation is 2p, so p=0 gives grey.
        val adjust = adapters.HairStyleAdapter(this, listOf(
            HairStyleItem("Brightness") { scaleShift(1f, (it - 0.5f) * 255) },
            HairStyleItem("Contrast") { scaleShift(it * 2, 128 * (1 - it * 2)) },
            HairStyleItem("Saturation") { ColorMatrix().apply { setSaturation(it * 2) } }))
        editorView.adjust = adjust
        findViewById<RecyclerView>(R.id.adjustRecycler).adapter = adjust
        adjustSeekBar.setOnSeekBarChangeListener(FilterIntensityListener())
        // 0xFF000000 does not fit in an Int and is a Long literal in Kotlin, hence toInt; alpha
        // 0xFF makes each colour opaque.
        val colors = intArrayOf(0xFF000000.toInt(), 0xFF5D4037.toInt(), 0xFFD7B377.toInt(), 0xFFB71C1C.toInt(), 0xFF7B1FA2.toInt(), 0xFF1565C0.toInt())
        findViewById<RecyclerView>(R.id.colorRecycler).adapter = ColorAdapter(this, colors.mapTo(ArrayList()) { ColorItem(it) })
        findViewById<SeekBar>(R.id.opacitySeekBar).setOnSeekBarChangeListener(StickerOpacityListener())

        findViewById<View>(R.id.btnSave).setOnClickListener(ActionClickListener(this, 1))
        // The adjust tool is number 1; it hides the hair panel and shows both option panels.
        findViewById<View>(R.id.toolAdjust).setOnClickListener {
            updateToolIcons(1)
            views.hairPanel.visibility = View.GONE
            views.toolOptionsLayout.visibility = View.VISIBLE
            views.optionsPanel.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.toolBeauty).setOnClickListener {
            updateToolIcons(2)
            BeautyBottomSheetDialogFragment().let { it.show(supportFragmentManager, it.tag) }
        }
        findViewById<View>(R.id.toolHair).setOnClickListener(LoadingClickListener(this))
        findViewById<View>(R.id.toolSticker).setOnClickListener {
            updateToolIcons(4)
            TextEffectStickerDialog().let { it.show(supportFragmentManager, it.tag) }
        }
        findViewById<View>(R.id.toolGlasses).setOnClickListener(ActionClickHandler(this, 1))
    }

    /**
     * A 4x5 ColorMatrix in row order: the diagonal scales R, G and B by scale, the fifth column
     * adds shift to each, and alpha passes through unchanged.
     */
    private fun scaleShift(scale: Float, shift: Float) = ColorMatrix(floatArrayOf(
        scale, 0f, 0f, 0f, shift, 0f, scale, 0f, 0f, shift, 0f, 0f, scale, 0f, shift, 0f, 0f, 0f, 1f, 0f))

    /** Highlights tool number [tool] (1-based) of the tools row. */
    fun updateToolIcons(tool: Int) {
        // Child i is tool i+1, so updateToolIcons(1) highlights the first child and resets the
        // rest. A number outside 1..childCount leaves every child unhighlighted.
        for (i in 0 until toolsRecycler.childCount) {
            toolsRecycler.getChildAt(i).setBackgroundResource(if (i + 1 == tool) R.drawable.textrounded1__bg else R.drawable.textrounded2__bg)
        }
    }

    /**
     * Slides the view up from one full height below its place over 500 ms; slideDown does the
     * reverse. A view not yet laid out has height 0 and does not move.
     */
    fun slideUp(view: View) = view.startAnimation(TranslateAnimation(0f, 0f, view.height.toFloat(), 0f).apply { duration = 500 })

    fun slideDown(view: View) = view.startAnimation(TranslateAnimation(0f, 0f, 0f, view.height.toFloat()).apply { duration = 500 })

    override fun onBitmapSelected(bitmap: Bitmap?) {
        editorView.add(ImageSelectedEvent(BitmapDrawable(resources, bitmap)))
    }

    /** Renders the photo (with its stickers in StickerTask), writes it as JPEG and opens the save screen. */
    open inner class PlainImageTask : AsyncTask<Unit, Unit, File?>() {
        open val withStickers = false

        /**
         * runCatching turns any failure, in rendering or in writing, into a null file.
         */
        override fun doInBackground(vararg params: Unit?): File? = runCatching {
            val bitmap = editorView.render(withStickers)
            // The file is named after the current time in milliseconds. Quality 100 is the highest
            // JPEG setting, and use closes the stream even if compress throws.
            File(GalleryLoader.savedImagesDir(), "${System.currentTimeMillis()}.jpg").also { file ->
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }
        }.getOrNull()

        override fun onPostExecute(file: File?) {
            val activity = this@GirleHaireEditActivity
            // The controls reappear whether or not the save worked; on failure nothing else
            // happens.
            views.controlsLayout.visibility = View.VISIBLE
            file ?: return
            // Online, LoadAdsActivity shows the InterstitialSaveImage ad first and passes path on
            // to SaveShareImageActivity; offline, the save screen opens directly.
            val intent = if (BaseActivity.isNetworkAvailable(activity)) {
                Intent(activity, LoadAdsActivity::class.java)
                    .putExtra("nextclassname", SaveShareImageActivity::class.java.canonicalName)
                    .putExtra("interstitialid", RemoteConfig.AdsPlacement.getAdId("InterstitialSaveImage"))
            } else Intent(activity, SaveShareImageActivity::class.java)
            startActivity(intent.putExtra("path", file.absolutePath))
        }
    }

    inner class StickerTask : PlainImageTask() {
        /**
         * StickerTask differs only in withStickers, which doInBackground passes to render.
         */
        override val withStickers = true
    }

    companion object {
        lateinit var editorView: StickerView

        /**
         * Gathers image paths under the Hair asset folder through BaseActivity.listImages and
         * wraps each one as an AssetItem.
         */
        fun loadHairAssets(context: Context): List<AssetItem> =
            ArrayList<String>().also { BaseActivity.listImages(context.assets, "Hair", it) }.map { AssetItem().apply { path = it } }
    }
}
