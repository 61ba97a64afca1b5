/*
 * Declares the eleven views of the own-profile screen that code reaches directly. They are avatar,
 * poster and back images; nickname, introduction, edit, video-title and album-empty texts; and
 * three RecyclerViews for albums, labels and videos. All are final and set once by the
 * constructor.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the own-profile binding.
 */
public abstract class FsUserCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView albumEmpty;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView videoTitle;

  /**
   * The parameter order is alphabetical and equals the slot order in
   * FsUserCenterActivityBindingImpl, where argument n is bindings[n]. For example, poster is the
   * ninth argument and comes from slot 9.
   */
  public FsUserCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView albumEmpty,
      RecyclerView albumList,
      ImageView avatar,
      ImageView back,
      TextView edit,
      TextView introduction,
      RecyclerView labelList,
      TextView nickname,
      ImageView poster,
      RecyclerView videoList,
      TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumEmpty = albumEmpty;
    this.albumList = albumList;
    this.avatar = avatar;
    this.back = back;
    this.edit = edit;
    this.introduction = introduction;
    this.labelList = labelList;
    this.nickname = nickname;
    this.poster = poster;
    this.videoList = videoList;
    this.videoTitle = videoTitle;
  }
}
