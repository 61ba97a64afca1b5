/*
 * Plays one video given by URL and, when a user id is supplied, offers a report action that opens
 * a web page. The static starters put the extras, and onCreate reads them into fields before
 * building the views, because initViews needs videoUrl and userId. Playback starts at once in
 * setupVideoListeners, and the loading animation is hidden when the player is prepared. Each
 * completion sets the source again and restarts it, while onPause and onResume share seekPosition
 * to carry the position across a pause.
 */
package com.dravano.platform.view.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dravano.platform.R;
import com.dravano.platform.view.dragdropview.ReportDialog;
import com.opensource.svgaplayer.SVGAImageView;

import app.statusbar.StatusBarUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;
import app.util.VideoPlayerHelper;

import browser.BrowserLauncher;

import ui.common.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the back view and the content area; the more view gets its own
 * listener in initViews.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener{

    public String videoUrl;
    public String reportUrl;
    public String userId;

    public View contentView;
    public View backView;

    public VideoView videoView;
    public MediaController mediaController;

    public SVGAImageView loadingView;
    public TextView moreView;

    /**
     * Position in milliseconds saved by onPause; 0 means there is nothing to restore.
     */
    public int seekPosition = 0;

    public static void startVideo(Context context,String videoUrl){
        Intent intent = new Intent(context,VideoActivity.class);
        intent.putExtra("videoUrl",videoUrl);
        context.startActivity(intent);
    }

    /**
     * The more view is shown only for a non-blank userId, and the report action opens nothing
     * unless reportUrl and userId are both non-blank.
     */
    public static void startVideoWithReport(Context context, String videoUrl, String reportUrl, String userId){
        Intent intent = new Intent(context,VideoActivity.class);
        intent.putExtra("videoUrl",videoUrl);
        intent.putExtra("reportUrl",reportUrl);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.video_back){
            finish();
        }else if(v.getId() == R.id.content){
            // Tapping the video area shows the playback controls again after MediaController has
            // hidden them.
            mediaController.show();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        StatusBarUtils.setTranslucentStatus(this);
        CommonUtils.setStatusBarDark(this,false);
        setContentView(R.layout.video_activity);
        readIntentExtras();
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The position is saved only while playing, so pausing a video that is already paused
        // keeps whatever value was stored before.
        if(videoView != null && videoView.isPlaying()){
            seekPosition = videoView.getCurrentPosition();
        }
        videoView.pause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores only a saved position: after a pause at 12000 ms, resume seeks to 12000,
        // starts, and resets the field to 0 so a later resume without a new save does not seek
        // again. On the first resume after onCreate the field is 0, so this block is skipped.
        if(videoView != null && !videoView.isPlaying()
                && seekPosition > 0) {
            videoView.seekTo(seekPosition);
            videoView.start();
            seekPosition = 0;
        }
    }

    public void readIntentExtras(){
        videoUrl = getIntent().getStringExtra("videoUrl");
        reportUrl = getIntent().getStringExtra("reportUrl");
        userId = getIntent().getStringExtra("userId");
    }

    public void initViews(){
        contentView = findViewById(R.id.content);
        contentView.setOnClickListener(this);

        backView = findViewById(R.id.video_back);
        backView.setOnClickListener(this);

        loadingView = findViewById(R.id.svg_video_loading);
        loadingView.setVisibility(View.VISIBLE);

        videoView = findViewById(R.id.video_view);
        mediaController = new MediaController(this);

        VideoPlayerHelper.setVideoSource(this,videoView,videoUrl);
        VideoPlayerHelper.setErrorListener(videoView);

        videoView.setMediaController(mediaController);

        moreView = findViewById(R.id.video_more);
        // Visibility depends on userId alone; reportUrl is checked only when the report is sent.
        moreView.setVisibility(StringUtils.isNotBlank(userId)?View.VISIBLE:View.GONE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });
        setupVideoListeners();
    }

    public void showReportDialog(){
        ReportDialog reportDialog = new ReportDialog(VideoActivity.this, new ReportDialog.ReportListener() {
            @Override
            public void onReport() {
                if(StringUtils.isBlank(reportUrl) || StringUtils.isBlank(userId)){
                    return;
                }

                String url = reportUrl;
                
                Map<String,String> params = new HashMap<>();
                // The video's own URL is sent under the key reportUrl, next to the fixed
                // reportType "3" and the user id, all appended to the report page address.
                params.put("reportUrl", videoUrl);
                params.put("reportType", "3");
                params.put("userId", userId);

                String targetUrl = UrlBuilder.appendParams(url, params);

                BrowserLauncher.open(VideoActivity.this, targetUrl, null);
            }
        });

        reportDialog.show();
    }

    public void setupVideoListeners() {
        videoView.setOnCompletionListener(player -> onVideoCompletion(player));
        videoView.setOnPreparedListener(player -> onVideoPrepared(player));
        videoView.requestFocus();
        videoView.start();
    }

    // ===================== Video Completion ====================

    private void onVideoCompletion(MediaPlayer mp){
        // Setting the same source again and starting makes playback begin anew after each
        // completion.
        VideoPlayerHelper.setVideoSource(this,videoView,videoUrl);
        videoView.start();
    }

    // ================== Video preparation =====================

    private void onVideoPrepared(MediaPlayer mp){
        // The loading animation made visible in initViews stays until the player reports it is
        // prepared.
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);
    }

}
