/*
 * Wraps an included title bar. bind looks up iv_back and tv_title under the given root and fails
 * at once if either is absent. It then builds a binding whose two pairs of fields point at the
 * same two views.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The title bar included by the followers and following pages. a and d are the names FsFansFragment uses for ivBack and tvTitle.
 */
public final class FsCommonTitleBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView a;

  @NonNull
  public final TextView d;

  public FsCommonTitleBarBinding(@NonNull View rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    // a and d hold the same objects as ivBack and tvTitle, not copies, so a change made through
    // either name shows on the one underlying view.
    this.a = ivBack;
    this.d = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FsCommonTitleBarBinding bind(@NonNull View rootView) {
    ImageView ivBack = rootView.findViewById(com.weltalia.one.R.id.iv_back);
    TextView tvTitle = rootView.findViewById(com.weltalia.one.R.id.tv_title);
    if (ivBack == null || tvTitle == null) {
      throw new NullPointerException("Missing required view in " + rootView);
    }
    return new FsCommonTitleBarBinding(rootView, ivBack, tvTitle);
  }
}
