/*
 * Wraps the chat input row by looking up its child views by id once in bind and keeping them in
 * final fields. bind checks each required child in turn and stops at the first one it cannot find.
 * It then turns that id into its resource name for the exception message, and the root view itself
 * doubles as the layout field.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FsChatActivityTextLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final FrameLayout toggleButton;

  @NonNull
  public final FrameLayout pictureButton;

  @NonNull
  public final FrameLayout sendTextButton;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final FrameLayout videoCallButton;

  /**
   * Every parameter is marked non-null. bind is the path that upholds this, because it only
   * reaches the constructor after every lookup has succeeded.
   */
  public FsChatActivityTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hintText, @NonNull EditText messageInput,
      @NonNull FrameLayout moreContainer, @NonNull FrameLayout photoContainer,
      @NonNull FrameLayout sendContainer, @NonNull LinearLayout textLayout,
      @NonNull FrameLayout voiceContainer) {
    this.rootView = rootView;
    this.sendButton = hintText;
    this.inputEditText = messageInput;
    this.toggleButton = moreContainer;
    this.pictureButton = photoContainer;
    this.sendTextButton = sendContainer;
    this.vipLayout = textLayout;
    this.videoCallButton = voiceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same LinearLayout that vipLayout holds, because bind passes the root for both.
    return rootView;
  }

  @NonNull
  public static FsChatActivityTextLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id tried last, so after a break it names the view that was missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below with a
    // single break.
    missingId: {
      id = 2131361945;
      // findChildViewById searches below the root rather than the root itself.
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362111;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = 2131362225;
      FrameLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = 2131362602;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = 2131362706;
      FrameLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      // The root view is itself the text layout.
      LinearLayout textLayout = (LinearLayout) rootView;

      id = 2131362965;
      FrameLayout voiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceContainer == null) {
        break missingId;
      }

      // The root is passed twice: as rootView and as the text layout parameter.
      return new FsChatActivityTextLayoutBinding(textLayout, hintText, messageInput,
          moreContainer, photoContainer, sendContainer, textLayout, voiceContainer);
    }
    // This is reached only after a failed lookup. A layout change that drops one of the required
    // views therefore fails at bind time, with that view's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
