/*
 * Holds seven views of the speed-match entry screen: the root matching layout, the avatar
 * container, a back image, the match button, the card layout with its count text, and the
 * match-number text. Each is assigned once in the constructor from the argument of the same name.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the speed-match entry screen's avatar area, card count and match button.
 */
public abstract class FsMatchIndexActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView cardCountText;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView matchButton;

  @NonNull
  public final TextView matchNumberText;

  @NonNull
  public final ConstraintLayout matchingLayout;

  /**
   * The parameters follow their own order, not the alphabetical order of the fields. Callers must
   * pass views by this position, because same-typed neighbours such as backView and matchButton
   * would swap without any error.
   */
  public FsMatchIndexActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout matchingLayout, FrameLayout avatarContainer, ImageView backView,
      ImageView matchButton, ImageView matchIcon, SVGAImageView matchAnim, LinearLayout cardLayout,
      TextView cardCountText, TextView matchNumberText, ImageView bannerImage, TextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.matchingLayout = matchingLayout;
    this.avatarContainer = avatarContainer;
    this.backView = backView;
    this.matchButton = matchButton;
    this.cardLayout = cardLayout;
    this.cardCountText = cardCountText;
    this.matchNumberText = matchNumberText;
  }
}
