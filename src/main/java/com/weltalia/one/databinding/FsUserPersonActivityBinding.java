package com.weltalia.one.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.youth.banner.Banner;

/**
 * Base for another user's profile binding. The buttons carry the ids FsPersonActivity switches on.
 */
public abstract class FsUserPersonActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView btnMessage;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView introductionTitle;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final View onlineStatus;

  @NonNull
  public final RecyclerView operationTagList;

  @NonNull
  public final TextView operationTagTitle;

  @NonNull
  public final TextView talkPrice;

  @NonNull
  public final TextView userCode;

  public FsUserPersonActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView albumList,
      Banner banner,
      FrameLayout btnBack,
      ImageView btnCall,
      TextView btnFollow,
      ImageView btnMessage,
      ImageView btnMore,
      TextView introduction,
      TextView introductionTitle,
      RecyclerView labelList,
      TextView nickName,
      View onlineStatus,
      RecyclerView operationTagList,
      TextView operationTagTitle,
      TextView talkPrice,
      TextView userCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumList = albumList;
    this.banner = banner;
    this.btnBack = btnBack;
    this.btnCall = btnCall;
    this.btnFollow = btnFollow;
    this.btnMessage = btnMessage;
    this.btnMore = btnMore;
    this.introduction = introduction;
    this.introductionTitle = introductionTitle;
    this.labelList = labelList;
    this.nickName = nickName;
    this.onlineStatus = onlineStatus;
    this.operationTagList = operationTagList;
    this.operationTagTitle = operationTagTitle;
    this.talkPrice = talkPrice;
    this.userCode = userCode;
  }
}
