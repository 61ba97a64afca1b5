/*
 * Shows a full-screen pager with one ImageFragment per origin entry, taken from the DiootoConfig
 * passed in the launching intent. onCreate reads the config, builds the fragments, moves to the
 * start position, and lets the shared static PageCallback bind the indicator and pager when there
 * is more than one image. Back presses go to the current fragment, and close resets every static
 * callback shared with DiootoBuilder before finishing with no transition. A more button, shown
 * only when a user id is set, opens ReportDialog to report the current image through a URL opened
 * in a browser.
 */
package com.dravano.platform.view.dragdropview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravano.platform.R;
import com.dravano.platform.view.dragdropview.config.ContentViewOriginModel;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.dravano.platform.view.dragdropview.tools.NoScrollViewPager;

import app.statusbar.StatusBarUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;

import ui.common.CommonUtils;

import callback.ImageBindCallback;
import callback.PageCallback;

import browser.BrowserLauncher;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageActivity extends AppCompatActivity {

    public static PageCallback pageCallback;
    public static ImageBindCallback imageBindCallback;

    public static NoScrollViewPager getViewPager(ImageActivity self) {
        return self.viewPager;
    }

    public DiootoConfig config;
    public FrameLayout indicatorLayout;
    public List<ImageFragment> fragments;
    public List<ContentViewOriginModel> originModels;

    public NoScrollViewPager viewPager;
    public TextView moreView;

    /**
     * The config travels as a parcelable extra, and the transition is set to zero for both the
     * entering and the exiting activity.
     */
    public static void start(Activity activity, DiootoConfig config) {
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("config", config);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Tells the close listener about the current page's drag view, then clears all static
     * callbacks, so that the next DiootoBuilder.start installs defaults unless new ones are set.
     */
    public void close() {
        if (DiootoBuilder.closeListener != null) {
            DiootoBuilder.closeListener.onDragClose(fragments.get(viewPager.getCurrentItem()).getDragDiootoView());
        }
        DiootoBuilder.itemListener = null;
        DiootoBuilder.bindListener = null;
        DiootoBuilder.viewProvider = null;
        DiootoBuilder.closeListener = null;
        pageCallback = null;
        imageBindCallback = null;
        ImageActivity.this.finish();
        ImageActivity.this.overridePendingTransition(0, 0);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(8192);
        StatusBarUtils.setTranslucentStatus(this);
        CommonUtils.setStatusBarDark(this, false);
        setContentView(R.layout.dragdropview_activity_image);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        indicatorLayout = (FrameLayout) findViewById(R.id.indicatorLayout);
        moreView = (TextView) findViewById(R.id.image_more);

        config = getIntent().getParcelableExtra("config");
        indicatorLayout.setVisibility(config.getIndicatorVisibility());
        final int index = config.getPosition();
        final List<? extends ImageModel> imageModels = config.getImages();
        originModels = config.getContentViewOriginModels();

        // The number of pages follows the number of origin models, and image i is paired with
        // origin i.
        fragments = new ArrayList<>();
        for (int i = 0; i < originModels.size(); i++) {
            String imagePath = imageModels.get(i).getUrl();
            // A fragment is flagged when it is the only page or sits at the configured start
            // position.
            ImageFragment fragment = ImageFragment.newInstance(imagePath, i, config.getType(), originModels.size() == 1 || (config.getPosition() == i), originModels.get(i));
            fragments.add(fragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                return fragments.size();
            }

            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.setCurrentItem(index);
        // With a single image the indicator and pager are not bound to the page callback.
        if (ImageActivity.pageCallback != null && originModels.size() != 1) {
            ImageActivity.pageCallback.bindIndicator(indicatorLayout);
            ImageActivity.pageCallback.bindViewPager(viewPager);
        }

        moreView.setVisibility(StringUtils.isNotEmpty(config.getUserId()) ? View.VISIBLE : View.GONE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the dialog is dismissed, so repeated taps can't
                // open more than one dialog.
                moreView.setEnabled(false);
                reportImage(imageModels.get(getViewPager(ImageActivity.this).getCurrentItem()));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (fragments.get(viewPager.getCurrentItem()) != null) {
                fragments.get(viewPager.getCurrentItem()).handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.getInstance().logEvent("P00012", "forward", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().logEvent("P00012", "load", null);
    }

    public boolean isInitial = true;

    /**
     * True only for the configured start position and only until clearInitial runs: position 2,
     * when it is the start, matches before clearInitial and never after it.
     */
    public boolean isCurrentPage(int position) {
        return isInitial && config.getPosition() == position;
    }

    public void clearInitial() {
        isInitial = false;
    }

    /**
     * A report needs both a report URL and a user id. The image URL, its type and the user id are
     * added as query parameters, and the resulting URL is opened in a browser.
     */
    public void reportImage(ImageModel model) {
        Dialog dialog = new ReportDialog(this, new ReportDialog.ReportListener() {
            @Override
            public void onReport() {
                if (!StringUtils.isEmpty(config.getReportUrl()) && !StringUtils.isEmpty(config.getUserId())) {
                    String url = config.getReportUrl();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("reportUrl", model.getUrl());
                    params.put("reportType", model.getType() + "");
                    params.put("userId", config.getUserId());
                    url = UrlBuilder.appendParams(url, params);
                    BrowserLauncher.open(ImageActivity.this, url, null);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the dialog, whether by report or by cancel, enables the more button
                // again.
                if (model != null) {
                    moreView.setEnabled(true);
                }
            }
        });
        dialog.show();
    }
}
