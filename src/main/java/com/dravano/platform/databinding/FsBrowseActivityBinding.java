/*
 * Base binding for a layout that exposes no views and declares no variables beyond its root.
 */
package com.dravano.platform.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FsBrowseActivityBinding extends ViewDataBinding {
  protected FsBrowseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
