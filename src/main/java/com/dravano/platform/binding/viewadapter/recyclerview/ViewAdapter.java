package com.dravano.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView setters that the data bindings apply: layout manager and item divider.
 */
public final class ViewAdapter {
    private ViewAdapter() {
    }

    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagerFactory factory) {
        recyclerView.setLayoutManager(factory.create(recyclerView));
    }

    public static void setLineManager(RecyclerView recyclerView, ItemDecorationFactory factory) {
        recyclerView.addItemDecoration(factory.create(recyclerView));
    }
}
