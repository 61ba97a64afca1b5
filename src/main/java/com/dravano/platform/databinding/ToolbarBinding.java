/*
 * Holds typed references to a header layout with a back icon, divider line, title, subtitle and a
 * content container. It declares no bindable variables. The constructor only stores the views its
 * subclass supplies after mapping the layout.
 */
package com.dravano.platform.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commonHeaderBack;

  /**
   * Typed as a plain View, so only View methods are available on the divider.
   */
  @NonNull
  public final View commonHeaderLine;

  @NonNull
  public final TextView commonHeaderSubtitle;

  @NonNull
  public final TextView commonHeaderTitle;

  @NonNull
  public final FrameLayout container;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView commonHeaderBack, View commonHeaderLine, TextView commonHeaderSubtitle,
      TextView commonHeaderTitle, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonHeaderBack = commonHeaderBack;
    this.commonHeaderLine = commonHeaderLine;
    this.commonHeaderSubtitle = commonHeaderSubtitle;
    this.commonHeaderTitle = commonHeaderTitle;
    this.container = container;
  }
}
