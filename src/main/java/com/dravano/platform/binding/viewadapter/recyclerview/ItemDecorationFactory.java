package com.dravano.platform.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the item divider that a binding gives a RecyclerView.
 */
public interface ItemDecorationFactory {
    RecyclerView.ItemDecoration create(RecyclerView recyclerView);

    static ItemDecorationFactory createVerticalDecoration() {
        return recyclerView -> new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
    }
}
