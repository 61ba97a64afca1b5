/*
 * Holds typed references to the browse layout's container, included toolbar binding, loading view
 * and bridge web view, plus one H5ViewModel variable. The concrete subclass fills the fields from
 * its mapped views and implements the setter.
 */
package com.dravano.platform.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.h5.H5ViewModel;
import com.dravano.platform.h5.WebLoadingView;

import bridge.BridgeWebView;

public abstract class BrowseActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FsToolbarBinding toolbar;

  @NonNull
  public final WebLoadingView webLoadingView;

  @NonNull
  public final BridgeWebView webView;

  /**
   * Written by the subclass setter and read directly by the getter below.
   */
  @Bindable
  protected H5ViewModel mH5ViewModel;

  protected BrowseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FsToolbarBinding toolbar, WebLoadingView webLoadingView,
      BridgeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
    // Registers the toolbar as a contained binding, so its rebind requests go through this
    // binding.
    setContainedBinding(this.toolbar);
    this.webLoadingView = webLoadingView;
    this.webView = webView;
  }

  public abstract void setH5ViewModel(@Nullable H5ViewModel h5ViewModel);

  @Nullable
  public H5ViewModel getH5ViewModel() {
    return mH5ViewModel;
  }
}
