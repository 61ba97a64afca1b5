/*
 * Overlay inflated from browse_loading_layout with an error panel and a loading panel, listed in
 * views so that showOnly keeps at most one visible. The network, not-found and other-error states
 * share the error panel and differ only in its image. showLoading spins the loading image with an
 * endlessly repeating rotation, and stopLoading cancels it. H5Activity drives these calls through
 * showViewState and showWebView.
 */
package com.dravano.platform.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravano.platform.R;

import java.util.ArrayList;
import java.util.Iterator;

public class WebLoadingView extends RelativeLayout {

  //404页面
  public View errorView;
  public ImageView errorImage;
  //loading页面
  public View loadingView;
  public ImageView loadingImage;
  /**
   * Holds errorView and loadingView after initViews; showOnly toggles only views in this list.
   */
  public ArrayList<View> views = new ArrayList<>();
  /**
   * Built once in initAnimation and reused by every showLoading.
   */
  public RotateAnimation rotateAnimation;

  public WebLoadingView(Context context) {
    this(context, null);
  }

  public WebLoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WebLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public void initAnimation() {
    // One full turn around the view's centre every 3000 ms with linear timing, repeated until
    // cancelled, so the spinner turns at a steady speed.
    rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(3000);
    rotateAnimation.setFillAfter(true);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    rotateAnimation.setRepeatMode(Animation.RESTART);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
  }

  public void initViews(Context context) {
    // Inflates into this layout; the id lookups below depend on that layout containing them.
    LayoutInflater.from(context).inflate(R.layout.browse_loading_layout, this);
    errorView = findViewById(R.id.ll_not_found_error);
    errorImage = findViewById(R.id.web_img_error);
    loadingView = findViewById(R.id.ll_web_loading);
    loadingImage = findViewById(R.id.iv_loading);
    views.add(errorView);
    views.add(loadingView);
    initAnimation();
  }

  public void showNetError() {
    showOnly(errorView);
    errorImage.setImageResource(R.mipmap.fs_ic_net_error);
  }

  //404页面
  public void show404() {
    showOnly(errorView);
    errorImage.setImageResource(R.mipmap.fs_ic_404);
  }

  //未知异常页面
  public void showError() {
    showOnly(errorView);
    errorImage.setImageResource(R.mipmap.fs_ic_error);
  }

  /**
   * Compares by identity, so passing a view that isn't in the list hides both panels;
   * showOnly(errorView) shows errorView and hides loadingView.
   */
  public void showOnly(View view) {
    Iterator iterator = views.iterator();
    while (iterator.hasNext()) {
      View view1 = (View) iterator.next();
      if (view1 == view) {
        view1.setVisibility(View.VISIBLE);
      } else {
        view1.setVisibility(View.GONE);
      }
    }
  }

  public void showLoading() {
    showOnly(loadingView);
    if (rotateAnimation != null && loadingImage != null) {
      loadingImage.startAnimation(rotateAnimation);
    }

  }

  /**
   * Only cancels the rotation; visibility is left to the caller, as showWebView hides this view
   * itself.
   */
  public void stopLoading() {
    if (rotateAnimation != null) {
      rotateAnimation.cancel();
    }
  }

}
