/*
 * Exposes a CardView root through the ViewBinding contract, and getRoot hands back whatever the
 * public, non-final rootView field currently holds.
 */
package com.weltalia.one.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FsChatNewMsgDialogBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
