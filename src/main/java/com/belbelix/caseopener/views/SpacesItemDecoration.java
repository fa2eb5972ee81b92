/*
 * Pads every RecyclerView item by half the requested gap on each side, so adjacent items together
 * leave the full gap.
 */
package com.belbelix.caseopener.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int rowPx;
    private int columnPx;

    /**
     * Integer halving floors odd values: 5 gives 2 per side, a gap of 4.
     */
    public SpacesItemDecoration(int columnSpaceDP, int rowSpaceDP) {
        columnPx = columnSpaceDP / 2;
        rowPx = rowSpaceDP / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = columnPx;
        outRect.right = columnPx;
        outRect.bottom = rowPx;
        outRect.top = rowPx;
    }
}
