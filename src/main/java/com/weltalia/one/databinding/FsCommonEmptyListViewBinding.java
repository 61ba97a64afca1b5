/*
 * Exposes a FrameLayout as a ViewBinding root; getRoot returns whatever a caller stored in
 * rootView, null if nothing was.
 */
package com.weltalia.one.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FsCommonEmptyListViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
