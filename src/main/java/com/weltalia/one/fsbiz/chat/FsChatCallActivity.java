/*
 * Shows an incoming call and settles it by answering or by reporting a status to the server.
 * launch passes the TalkChannelInfo as an Intent extra, initBeforeCreate reads it back, and
 * initView gives it and this activity to the view model, fills in the caller's details and
 * schedules timeoutRunnable. Hang-up, back and timeout all go through viewModel.updateCallStatus,
 * each with its code. Accepting checks login, then permissions, then calls viewModel.acceptCall.
 * Failures come back through viewModel.errorEvent to onCallFailure, while clickBusy and
 * waitingForResult coordinate taps and ringing across lifecycle callbacks.
 */
package com.weltalia.one.fsbiz.chat;

import android.Manifest;
import permission.PermissionRequest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsChatCallActivityBinding;
import com.weltalia.one.fsbiz.init.FsLaunchActivity;
import com.weltalia.one.model.chat.TalkChannelInfo;

import activity.ActivityStackManager;
import aspect.ClickInterval;
import manager.AccountManager;
import manager.AppManager;
import com.bumptech.glide.request.RequestOptions;
import router.CallPageLauncher;
import ui.common.CommonUtils;
import ui.common.ConfirmDialog;
import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import util.VideoUtils;

import java.util.HashMap;

/**
 * Fs chat call
 * 收到呼叫的界面
 */
public class FsChatCallActivity extends BaseActivity<FsChatCallActivityBinding, FsChatCallViewModel> implements View.OnClickListener {
    public static final String TAG = FsChatCallActivity.class.getSimpleName();

    public TalkChannelInfo channelInfo;
    public Handler handler;
    /**
     * Set on the first handled tap so later taps are ignored. It is reset when login is needed,
     * when permissions are denied and in onCallFailure. Hang-up does not reset it, because
     * updateCallStatus ends the call on both success and failure.
     */
    public boolean clickBusy = false;
    /**
     * True while a call page opened from onCallFailure is in front, so onPause leaves the ringtone
     * running; onResume clears it.
     */
    public boolean waitingForResult;
    /**
     * Runs once after the configured timeout and reports status "2" for this channel, which closes
     * the page through the view model's endCall.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            viewModel.updateCallStatus(channelInfo.getId(), "2");
        }
    };

    public static void launch(Context context, TalkChannelInfo channelInfo) {
        Intent intent = new Intent(context, FsChatCallActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        // NEW_TASK lets a non-Activity Context, such as the application or a service, start this
        // screen; without it startActivity fails from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initBeforeCreate() {
        channelInfo = (TalkChannelInfo) getIntent().getSerializableExtra("talkChannelInfo");
    }

    @Override
    public void initData() {
        viewModel.errorEvent.observe(this, errorItem -> {
            onCallFailure(errorItem);
        });
    }

    @Override
    public void initImmersiveBar() {
        super.initImmersiveBar();
        FsNetworkUtils.setImmersive(this, null);
    }

    @SuppressLint("CheckResult")
    public void requestCallPermissions() {
        // Requests camera, microphone and storage together; the subscriber gets one granted flag,
        // which decides between accepting and re-enabling taps.
        new PermissionRequest(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    onPermissionResult(granted);
                });
    }

    @Override
    public FsChatCallViewModel createViewModel() {
        FsAppViewModelFactory factory = FsAppViewModelFactory.getInstance(BaseApplication.getInstance());
        return ViewModelProviders.of(this, factory).get(FsChatCallViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // Back press rejects the call the same way the hang-up button does, with the same event
        // id, before the activity finishes.
        onEvent("E00029");
        cancelCallRequest();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so it cannot report a status after the screen is gone.
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> params = new HashMap<>();
        params.put("toUserId", channelInfo.getFromUserId());
        trackForwardWithParams("P00022", params);
        // Ringing runs only when there is no video face (see onResume). It is stopped on pause
        // unless a follow-up call page was opened and its result is awaited.
        if (!StringUtils.hasText(channelInfo.getFromVideoFace()) && !waitingForResult) {
            viewModel.stopAllSounds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00022");
        // Ringtone and vibration restart on every resume when there is no video face; clearing
        // waitingForResult lets the next pause stop them again.
        if (!StringUtils.hasText(channelInfo.getFromVideoFace())) {
            viewModel.setRingingState(true);
        }
        waitingForResult = false;
    }

    @ClickInterval
    @Override
    public void onClick(View v) {
        if (clickBusy) {
            return;
        }
        clickBusy = true;
        if (v == binding.hangupImage) {
            onEvent("E00029");
            cancelCallRequest();
        } else if (v == binding.acceptAction) {
            onEvent("E00030");
            // When not logged in, the login page opens and the button is freed so accept can be
            // tapped again after returning.
            if (AccountManager.getInstance().isLoggedIn()) {
                requestCallPermissions();
            } else {
                CallPageLauncher.launchLoginPage(FsChatCallActivity.this, "P00022", false);
                clickBusy = false;
            }
        }
    }

    public void cancelCallRequest() {
        viewModel.updateCallStatus(channelInfo.getId(), "1");
    }

    /**
     * 强制退出到闪屏页
     */
    public void exitToLaunch() {
        for (Activity a : ActivityStackManager.getStack()) {
            if (a != null) {
                ActivityStackManager.getInstance().finishActivity(a);
            }
        }
        openActivity(FsLaunchActivity.class);
        finish();
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_chat_call_activity;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        // The view model needs this Context to start the video page on acceptance and needs the
        // channel for accept and status calls, so both are set before the click listeners are
        // bound.
        viewModel.context = this;
        viewModel.channelInfo = channelInfo;
        channelInfo.setCallHandler(1);
        handler = new Handler();
        bindClickListeners();
        ImageLoader.loadImageWithOptions(binding.imageAvatar, channelInfo.getFromFace(), RequestOptions.circleCropTransform());
        binding.txtUserName.setText(StringUtils.ellipsize(channelInfo.getFromNickName(), 16));
        if (ObjectUtils.isNotEmpty(channelInfo.getFromTags())) {
            ImageLoader.loadImageWithOptions(binding.imageTags, channelInfo.getFromTags().get(0).getImage(),
                    RequestOptions.circleCropTransform());
            binding.txtTagPrice.setText(channelInfo.getFromTags().get(0).getText());
        }
        // 播放视频封面
        if (StringUtils.hasText(channelInfo.getFromFace())) {
            ImageLoader.loadImage(binding.imagePreview, channelInfo.getFromFace());
        }
        if (StringUtils.hasText(channelInfo.getFromVideoFace())) {
            playVideoFace(channelInfo.getFromVideoFace());
        } else {
            binding.videoPreview.setVisibility(View.GONE);
        }
        // The refund tip row shows only for biz source "3" together with accept-tips status "1".
        // equals is called on both getter results.
        if (channelInfo.getBizSource().equals("3") && channelInfo.getAcceptTipsStatus().equals("1")) {
            binding.refundAction.setVisibility(View.VISIBLE);
            binding.refundTipsText.setText(channelInfo.getAcceptTipsMsg());
        }
        // 设置呼叫超时时间,默认30秒
        String str = AppManager.getInstance().getInitData().getInitConfig().getTargetUserTimeOut();
        // The timeout is in seconds from the init config, defaulting to 30. For example, "45"
        // schedules the runnable after 45 * 1000L = 45000 ms, and the long literal keeps the
        // product in long arithmetic.
        int delay = StringUtils.toIntOrDefault(str, 30);
        Logger2.debug(TAG, "-->call time out:" + delay + "s");
        handler.postDelayed(timeoutRunnable, delay * 1000L);
    }

