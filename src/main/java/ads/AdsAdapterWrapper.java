/*
 * Forwards every adapter call to a wrapped RecyclerView adapter, so a subclass can override only
 * the calls it needs, such as count, view type and binding. The constructor hooks an observer into
 * the wrapped adapter. Every change that observer hears is passed on as a full data-set refresh of
 * this adapter, which keeps observers registered here in step without mapping positions.
 */
package ads;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class AdsAdapterWrapper extends RecyclerView.Adapter {
    /**
     * Set once in the constructor; a subclass reads it to reach the underlying rows.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    /**
     * Must be given a non-null adapter, since registerAdapterDataObserver is called on it straight
     * away.
     */
    public AdsAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> wrap) {
        wrapped = wrap;
        // Relays wrapped's changes to this adapter. A subclass may insert rows, so wrapped's
        // positions are not this adapter's: any change refreshes the whole list.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                AdsAdapterWrapper.this.notifyDataSetChanged();
            }

            @Override public void onItemRangeChanged(int position, int itemCount) {
                AdsAdapterWrapper.this.notifyDataSetChanged();
            }

            @Override public void onItemRangeInserted(int position, int itemCount) {
                AdsAdapterWrapper.this.notifyDataSetChanged();
            }

            @Override public void onItemRangeRemoved(int position, int itemCount) {
                AdsAdapterWrapper.this.notifyDataSetChanged();
            }

            @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                AdsAdapterWrapper.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same count as the wrapped adapter here; a subclass that adds rows overrides this together
     * with getItemViewType and onBindViewHolder, keeping the three in step.
     */
    @Override public int getItemCount() {
        return wrapped.getItemCount();
    }

    /**
     * Ids come from the wrapped adapter, and positions are passed on as given, with no remapping.
     */
    @Override public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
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
        // Kept by this wrapper, which hears wrapped's changes through the relay above.
        super.registerAdapterDataObserver(adapterDataObserver);
    }

    @Override public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver adapterDataObserver) {
        super.unregisterAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Forwards attach and detach so the wrapped adapter receives the RecyclerView this wrapper is
     * attached to.
     */
    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }
}
