/*
 * Passes seek bar moves to the shared static editorView as a filter intensity.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.widget.SeekBar

internal class FilterIntensityListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress is divided by 100, so 50 gives 0.5. Changes made in code count too, because
        // fromUser is not checked.
        GirleHaireEditActivity.editorView.setFilterIntensity(progress / 100f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