    public void bindClickListeners() {
        binding.hangupImage.setOnClickListener(this);
        binding.acceptAction.setOnClickListener(this);
    }

    /**
     * Stops ringing, then shows a single-button dialog whose button restarts the app through
     * exitToLaunch.
     */
    public void showRetryDialog() {
        viewModel.stopAllSounds();
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.fs_base_unknown_error_retry);
        dialog.setSingleButton(CommonUtils.getString2(R.string.fs_base_restart), this::onRestartClick);
        dialog.show();
    }

    private void onRestartClick(View v) {
        exitToLaunch();
    }

    public void playVideoFace(String url) {
        VideoUtils.setVideo(this, binding.videoPreview, url);
        VideoUtils.prepare(binding.videoPreview);
        binding.videoPreview.setOnCompletionListener(mp -> onVideoCompletion(url, mp));
        binding.videoPreview.setOnPreparedListener(mp -> onVideoPrepared(mp));
    }

    /**
     * 播放完毕再次播放
     *
     * @param url 网络 url
     */
    private void onVideoCompletion(String url, MediaPlayer mp) {
        // Resets the source and starts again on completion, so the preview loops until the page
        // closes.
        VideoUtils.setVideo(FsChatCallActivity.this, binding.videoPreview, url);
        binding.videoPreview.start();
    }

    /**
     * 准备好之后隐藏封面图
     */
    private void onVideoPrepared(MediaPlayer mp) {
        binding.imagePreview.setVisibility(View.GONE);
        binding.videoPreview.start();
    }


    // ===================== 事件相应 ===================================

    private void onPermissionResult(Boolean granted) {
        // On grant, acceptCall shows loading and answers through CallInviter. The outcome comes
        // back as onInviteAccepted or as errorEvent.
        if (granted) {
            viewModel.acceptCall();
        } else {
            clickBusy = false;
            showToastRes(R.string.fs_permission_please_enable);
        }
    }

    private void onCallFailure(ErrorItem item) {
        Logger2.warn(TAG, "-->onCallFailure code:" + item.getErrorCode() + ",msg:" + item.getErrorMessage());
        clickBusy = false;
        dismissDialog();
        // 90001 offers a restart. 4002 shows a toast, sets waitingForResult and opens a call page
        // to the caller. 1002 only shows a toast and keeps the screen. Any other code shows a
        // toast and finishes.
        switch (item.getErrorCode()) {
            case 90001:
                showRetryDialog();
                break;
            case 4002:
                showToast(item.getErrorMessage());
                waitingForResult = true;
                CallPageLauncher.openCallPage(this, "P00022", channelInfo.getFromUserId(), "P00022", false);
                break;
            case 1002:
                showToast(item.getErrorMessage());
                break;
            default:
                showToast(item.getErrorMessage());
                finish();
                break;
        }
    }
}
