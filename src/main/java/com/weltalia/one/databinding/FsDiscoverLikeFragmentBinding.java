/*
 * Declares the two views the liked-users layout binds: a RecyclerView for the items and a
 * SmartRefreshLayout for pull-to-refresh. The binding component, root and observed-field count go
 * up to ViewDataBinding; FsDiscoverLikeFragmentBindingImpl supplies the concrete views.
 */
package com.weltalia.one.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base for the liked-users list binding.
 */
public abstract class FsDiscoverLikeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FsDiscoverLikeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
