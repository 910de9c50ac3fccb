/*
 * A StickerSheet on the sheet_accessory layout, listing whatever asset folder the caller passes.
 */
package app.beauty

import com.lordalix.women.hairstyle.photo.editor.R

class AccessorySheetDialog(folder: String) : StickerSheet(R.layout.sheet_accessory, folder)
