/*
 * Handles a tap on a color swatch. It saves the color to preferences under the key "age", then
 * tints the editor's current sticker with that color and redraws the editor.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.view.View;

import app.model.AppPrefs;
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity;
import sticker.Sticker;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int color;

    public ColorClickListener(ColorAdapter colorAdapter, int color, int position) {
        this.adapter = colorAdapter;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        // The color is saved before the activity check, so it is stored even when no activity is
        // attached or no sticker is selected.
        AppPrefs.editor.putInt("age", color);
        AppPrefs.editor.apply();
        if (adapter.activity != null) {
            Log.d("checkColorevalu", "coloreclick: " + color);
            // editorView is static. When no sticker is selected, only the saved preference
            // changes.
            Sticker currentSticker = GirleHaireEditActivity.editorView.getCurrentSticker();
            if (currentSticker != null) {
                // MULTIPLY scales each channel by the chosen color. White pixels take on the
                // color, black stays black, and a pixel of 0x808080 under 0xFF0000 becomes
                // 0x800000.
                currentSticker.getDrawable().setColorFilter(new PorterDuffColorFilter(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)), PorterDuff.Mode.MULTIPLY));
                // Without invalidate, the new filter would not show until the next redraw.
                GirleHaireEditActivity.editorView.invalidate();
            }
        }
    }
}
