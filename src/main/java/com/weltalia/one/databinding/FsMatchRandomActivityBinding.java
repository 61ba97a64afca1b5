package com.weltalia.one.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.view.RoundImageView;

/**
 * Base for the random match screen. The barrier and handImg arguments are accepted by the
 * constructor, but no field keeps them.
 */
public abstract class FsMatchRandomActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout botLayout;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView exImage;

  @NonNull
  public final TextView exText;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final RoundImageView ivItem;

  /**
   * Filled from FsMatchConnectLayoutBinding.bind on the included view, so that view must contain
   * every child bind requires.
   */
  @NonNull
  public final FsMatchConnectLayoutBinding layoutItem;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final TextView txtItem;

  /**
   * Argument order differs from field order, so callers must follow this signature rather than the
   * field list.
   */
  public FsMatchRandomActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, FrameLayout botLayout, ImageView bottomImage,
      ImageView exImage, ImageView handImg, TextView exText, ConstraintLayout itemLayout,
      RoundImageView ivItem, FsMatchConnectLayoutBinding layoutItem, FrameLayout llRoot,
      TextView txtItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botLayout = botLayout;
    this.bottomImage = bottomImage;
    this.exImage = exImage;
    this.exText = exText;
    this.itemLayout = itemLayout;
    this.ivItem = ivItem;
    this.layoutItem = layoutItem;
    this.llRoot = llRoot;
    this.txtItem = txtItem;
  }
}
