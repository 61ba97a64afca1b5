/*
 * Wraps an included header layout. bind finds the back, title and action views under the given
 * root and rejects the layout if any of them is absent. It then returns a binding whose getRoot is
 * that same root view.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The page header included by the settings pages: back button, title and an optional action.
 */
public final class FsCommonHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView action;

  public FsCommonHeaderBinding(@NonNull View rootView, @NonNull ImageView back, @NonNull TextView title, @NonNull TextView action) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.action = action;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FsCommonHeaderBinding bind(@NonNull View rootView) {
    ImageView back = rootView.findViewById(com.weltalia.one.R.id.common_header_back);
    TextView title = rootView.findViewById(com.weltalia.one.R.id.common_header_title);
    TextView action = rootView.findViewById(com.weltalia.one.R.id.common_header_action);
    // All three views are required, so a layout without the action view fails here, even if that
    // view is never shown. The exception names the root view, rather than the failure showing up
    // later as a null field.
    if (back == null || title == null || action == null) {
      throw new NullPointerException("Missing required view in " + rootView);
    }
    return new FsCommonHeaderBinding(rootView, back, title, action);
  }
}
