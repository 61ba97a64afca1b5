/*
 * Exposes a FrameLayout as the root of a view binding; getRoot returns the mutable rootView field,
 * which this class never assigns itself.
 */
package com.weltalia.one.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FsMatchDialogHostsBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
