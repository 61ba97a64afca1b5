/*
 * Holds the views of a list layout and exposes them as public final fields: an empty-state view, a
 * banner, a FrameLayout, a line view, a RecyclerView and a title text. The subclass constructor
 * supplies them in its own order. This constructor stores each one, sometimes under a field name
 * that differs from the parameter.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.one.view.FsListEmptyView;
import com.youth.banner.Banner;

public abstract class FsMessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FsListEmptyView emptyView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: recyclerView comes third here. fsMessageBanner,
   * flListTitle and titleView are stored as bannerView, containerFrame and titleText.
   */
  public FsMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FsListEmptyView emptyView, Banner fsMessageBanner, RecyclerView recyclerView,
      FrameLayout flListTitle, View lineView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.bannerView = fsMessageBanner;
    this.containerFrame = flListTitle;
    this.lineView = lineView;
    this.recyclerView = recyclerView;
    this.titleText = titleView;
  }
}
