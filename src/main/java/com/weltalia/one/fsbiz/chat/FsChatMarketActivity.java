/*
 * Shows an incoming market call and either starts an outgoing call to that user or reports the
 * outcome. launch or launchWithType pass the channel and an optional call type. initView shares
 * the channel with the view model, calls confirmMarketCall, fills in the profile and preview, and
 * schedules timeoutRunnable. The cancel tap and back press submit "0", the timeout submits "1".
 * The accept tap either opens FsChatVideoActivity directly for biz source "4" or checks
 * first-charge status before startCall. View-model results return through errorEvent,
 * chargeStatusEvent and codeEvent.
 */
package com.weltalia.one.fsbiz.chat;

import com.weltalia.one.R;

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
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsChatMarketActivityBinding;
import com.weltalia.one.model.chat.ChargeStatusInfo;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;

import app.dialog.BusyDialog;
import manager.AccountManager;
import manager.AppManager;
import com.bumptech.glide.request.RequestOptions;
import router.CallPageLauncher;
import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;
import app.util.ObjectUtils;
import app.util.StringUtils;
import util.VideoUtils;

import java.util.HashMap;

public class FsChatMarketActivity extends BaseActivity<FsChatMarketActivityBinding, FsChatMarketViewModel> implements View.OnClickListener {
    public TalkChannelInfo channelInfo;
    public Handler handler;
    /**
     * Null when started through launch, which adds no "type" extra; it is passed to
     * submitMarketInfo as it is.
     */
    public String callType;
    /**
     * Set by startCall while the call page is in front, so onPause leaves the ringtone running;
     * cleared in onResume.
     */
    public boolean waitingForResult;
    /**
     * Runs once when the accept timeout expires: it reports "1" with the call type and closes the
     * page.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            viewModel.submitMarketInfo("1", callType);
            finish();
        }
    };

    public static void launch(Context context, TalkChannelInfo channelInfo) {
        Intent intent = new Intent(context, FsChatMarketActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        // With CLEAR_TOP, if an instance is already in the task, the activities above it are
        // closed rather than stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void launchWithType(Context context, TalkChannelInfo channelInfo, String callType) {
        Intent intent = new Intent(context, FsChatMarketActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        intent.putExtra("type", callType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initBeforeCreate() {
        channelInfo = (TalkChannelInfo) getIntent().getSerializableExtra("talkChannelInfo");
        callType = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
        viewModel.errorEvent.observe(this, item -> onErrorEvent(item));
        viewModel.chargeStatusEvent.observe(this, info -> onChargeStatus(info));
        viewModel.codeEvent.observe(this, code -> onCallStatus(code));
    }

    @Override
    public void initImmersiveBar() {
        super.initImmersiveBar();
        FsNetworkUtils.setImmersive(this, null);
    }

    @Override
    public FsChatMarketViewModel createViewModel() {
        FsAppViewModelFactory factory = FsAppViewModelFactory.getInstance(BaseApplication.getInstance());
        return ViewModelProviders.of(this, factory).get(FsChatMarketViewModel.class);
    }

    @Override
    public void onBackPressed() {
        cancelCall();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The timeout is removed and ring and vibration are stopped before super.onDestroy, so
        // neither outlives the page.
        handler.removeCallbacks(timeoutRunnable);
        viewModel.stopAlert();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Biz source "4" selects page id P00026 for tracking and anything else selects P00024. The
        // same split is repeated in onResume, onClick and cancelCall.
        if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("toUserId", channelInfo.getFromUserId());
            trackForwardWithParams("P00026", params);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("toUserId", channelInfo.getFromUserId());
            trackForwardWithParams("P00024", params);
        }
        // Ringing runs only without a video face and is kept while the result of a call page
        // opened by startCall is awaited.
        if (!StringUtils.hasText(channelInfo.getFromVideoFace()) && !waitingForResult) {
            viewModel.stopAlert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("toUserId", channelInfo.getFromUserId());
            trackResume("P00026", params);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("toUserId", channelInfo.getFromUserId());
            trackResume("P00024", params);
        }
        if (!StringUtils.hasText(channelInfo.getFromVideoFace())) {
            viewModel.startRingAndVibrate();
        }
        waitingForResult = false;
    }

    @Override
    public void onClick(View view) {
        // badgeIcon cancels. closeImage is the accept path: it is tracked with E00030 and, when
        // the user is logged in, starts a call.
        if (view == binding.badgeIcon) {
            cancelCall();
        } else if (view == binding.closeImage) {
            if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
                trackClick("E00030", "P00026");
            } else {
                trackClick("E00030", "P00024");
            }
            if (AccountManager.getInstance().isLoggedIn()) {
                if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
                    // For biz source "4", the caller's id, IM id, name, tags and face become the
                    // request target. The video page opens directly and this page finishes, with
                    // no charge check.
                    ReqCallInfo reqCallInfo = new ReqCallInfo(channelInfo.getFromUserId(), channelInfo.getFromUserImId(),
                            channelInfo.getToUserSource(),
                            channelInfo.getBizSource());
                    reqCallInfo.setToUserName(channelInfo.getFromNickName());
                    reqCallInfo.setTags(channelInfo.getFromTags());
                    reqCallInfo.setToUserFace(channelInfo.getFromFace());
                    FsChatVideoActivity.startForReqCall(this, reqCallInfo, "");
                    this.finish();
                } else {
                    // Any other biz source asks for the charge status first; the answer arrives on
                    // chargeStatusEvent and is handled in onChargeStatus.
                    viewModel.fetchChargeStatus();
                }
            } else {
                // When not logged in, only the login page opens; this screen and its pending
                // timeout stay.
                if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
                    CallPageLauncher.launchLoginPage(FsChatMarketActivity.this, "P00026", false);
                } else {
                    CallPageLauncher.launchLoginPage(FsChatMarketActivity.this, "P00024", false);
                }
            }
        }
    }

    public void cancelCall() {
        if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
            trackClick("E00029", "P00026");
        } else {
            trackClick("E00029", "P00024");
        }
        viewModel.submitMarketInfo("0", callType);
    }

    public void bindClickListeners() {
        binding.badgeIcon.setOnClickListener(this);
        binding.closeImage.setOnClickListener(this);
    }

    public void showFirstChargeDialog() {
        BusyDialog dialog = new BusyDialog(this);
        dialog.showBusy(channelInfo.getFromNickName(), channelInfo.getFromFace());
        // The dialog's listener closes this page.
        dialog.setListener(() -> finishActivity());
        dialog.show();
    }

    private void finishActivity() {
        this.finish();
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_chat_market_activity;
    }

    @Override
    public int getVariableId() {
        return 4;
    }

    @Override
    public void initView() {
        viewModel.channelInfo = channelInfo;
        handler = new Handler();
        viewModel.confirmMarketCall();
        bindClickListeners();
        ImageLoader.loadImageWithOptions(binding.thumbImage, channelInfo.getFromFace(), RequestOptions.circleCropTransform());
        binding.subtitleText.setText(StringUtils.ellipsize(channelInfo.getFromNickName(), 16));
        if (ObjectUtils.isNotEmpty(channelInfo.getFromTags())) {
            ImageLoader.loadImageWithOptions(binding.iconImage, channelInfo.getFromTags().get(0).getImage(),
                    RequestOptions.circleCropTransform());
            binding.priceText.setText(channelInfo.getFromTags().get(0).getText());
        }
        // 加载封面图
        if (StringUtils.hasText(channelInfo.getFromFace())) {
            ImageLoader.loadImage(binding.coverImage, channelInfo.getFromFace());
        }
        // 播放视频封面
        if (StringUtils.hasText(channelInfo.getFromVideoFace())) {
            playVideoFace(channelInfo.getFromVideoFace());
        } else {
            binding.previewVideo.setVisibility(View.GONE);
        }
        // 设置接听超时时间,默认30秒
        String str = AppManager.getInstance().getInitData().getInitConfig().getRtcForwardAcceptTimeout();
        // The timeout is in seconds from the rtcForwardAcceptTimeout config, defaulting to 30. For
        // example, "20" gives 20 * 1000L = 20000 ms.
        int delay = StringUtils.toIntOrDefault(str, 30);
        handler.postDelayed(timeoutRunnable, delay * 1000L);
    }

    // 播放视频预览图
    public void playVideoFace(String url) {
        VideoUtils.setVideo(this, binding.previewVideo, url);
        VideoUtils.prepare(binding.previewVideo);
        binding.previewVideo.setOnCompletionListener(mp -> onVideoCompletion(url, mp));
        binding.previewVideo.setOnPreparedListener(mp -> onVideoPrepared(mp));
    }


    // ===================== 事件相应 ===================================
    private void onErrorEvent(ErrorItem item) {
        // Errors only close the loading dialog and show a toast; the page and its timeout remain.
        dismissDialog();
        showToast(item.getErrorMessage());
    }


    private void onVideoCompletion(String url, MediaPlayer mp) {
        // Resets the source and restarts on completion, so the preview loops.
        VideoUtils.setVideo(FsChatMarketActivity.this, binding.previewVideo, url);
        binding.previewVideo.start();
    }

    /**
     * 准备好之后隐藏封面图
     */
    private void onVideoPrepared(MediaPlayer mp) {
        // The cover image stays visible until the video is prepared, then it is hidden and
        // playback starts.
        binding.coverImage.setVisibility(View.GONE);
        binding.previewVideo.start();
    }

