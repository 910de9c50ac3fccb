package com.lordalix.women.hairstyle.photo.editor.activities

/** Frees the stickers locked for the save, so they can be moved again. */
class StickerDelayAction(activity: GirleHaireEditActivity) : Runnable {
    override fun run() {
        GirleHaireEditActivity.editorView.setStickersLocked(false)
    }
}
