/*
 * Wraps any View as a ViewBinding with a final rootView; bind checks for null, then builds a new
 * wrapper on each call.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FsCommonRefreshFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public FsCommonRefreshFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FsCommonRefreshFooterBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is rejected here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FsCommonRefreshFooterBinding(rootView);
  }
}
