/*
 * Stand-in for the Android support library's android.support.v7.widget.RecyclerView, which no
 * registry reachable here serves. It creates and binds a holder through the adapter for every
 * position, in the list, row or grid that its layout manager makes, inside a scroll view; each
 * change that the adapter notifies binds every position again. It does not recycle views.
 */
package android.support.v7.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layout;
    private FrameLayout scroller;
    private ViewGroup items;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.recyclerView = this;
        removeAllViews();
        scroller = layout.canScrollHorizontally()
                ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items = layout.createItemsView(getContext());
        scroller.addView(items);
        addView(scroller);
        holders.clear();
        bindAll();
    }

    /**
     * A new adapter starts from its first position.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        holders.clear();
        if (items != null) {
            items.removeAllViews();
            scroller.scrollTo(0, 0);
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        if (adapter == null || layout == null) {
            return;
        }
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            // A holder dropped here keeps its last position, whereas the library's
            // getAdapterPosition gives -1 (NO_POSITION) for a removed item.
            holders.remove(holders.size() - 1);
            items.removeViewAt(holders.size());
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                // The view type is always 0 in this stub, while the library passes
                // getItemViewType(position), which adapters may override.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                layout.addItemView(items, holder.itemView);
            }
            holders.get(i).position = i;
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public void smoothScrollToPosition(int position) {
        // With no layout manager set, this throws a NullPointerException, whereas the library only
        // logs an error and returns.
        layout.smoothScrollToPosition(this, new State(), position);
    }

    /**
     * Scrolls until the target position is just in view, as fast as the scroller says, then tells
     * the scroll listeners that the scroll is idle.
     */
    void smoothScroll(LinearSmoothScroller smoothScroller) {
        View target = holders.get(smoothScroller.getTargetPosition()).itemView;
        boolean horizontal = scroller instanceof HorizontalScrollView;
        int from = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int start = horizontal ? target.getLeft() : target.getTop();
        int end = horizontal ? target.getRight() - getWidth() : target.getBottom() - getHeight();
        int to = Math.max(Math.min(from, start), end);

        ObjectAnimator animator = ObjectAnimator.ofInt(scroller, horizontal ? "scrollX" : "scrollY", to);
        animator.setDuration(smoothScroller.calculateTimeForScrolling(to - from));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(RecyclerView.this, SCROLL_STATE_IDLE);
                }
            }
        });
        animator.start();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void clearOnScrollListeners() {
        scrollListeners.clear();
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        private RecyclerView recyclerView;

        /**
         * The view that holds the item views in adapter order.
         */
        abstract ViewGroup createItemsView(Context context);

        void addItemView(ViewGroup items, View view) {
            items.addView(view);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(LinearSmoothScroller smoothScroller) {
            recyclerView.smoothScroll(smoothScroller);
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
