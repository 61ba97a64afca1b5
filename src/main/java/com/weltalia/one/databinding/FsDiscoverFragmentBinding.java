/*
 * Abstract ViewDataBinding base that keeps ten views as public final fields, cast for it by a
 * subclass from its bindings array. Several fields take parameters with other names:
 * containerLayout gets container, filterIcon gets ivChannel, filterImage gets ivRank, titleText
 * gets subtitle and speedHeadImage gets topicIv, while the other five keep their parameter names.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FsDiscoverFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final View line;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView speedHeadImage;

  public FsDiscoverFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, MagicIndicator magicIndicator,
      ViewPager2 viewPager, FrameLayout contentFrame, FrameLayout rootLayout, ImageView ivChannel,
      ImageView ivRank, View line, TextView subtitle, ImageView topicIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = container;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.contentFrame = contentFrame;
    this.rootLayout = rootLayout;
    this.filterIcon = ivChannel;
    this.filterImage = ivRank;
    this.line = line;
    this.titleText = subtitle;
    this.speedHeadImage = topicIv;
  }
}
