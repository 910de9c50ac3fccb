// Stand-in for com.smarteist.autoimageslider.SliderView (not served here): shows one page of its adapter and moves on while auto cycling.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/** Pages change without an indicator or animation. Direction 1 cycles backwards, any other forwards. */
public class SliderView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                position = (position + (direction == 1 ? count - 1 : 1)) % count;
                showPage();
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };
    private SliderViewAdapter<?> adapter;
    private int position;
    private int direction;
    private int scrollTimeInSec = 2;
    private boolean cycling;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = sliderAdapter;
        adapter.sliderView = this;
        position = 0;
        showPage();
    }

    void showPage() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) return;
        position %= count;
        addView(adapter.page(this, position));
    }

    public int getCurrentPagePosition() {
        return position;
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    /**
     * The type is ignored in this stub, unlike the library's SliderView, which applies it to its
     * page indicator.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /**
     * The animation is ignored in this stub, unlike the library's SliderView, which uses it to
     * animate page changes.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycle(boolean autoCycle) {
        if (autoCycle) {
            startAutoCycle();
        } else {
            cycling = false;
            handler.removeCallbacks(nextPage);
        }
    }

    /** The next page comes after scrollTimeInSec seconds, and so on. */
    public void startAutoCycle() {
        cycling = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
