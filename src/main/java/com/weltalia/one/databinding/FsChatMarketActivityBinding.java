/*
 * Holds final references to the market screen's views. A subclass passes them through the
 * constructor in a fixed positional order after the ViewDataBinding base is set up with the
 * binding component, the root and the observed-field count.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FsChatMarketActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final VideoView previewVideo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Arguments are matched by position, not by name, so a subclass must keep this exact order. Each
   * stored field is final and cannot be replaced after construction.
   */
  public FsChatMarketActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, VideoView previewVideo, LinearLayout marketLayout, ImageView iconImage,
      TextView nameText, ImageView closeIcon, ImageView thumbImage, TextView stateText,
      ImageView playIcon, ImageView closeIcon1, TextView nameText1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.previewVideo = previewVideo;
    this.iconImage = iconImage;
    this.priceText = nameText;
    this.closeImage = closeIcon;
    this.thumbImage = thumbImage;
    this.subtitleText = stateText;
    this.badgeIcon = playIcon;
  }
}
