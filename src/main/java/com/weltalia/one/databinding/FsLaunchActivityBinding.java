/*
 * Declares the two views of the launch screen that code reaches directly: a logo image and a name
 * text. The constructor stores them once, and FsLaunchActivityBindingImpl supplies them from its
 * slots 1 and 2.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the launch screen binding: the product logo and name.
 */
public abstract class FsLaunchActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final TextView tvAppName;

  public FsLaunchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAppLogo,
      TextView tvAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppLogo = ivAppLogo;
    this.tvAppName = tvAppName;
  }
}
