/*
 * Turns seek bar progress into the alpha of the editor's currently selected sticker.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.widget.SeekBar

class StickerOpacityListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Maps 0–100 onto 0–255 with rounding: 50 gives 0.5 × 255 = 127.5, which becomes 128.
        val alpha = Math.round((progress.toFloat() / 100) * 255)
        val sticker = GirleHaireEditActivity.editorView.currentSticker

        // With no sticker selected, nothing changes and the view is not redrawn.
        sticker?.run {
            setAlpha(alpha)
            GirleHaireEditActivity.editorView.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Do nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Do nothing
    }

}
