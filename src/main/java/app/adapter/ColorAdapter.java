/*
 * Shows a list of color swatches from the supplied ColorItem list. Each swatch is drawn fully
 * opaque whatever the item's alpha, and its click handler is a ColorClickListener built with that
 * opaque color.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppPrefs;
import app.model.ColorItem;
import com.lordalix.women.hairstyle.photo.editor.R;
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ColorItem> colors;
    public final GirleHaireEditActivity activity;
    public final AppPrefs preferences;

    public ColorAdapter(GirleHaireEditActivity activity, ArrayList<ColorItem> colors) {
        this.colors = colors;
        this.activity = activity;
        this.preferences = new AppPrefs(activity);
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text_color_pe, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        // Rebuilds the color with alpha 255 and the item's red, green and blue. For example
        // 0x80FF0000 becomes 0xFFFF0000.
        int argb = Color.argb(255, Color.red(this.colors.get(position).color), Color.green(this.colors.get(position).color), Color.blue(this.colors.get(position).color));
        colorViewHolder.colorView.setCardBackgroundColor(argb);
        // A new listener is created on each bind so that it holds the opaque color for this row.
        colorViewHolder.itemView.setOnClickListener(new ColorClickListener(this, argb, position));
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView colorView;

        public ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(R.id.color_view);
        }
    }
}
