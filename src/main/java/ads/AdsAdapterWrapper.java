package ads;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes every adapter call to wrapped. Subclasses override count, type, create and bind to insert
 * their own rows.
 */
public class AdsAdapterWrapper extends RecyclerView.Adapter {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    public AdsAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> wrap) {
        wrapped = wrap;
        // Relays wrapped's changes to this adapter. The position is passed unchanged.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                AdsAdapterWrapper.this.notifyDataSetChanged();
            }

            @Override public void onItemRangeChanged(int position, int itemCount) {
                AdsAdapterWrapper.this.notifyItemRangeChanged(position, itemCount);
            }
        });
    }

    @Override public int getItemCount() {
        return wrapped.getItemCount();
    }

    /**
     * The position is not mapped, so a subclass that inserts rows must also map it here.
     */
    @Override public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override public int getItemViewType(int i) {
        return wrapped.getItemViewType(i);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return wrapped.onCreateViewHolder(parent, i);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        wrapped.onBindViewHolder(viewHolder, position);
    }

    @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver adapterDataObserver) {
        // Registration goes to wrapped instead of being kept by this wrapper.
        wrapped.registerAdapterDataObserver(adapterDataObserver);
    }

    @Override public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver adapterDataObserver) {
        wrapped.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }
}
