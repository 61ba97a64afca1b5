/*
 * Declares typed view references for the video call room layout. These cover container layouts,
 * call controls, a call timer and a countdown, the chat input and message list, user info, and
 * gift and beauty views. A concrete subclass finds these views and passes them to the constructor.
 * The constructor forwards the binding component, root and local field count to ViewDataBinding
 * and stores the views in final fields that callers read directly.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.faceunity.nama.ui.FaceUnityView;
import com.opensource.svgaplayer.SVGAImageView;
import com.weltalia.one.fsbiz.chat.view.FsRoomMsgRecyclerView;

/**
 * Holds the video call room's video containers, call controls, in-call chat and gift views.
 */
public abstract class FsChatVideoActivityBinding extends ViewDataBinding {
  @NonNull
  public final FaceUnityView beautyControlView;

  @NonNull
  public final ImageView btnAddFriend;

  @NonNull
  public final RelativeLayout btnChat;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnGift;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final RelativeLayout btnSettings;

  @NonNull
  public final ImageView btnShowLocalVideo;

  /**
   * A Chronometer counts up from its base time once started; countdownView, by contrast, is a
   * plain TextView whose text callers must update themselves.
   */
  @NonNull
  public final Chronometer callChronometer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView countdownView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout giftView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final View keyboardSpace;

  @NonNull
  public final RelativeLayout localVideoLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A RecyclerView subclass from the chat package; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final FsRoomMsgRecyclerView rvMessages;

  /**
   * An SVGAImageView from the SVGA player library, which plays SVGA animation files.
   */
  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNickName;

  /**
   * Parameters follow layout order, and each field is assigned from the parameter of the same
   * name. The super call has to come first, as Java requires.
   */
  public FsChatVideoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout videoRoot, RelativeLayout rootLayout, Chronometer callChronometer,
      TextView countdownView, EditText etMessage, FaceUnityView beautyControlView,
      ImageView btnAddFriend, ImageView btnClose, View keyboardSpace, LinearLayout inputLayout,
      ImageView btnShowLocalVideo, LinearLayout giftView, RelativeLayout btnChat,
      RelativeLayout btnSettings, RelativeLayout localVideoLayout, FsRoomMsgRecyclerView rvMessages,
      ImageView btnGift, CardView cardView, FrameLayout frameContainer, ImageView ivAvatar,
      TextView tvNickName, ImageView ivLabel, TextView tvLabel, TextView giftText,
      SVGAImageView svgaView, TextView btnSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.localVideoLayout = localVideoLayout;
    this.callChronometer = callChronometer;
    this.countdownView = countdownView;
    this.etMessage = etMessage;
    this.beautyControlView = beautyControlView;
    this.btnAddFriend = btnAddFriend;
    this.btnClose = btnClose;
    this.keyboardSpace = keyboardSpace;
    this.inputLayout = inputLayout;
    this.btnShowLocalVideo = btnShowLocalVideo;
    this.giftView = giftView;
    this.btnChat = btnChat;
    this.btnSettings = btnSettings;
    this.rvMessages = rvMessages;
    this.btnGift = btnGift;
    this.cardView = cardView;
    this.frameContainer = frameContainer;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.ivLabel = ivLabel;
    this.tvLabel = tvLabel;
    this.svgaView = svgaView;
    this.btnSend = btnSend;
  }
}
