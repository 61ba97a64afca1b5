/*
 * Exposes a LinearLayout as a ViewBinding root; getRoot returns the public rootView field, which
 * is null unless assigned.
 */
package com.weltalia.one.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FsChatVideoMsgItemBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
