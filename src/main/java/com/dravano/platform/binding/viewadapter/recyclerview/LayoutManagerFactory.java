package com.dravano.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the layout manager that a binding gives a RecyclerView.
 */
public interface LayoutManagerFactory {
    RecyclerView.LayoutManager create(RecyclerView recyclerView);

    static LayoutManagerFactory linearLayoutManagerFactory() {
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext());
    }
}
