/*
 * Abstract ViewDataBinding base that keeps a header's back area, divider line, subtitle and title
 * as public final fields, each under the same name as its parameter. The subclass supplies them
 * from its mapped array. super must run first, and the fields are then set from the arguments
 * without null checks.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FsCommonToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout common_header_back;

  @NonNull
  public final View common_header_line;

  @NonNull
  public final TextView common_header_subtitle;

  @NonNull
  public final TextView common_header_title;

  // iv_back is passed in but not kept as a field
  public FsCommonToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout common_header_back, View common_header_line,
      TextView common_header_subtitle, TextView common_header_title, ImageView iv_back) {
    super(_bindingComponent, _root, _localFieldCount);
    this.common_header_back = common_header_back;
    this.common_header_line = common_header_line;
    this.common_header_subtitle = common_header_subtitle;
    this.common_header_title = common_header_title;
  }
}
