/*
 * Holds final references to the chat screen's views, so callers reach them as fields instead of
 * looking them up by id. A subclass finds the views and passes them to the constructor. The
 * constructor first sets up the ViewDataBinding base with the binding component, the root and the
 * count of observed local fields, and then stores each view once. The included input row is kept
 * as its own FsChatActivityTextLayoutBinding, so its children are reached through that nested
 * binding's fields rather than from here.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.weltalia.one.view.FsListEmptyView;

public abstract class FsChatActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SVGAImageView effectView;

  @NonNull
  public final FsListEmptyView emptyView;

  @NonNull
  public final SVGAImageView giftAnimView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unreadText;

  /**
   * The subclass builds this nested binding from an included view by calling that binding's own
   * bind method, so its child views have already been checked when it arrives here.
   */
  @NonNull
  public final FsChatActivityTextLayoutBinding textLayout;

  @NonNull
  public final ImageView backImage;

  /**
   * Views arrive in a fixed positional order that the subclass must match argument by argument.
   * Each stored field is final, so it is assigned here once and no code can replace it afterwards.
   */
  public FsChatActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, FsChatActivityTextLayoutBinding textLayout,
      FsChatMessageMarketBinding messageMarket, TextView nameText, TextView countText,
      ImageView backImage, FsListEmptyView emptyView, LinearLayout headerLayout,
      SVGAImageView giftAnimView, LinearLayout inputBar, FrameLayout contentContainer,
      RecyclerView messageList, TextView timeText, TextView unreadText, LinearLayout bottomBar,
      FrameLayout contentContainer1, TextView timeText1, SVGAImageView effectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.nameText = nameText;
    this.countText = countText;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.giftAnimView = giftAnimView;
    this.inputBar = inputBar;
    this.contentContainer = contentContainer;
    this.messageList = messageList;
    this.timeText = timeText;
    this.unreadText = unreadText;
    this.bottomBar = bottomBar;
    this.effectView = effectView;
    this.textLayout = textLayout;
    this.backImage = backImage;
  }
}
