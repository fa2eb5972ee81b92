package com.belbelix.caseopener.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A LinearLayoutManager whose smooth scroll is slow enough to be the case-opening spin: the
 * roulette row's scroll to its stop, about 26 inches, takes about 8 seconds.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time per inch of scroll: 300 ms times about 26 inches is 7800 ms, about 8 seconds.
     */
    private static final float MILLISECONDS_PER_INCH = 300f;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 420 dpi, 300 / 420 is about 0.71 ms per pixel, so the
                // speed in inches is the same on every screen.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
