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
  public final LinearLayout linearLayout;

  @NonNull
  public final Switch firstSwitch;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Switch secondSwitch;

  @NonNull
  public final Switch thirdSwitch;

  public FsChatVideoDialogSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llVolume, Switch switchMic, ImageView switchSpeak,
      Switch switchVideo, Switch switchVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = llVolume;
    this.firstSwitch = switchMic;
    this.imageView = switchSpeak;
    this.secondSwitch = switchVolume;
    this.thirdSwitch = switchVideo;
  }
}
