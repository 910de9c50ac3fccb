package ads;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes every adapter call to wrapped. Subclasses override count, type, create and bind to insert
 * their own rows.
 */
public class AdsAdapterWrapper extends RecyclerView.e_2 {
    public final RecyclerView.e_2<RecyclerView.a0_2> wrapped;

    public AdsAdapterWrapper(RecyclerView.e_2<RecyclerView.a0_2> wrap) {
        wrapped = wrap;
        // Relays wrapped's a() and b(position) to this adapter's d() and e(position). The position
        // is passed unchanged.
        wrapped.n(new RecyclerView.g() {
            @Override public void a() {
                AdsAdapterWrapper.this.d();
            }

            @Override public void b(int position) {
                AdsAdapterWrapper.this.e(position);
            }
        });
    }

    @Override public int a() {
        return wrapped.a();
    }

    /**
     * The position is not mapped, so a subclass that inserts rows must also map it here.
     */
    @Override public long b(int position) {
        return wrapped.b(position);
    }

    @Override public int c(int i) {
        return wrapped.c(i);
    }

    @Override public RecyclerView.a0_2 h(RecyclerView parent, int i) {
        return wrapped.h(parent, i);
    }

    @Override public void g(RecyclerView.a0_2 viewHolder, int position) {
        wrapped.g(viewHolder, position);
    }

    @Override public void m(RecyclerView.a0_2 holder) {
        wrapped.m(holder);
    }

    @Override public void l(RecyclerView.a0_2 holder) {
        wrapped.l(holder);
    }

    @Override public void k(RecyclerView.a0_2 holder) {
        wrapped.k(holder);
    }

    @Override public boolean j(RecyclerView.a0_2 holder) {
        return wrapped.j(holder);
    }

    @Override public void n(RecyclerView.g adapterDataObserver) {
        // Registration goes to wrapped instead of being kept by this wrapper.
        wrapped.n(adapterDataObserver);
    }

    @Override public void o(RecyclerView.u_2 adapterDataObserver) {
        wrapped.o(adapterDataObserver);
    }

    @Override public void f(RecyclerView recyclerView) {
        wrapped.f(recyclerView);
    }

    @Override public void i(RecyclerView recyclerView) {
        wrapped.i(recyclerView);
    }
}
