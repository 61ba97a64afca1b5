/*
 * Holds the views of a layout that has a ViewPager2, a Lottie animation view and a RecyclerView,
 * and exposes them as public final fields. A subclass constructor finds the views and passes them
 * in here, and callers then use the fields directly.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FsMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RecyclerView recyclerView;

  public FsMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layout, ViewPager2 viewPager, LottieAnimationView lottieView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.lottieView = lottieView;
    this.recyclerView = recyclerView;
  }
}
