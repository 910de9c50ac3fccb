/*
 * Lists six crop aspect ratios as tappable text rows and reports the tapped one to a listener as a
 * CropMode. MODES and LABELS are parallel arrays: the row at position i shows LABELS[i] and, when
 * tapped, hands over MODES[i]. getItemCount reads only MODES, so both arrays must keep the same
 * length and order.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.lordalix.women.hairstyle.photo.editor.R;

public class RatioListAdapter extends RecyclerView.Adapter<RatioListAdapter.Holder> {

    public interface OnRatioSelectedListener {
        void onRatioSelected(CropMode mode);
    }

    private static final CropMode[] MODES = {CropMode.FREE, CropMode.SQUARE, CropMode.RATIO_4_3,
            CropMode.RATIO_3_4, CropMode.RATIO_16_9, CropMode.RATIO_9_16};
    private static final String[] LABELS = {"Free", "1:1", "4:3", "3:4", "16:9", "9:16"};

    public OnRatioSelectedListener listener;

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop_ratio, parent, false));
    }

    @Override public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(LABELS[position]);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than when the row is bound, so a
            // row that has moved still maps to its current mode. Taps do nothing while listener is
            // null.
            if (listener != null) listener.onRatioSelected(MODES[holder.getAdapterPosition()]);
        });
    }

    @Override public int getItemCount() {
        return MODES.length;
    }
}
