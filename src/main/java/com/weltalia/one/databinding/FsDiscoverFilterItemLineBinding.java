/*
 * Exposes a plain View as a ViewBinding root; getRoot returns the public rootView field, null
 * until it is assigned.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FsDiscoverFilterItemLineBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
