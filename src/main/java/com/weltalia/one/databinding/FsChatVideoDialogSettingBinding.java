/*
 * Abstract ViewDataBinding base that keeps five views as public final fields, filled from its
 * subclass's mapped array. Each field takes a differently named parameter: closeArea holds
 * llVolume, flipCameraSwitch holds switchMic, closeIcon holds switchSpeak, microphoneSwitch holds
 * switchVolume and translateSwitch holds switchVideo.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FsChatVideoDialogSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout closeArea;

  @NonNull
  public final Switch flipCameraSwitch;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Switch microphoneSwitch;

  @NonNull
  public final Switch translateSwitch;

  public FsChatVideoDialogSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llVolume, Switch switchMic, ImageView switchSpeak,
      Switch switchVideo, Switch switchVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeArea = llVolume;
    this.flipCameraSwitch = switchMic;
    this.closeIcon = switchSpeak;
    this.microphoneSwitch = switchVolume;
    this.translateSwitch = switchVideo;
  }
}
