package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the settings dialog binding. The five views are final and set once here, in the order
 * the subclass passes them.
 */
public abstract class FsChatVideoDialogSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final Switch switchMic;

  @NonNull
  public final ImageView switchSpeak;

  @NonNull
  public final Switch switchVideo;

  @NonNull
  public final Switch switchVolume;

  public FsChatVideoDialogSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llVolume, Switch switchMic, ImageView switchSpeak,
      Switch switchVideo, Switch switchVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llVolume = llVolume;
    this.switchMic = switchMic;
    this.switchSpeak = switchSpeak;
    this.switchVideo = switchVideo;
    this.switchVolume = switchVolume;
  }
}
