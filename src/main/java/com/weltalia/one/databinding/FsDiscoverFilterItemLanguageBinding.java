/*
 * Exposes a ConstraintLayout as a ViewBinding root; getRoot returns the public rootView field as
 * stored, which is null by default.
 */
package com.weltalia.one.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FsDiscoverFilterItemLanguageBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
