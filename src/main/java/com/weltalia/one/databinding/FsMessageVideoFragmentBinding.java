/*
 * Holds the views of a layout with a SmartRefreshLayout, a RecyclerView and a nested
 * FsCommonToolbarBinding, and exposes them as public final fields. A subclass passes the three
 * references through this constructor, which stores each one under the same name as its parameter.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FsMessageVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout fragmentMyVipRefresh;

  @NonNull
  public final FsCommonToolbarBinding includeIndexTitle;

  @NonNull
  public final RecyclerView topNewsRecycler;

  public FsMessageVideoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout fragmentMyVipRefresh,
      FsCommonToolbarBinding includeIndexTitle, RecyclerView topNewsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMyVipRefresh = fragmentMyVipRefresh;
    this.includeIndexTitle = includeIndexTitle;
    this.topNewsRecycler = topNewsRecycler;
  }
}
