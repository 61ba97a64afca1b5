/*
 * Linear layout manager that snaps to one item per swipe through a PagerSnapHelper and reports
 * page events to an OnViewPagerListener. The snap helper and the child-attach callback are hooked
 * up when the RecyclerView attaches this manager and unhooked when it detaches.
 * scrollHorizontallyBy and scrollVerticallyBy save the latest scroll delta in scrollDelta, and
 * onChildViewDetachedFromWindow later reads it to tell the listener which way the page left. The
 * listener must be set before the first child attaches, or onInitComplete is missed.
 */
package com.weltalia.one.fsbiz.discover.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import pager.OnViewPagerListener;

public class FsViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    public PagerSnapHelper snapHelper;
    public OnViewPagerListener pageListener;
    //判断是否上拉或者下滑
    public int scrollDelta;

    public FsViewPagerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public FsViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // The helper only starts snapping once it is attached to a RecyclerView in
        // onAttachedToWindow.
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // This manager registers itself so that it receives onChildViewAttachedToWindow and
        // onChildViewDetachedFromWindow.
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(this);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // Fires each time a child attaches while exactly one child is laid out. With full-screen
        // pages that is the moment the first page appears.
        if (pageListener != null && getChildCount() == 1) {
            pageListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // The direction comes from the last scroll delta. For example, dy = 30 reports true, while
        // dy = 0 or -30 reports false.
        if (scrollDelta > 0) {
            if (pageListener != null) {
                pageListener.onPageRelease(true, getPosition(view));
            }
        } else {
            if (pageListener != null) {
                pageListener.onPageRelease(false, getPosition(view));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // When the scroll stops, the snap helper picks the page it has settled on. A null
                // result means there is nothing to report.
                View viewIdle = snapHelper.findSnapView(this);
                if (viewIdle == null){
                    return;
                }
                int positionIdle = getPosition(viewIdle);
                // Reports only when a single child remains, meaning the snapped page fills the
                // view. The flag marks the last item: with 5 items, position 4 gives true.
                if (pageListener != null && getChildCount() == 1) {
                    pageListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
                }
                break;
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.pageListener = listener;
    }
}
