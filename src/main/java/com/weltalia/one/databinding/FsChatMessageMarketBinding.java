/*
 * Wraps an included market panel. bind takes the root as the panel's FrameLayout and looks up the
 * menu list and the label by id. If either is absent, it throws with the missing view's resource
 * name; the resulting binding keeps only the root as a field.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FsChatMessageMarketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FsChatMessageMarketBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout marketLayout, @NonNull RecyclerView menuView,
      @NonNull TextView labelText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast runs before any lookup, so a root that is not a FrameLayout fails with
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static FsChatMessageMarketBinding bind(@NonNull View rootView) {
    // The root view is itself the market layout.
    FrameLayout marketLayout = (FrameLayout) rootView;
    // id keeps the last id tried, so the error below can name the view that was not found.
    int id;
    missingId: {
      id = 2131362670;
      RecyclerView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = 2131362905;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is passed both as rootView and as the market layout.
      return new FsChatMessageMarketBinding(marketLayout, marketLayout, menuView,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
