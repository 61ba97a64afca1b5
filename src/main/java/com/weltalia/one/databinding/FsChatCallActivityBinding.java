/*
 * Declares typed view references for the incoming call layout. A concrete subclass finds each view
 * in the inflated layout and passes the views to the constructor in layout order. The constructor
 * hands the binding component, root and local field count to ViewDataBinding, then stores the
 * views in final fields that the screen reads directly.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the incoming call screen's preview, caller and action views.
 */
public abstract class FsChatCallActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acceptAction;

  @NonNull
  public final ImageView hangupImage;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imageTags;

  @NonNull
  public final LinearLayout refundAction;

  @NonNull
  public final TextView refundTipsText;

  @NonNull
  public final TextView txtTagPrice;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final VideoView videoPreview;

  /**
   * Parameters arrive in layout order, not field order, so each assignment below matches by name.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  public FsChatCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePreview, VideoView videoPreview, LinearLayout infoLayout,
      LinearLayout refundAction, TextView refundTipsText, ImageView imageTags,
      TextView txtTagPrice, ImageView hangupImage, ImageView imageAvatar, TextView txtUserName,
      ImageView acceptAction, ImageView hangupImage1, TextView txtUserName1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreview = imagePreview;
    this.videoPreview = videoPreview;
    this.refundAction = refundAction;
    this.refundTipsText = refundTipsText;
    this.imageTags = imageTags;
    this.txtTagPrice = txtTagPrice;
    this.hangupImage = hangupImage;
    this.imageAvatar = imageAvatar;
    this.txtUserName = txtUserName;
    this.acceptAction = acceptAction;
  }
}
