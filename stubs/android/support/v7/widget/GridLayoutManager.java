/*
 * Stand-in for the Android support library's android.support.v7.widget.GridLayoutManager, which
 * no registry reachable here serves: the items in rows of spanCount equal columns.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    ViewGroup createItemsView(Context context) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(spanCount);
        return grid;
    }

    @Override
    void addItemView(ViewGroup items, View view) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        items.addView(view, params);
    }
}
