/*
 * RecyclerView item decoration that gives grid items spacing pixels at the outer edges and half of
 * it on each side between neighbours, so every gap has the same width. It casts to
 * GridLayoutManager and its LayoutParams, and swaps left and right in right-to-left layouts.
 */
package com.weltalia.one.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description grid 间隔设置
 */
public class FsGridSpanDecoration extends RecyclerView.ItemDecoration {
    //设置间隔量
    public int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = layoutManager.getSpanCount();
        int spanIndex = params.getSpanIndex();

        int spanSize = params.getSpanSize();

        // With 3 columns and spacing 20 the first column gets left 20 and right 10, the middle one
        // 10 and 10, and the last 10 and 20; a full-width item gets 20 on both sides. Top and
        // bottom are 10 each, so rows sit 20 apart.
        if (spanIndex == 0) {
            outRect.left = spacing;//如果某个item是在第一列，那么我们设置它的做左侧边距为spacing
        } else {
            outRect.left = spacing / 2;
        }
        if ((spanIndex + spanSize) == spanCount) {
            outRect.right = spacing;
        } else {
            outRect.right = spacing / 2;
        }

        outRect.top = spacing/2;
        outRect.bottom = spacing/2;

        if(isRtl(parent)){
            int left = outRect.left;
            outRect.left = outRect.right;
            outRect.right = left;
        }
    }
    @SuppressLint({"NewApi", "WrongConstant"})
    public static boolean isRtl(RecyclerView rv) {
        return rv.getLayoutDirection() == RecyclerView.LAYOUT_DIRECTION_RTL;
    }
}