    /**
     * 首充判断
     */
    private void onChargeStatus(ChargeStatusInfo info) {
        dismissDialog();
        // A missing status is treated like "0" and the call starts. Any other value shows
        // BusyDialog instead, which finishes the page through its listener.
        if (ObjectUtils.isEmpty(info)) {
            startCall();
            return;
        }
        if ("0".equals(info.getUserFirstChargeStatus())) {
            startCall();
        } else {
            showFirstChargeDialog();
        }
    }

    public void startCall() {
        String toUserId;
        // With call status 3 the target is the channel's from-user, otherwise its to-user. For
        // example, status 3 from "u1" to "u2" calls "u1".
        if (channelInfo.getCallStatus() == 3) {
            toUserId = channelInfo.getFromUserId();
        } else {
            toUserId = channelInfo.getToUserId();
        }
        viewModel.sendMsgEvent(toUserId, "P00024");
        // Set before opening the call page so the onPause that follows leaves the ringing running.
        waitingForResult = true;
        CallPageLauncher.openCallPage(FsChatMarketActivity.this, "P00024", toUserId, "P00024", true);
    }

    private void onCallStatus(Integer code) {
        dismissDialog();
        // Only code 200 reports "1" with the call type; any other code just dismisses the dialog.
        if (code == 200) {
            viewModel.submitMarketInfo("1", callType);
        }
    }
}
