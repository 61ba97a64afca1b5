/*
 * Abstract ViewDataBinding base whose constructor forwards the binding component, root view and
 * local field count; a subclass must cast and pass all seven views from its mapped array.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

public abstract class FsChatVideoDialogIncomingBinding extends ViewDataBinding {
  // the views are passed in but not kept as fields
  public FsChatVideoDialogIncomingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarImage, TextView coinText, ImageView ivHangup,
      ImageView lightImage, ImageView voiceImage, TextView waText, SVGAImageView waveImage) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
