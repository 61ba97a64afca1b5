/*
 * Holds the views of a layout built around a ConstraintLayout and a nested connect layout, and
 * exposes them as public final fields. The subclass constructor passes in every view it found,
 * including the nested FsMatchConnectLayoutBinding that its bind method creates. This constructor
 * stores the views under names that differ from its parameters.
 */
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

public abstract class FsMatchRandomActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RoundImageView avatarView;

  @NonNull
  public final FsMatchConnectLayoutBinding connectLayout;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final TextView subtitleText;

  /**
   * Keep these pairs straight when editing: botLayout becomes topFrame, bottomImage becomes
   * backImage, exImage becomes bannerImage and exText becomes titleText. Likewise, itemLayout
   * becomes rootLayout, ivItem becomes avatarView, layoutItem becomes connectLayout and txtItem
   * becomes subtitleText.
   */
  public FsMatchRandomActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, FrameLayout botLayout, ImageView bottomImage,
      ImageView exImage, ImageView handImg, TextView exText, ConstraintLayout itemLayout,
      RoundImageView ivItem, FsMatchConnectLayoutBinding layoutItem, FrameLayout llRoot,
      TextView txtItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topFrame = botLayout;
    this.backImage = bottomImage;
    this.bannerImage = exImage;
    this.titleText = exText;
    this.rootLayout = itemLayout;
    this.avatarView = ivItem;
    this.connectLayout = layoutItem;
    this.llRoot = llRoot;
    this.subtitleText = txtItem;
  }
}
