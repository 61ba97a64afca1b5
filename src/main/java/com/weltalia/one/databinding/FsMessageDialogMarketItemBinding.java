/*
 * Exposes a LinearLayout as the root of a view binding; getRoot returns the mutable rootView
 * field, which this class never assigns itself.
 */
package com.weltalia.one.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FsMessageDialogMarketItemBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
