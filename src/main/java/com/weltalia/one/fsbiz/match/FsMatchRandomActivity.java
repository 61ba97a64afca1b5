/*
 * Runs the random-match waiting screen: it spins a background image, fades server-supplied head
 * images in four slots, and polls the queue position until a match notification arrives or the
 * user backs out. FsMatchRandomViewModel does the network and RTM work and reports through
 * LiveData fields that initData routes to handlers here. All timing runs on the shared main
 * Handler: onResume builds the Runnables and starts queue polling, and onPause removes them and,
 * unless matchCancelled is already set, sends a cancel. Every cancel path ends when the view model
 * posts finishedLiveData, which closes the screen; a match instead shows both users, then opens
 * the video chat after 1.5 s.
 */
package com.weltalia.one.fsbiz.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsMatchRandomActivityBinding;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.match.view.FsRandomAvatarView;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.match.CustomMatchInfo;
import com.weltalia.one.model.match.MatchQueueInfo;
import com.weltalia.one.model.match.RtmMatchInfo;
import com.weltalia.one.model.match.RtmNotifyInfo;
import com.weltalia.one.model.match.SpeedHeadInfo;

import aspect.SingleClick;

import ui.common.CommonUtils;
import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;

import app.dialog.BusyDialog;

import java.util.List;
import java.util.Random;

import manager.AccountManager;
import manager.AppManager;

import com.bumptech.glide.request.RequestOptions;

import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

public class FsMatchRandomActivity extends BaseActivity<FsMatchRandomActivityBinding, FsMatchRandomViewModel> implements View.OnClickListener {
    public static final String TAG = FsMatchRandomActivity.class.getSimpleName();
    public String matchId;
    /**
     * One animator per slot, kept so that the next image in the same slot and onDestroy can cancel
     * it.
     */
    public ObjectAnimator avatarAnimatorOne;
    public ObjectAnimator avatarAnimatorTwo;
    public ObjectAnimator avatarAnimatorThree;
    public ObjectAnimator avatarAnimatorFour;
    public RotateAnimation rotateAnimation;
    public Handler handler;
    /**
     * Reposts itself through startMatchTimeout, so it polls the queue position every
     * queueIndexIntervalMillis until cancelPendingTasks removes it.
     */
    public Runnable matchTimeoutTask;
    /**
     * Each slot task shows one fade of that slot's head image, and the animation's end listener
     * posts the task again, so each slot loops.
     */
    public Runnable slotOneTask;
    public Runnable slotTwoTask;
    public Runnable slotThreeTask;
    public Runnable slotFourTask;
    public CustomMatchInfo matchInfo;
    public RtmMatchInfo rtmMatchInfo;
    /**
     * Set once a cancel has been sent or the screen is leaving for the video chat, so
     * cancelPendingTasks does not send another cancel on pause.
     */
    public boolean matchCancelled;

    /**
     * The id extra becomes matchId, which every cancel request sends.
     */
    public static void launch(Context context, String id, String type) {
        Intent i = new Intent(context, FsMatchRandomActivity.class);
        i.putExtra("id", id);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    public void initBeforeCreate() {
        matchId = getIntent().getStringExtra("id");
        getIntent().getStringExtra("type");
    }

    // data binding variable id
    @Override
    public int getVariableId() {
        return 22;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_match_random_activity;
    }

    @Override
    public FsMatchRandomViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsMatchRandomViewModel.class);
    }

    @Override
    public void initData() {
        // Observers are tied to this activity's lifecycle, so events the view model posts reach
        // these handlers on the main thread and only while the screen is active.
        viewModel.headsLiveData.observe(this, list -> scheduleHeadAnimations(list));
        viewModel.finishedLiveData.observe(this, finished -> onMatchFinishedEvent(finished));
        viewModel.rtmNotifyLiveData.observe(this, info -> onRtmMatchNotify(info));
        viewModel.queueLiveData.observe(this, info -> onQueueIndexChanged(info));
        viewModel.errorLiveData.observe(this, item -> onMatchError(item));
    }

    private void scheduleHeadAnimations(List<SpeedHeadInfo> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        // Slot one starts at once and the others follow at random offsets: slot two after
        // 2000–3999 ms, slot three after 3000–4999 ms, slot four after 4000–5999 ms. The slot
        // tasks must already exist, and they are created in prepareDelayedTasks.
        handler.post(slotOneTask);
        handler.postDelayed(slotTwoTask, new Random().nextInt(2000) + 2000);
        handler.postDelayed(slotThreeTask, new Random().nextInt(2000) + 3000);
        handler.postDelayed(slotFourTask, new Random().nextInt(2000) + 4000);
    }

    private void onMatchFinishedEvent(final Boolean finished) {
        // Reached after both success and failure of cancelMatch; any posted value hides the
        // loading dialog and closes the screen.
        dismissDialog();
        finish();
    }

    private void onRtmMatchNotify(RtmNotifyInfo info) {
        // The payload is cast to RtmMatchInfo, so a payload of any other type throws
        // ClassCastException here.
        rtmMatchInfo = (RtmMatchInfo) info.getPayload();
        showMatchSuccessUi();
    }

    private void onQueueIndexChanged(MatchQueueInfo info) {
        if (ObjectUtils.isEmpty(info)) {
            return;
        }
        showQueueIndex(info.getIndex());
    }

    private void onMatchError(ErrorItem item) {
        Logger2.debug(TAG, "-->errorCode：".concat(String.valueOf(item.getErrorCode())) + "，errorMsg：" + item.getErrorMessage());
        dismissDialog();
        // Code 4003 keeps the match open and shows the busy dialog, whose listener sends the
        // cancel. Any other error is shown as a toast and cancels at once, and the cancel reply
        // then finishes the screen.
        if (item.getErrorCode() == 4003) {
            showCancelDialog();
        } else {
            showToast(item.getErrorMessage());
            matchCancelled = true;
            viewModel.cancelMatch(matchId);
        }
    }

    private void showSlotFourAvatar() {
        if (isDestroyed()) {
            return;
        }
        // A slot whose head the server did not send stays empty.
        if (!ObjectUtils.isEmpty(viewModel.headsLiveData.getValue()) && viewModel.headsLiveData.getValue().size() > 3 && !ObjectUtils.isEmpty(viewModel.headsLiveData.getValue().get(3))) {
            int index = new Random().nextInt(4);
            addRandomAvatarFour(viewModel.headsLiveData.getValue().get(3).getDictValue(), index);
        }
    }

    private void startMatchTimeout() {
        viewModel.requestMatchQueue();
        // Each run requests the queue position and reposts matchTimeoutTask, so polling continues
        // every queueIndexIntervalMillis (10000 ms by default).
        handler.postDelayed(matchTimeoutTask, viewModel.queueIndexIntervalMillis);
    }

    private void showSlotOneAvatar() {
        // Guards against slot tasks that are posted again after the activity is gone.
        if (isDestroyed()) {
            return;
        }
        // Slot one reads index 0 with no size check. In this code only requestSpeedHeads posts
        // headsLiveData, and it skips empty lists; slots two to four each check size before
        // indexing.
        if (!ObjectUtils.isEmpty(viewModel.headsLiveData.getValue()) && !ObjectUtils.isEmpty(viewModel.headsLiveData.getValue().get(0))) {
            // nextInt(4) yields 0 to 3, passed to FsRandomAvatarView as its angle argument.
            int index = new Random().nextInt(4);
            addRandomAvatarOne(viewModel.headsLiveData.getValue().get(0).getDictValue(), index);
        }
    }

    private void showSlotTwoAvatar() {
        if (isDestroyed()) {
            return;
        }
        if (!ObjectUtils.isEmpty(viewModel.headsLiveData.getValue()) && viewModel.headsLiveData.getValue().size() > 1 && !ObjectUtils.isEmpty(viewModel.headsLiveData.getValue().get(1))) {
            int index = new Random().nextInt(4);
            addRandomAvatarTwo(viewModel.headsLiveData.getValue().get(1).getDictValue(), index);
        }
    }

    private void showSlotThreeAvatar() {
        if (isDestroyed()) {
            return;
        }
        if (!ObjectUtils.isEmpty(viewModel.headsLiveData.getValue()) && viewModel.headsLiveData.getValue().size() > 2 && !ObjectUtils.isEmpty(viewModel.headsLiveData.getValue().get(2))) {
            int index = new Random().nextInt(4);
            addRandomAvatarThree(viewModel.headsLiveData.getValue().get(2).getDictValue(), index);

        }
    }

    private void cancelMatchRequest() {
        viewModel.cancelMatch(matchId);
    }

    @Override
    public void initView() {
        // handler must be assigned before prepareDelayedTasks or the slot scheduling posts on it.
        handler = BaseApplication.getMainHandler();
        bindClickListener();
        // The config value is in seconds, so "5" gives 5000 ms. Zero or a negative value keeps the
        // view model's 10000 ms default, and a non-numeric string makes parseInt throw.
        int interval = Integer.parseInt(AppManager.getInstance().getAppConfig().getInitConfig().getRtcQueueIndexInterval());
        if (interval > 0) {
            viewModel.queueIndexIntervalMillis = interval * 1000;
        }
        ImageLoader.loadAvatar(binding.avatarView, AccountManager.getInstance().getUserInfo().getFace());
        startRotateAnimation();
        setMatchingState(true);
        setConnectedVisible(false);
        // Heads and queue position are fetched once here; later queue requests come from
        // matchTimeoutTask.
        viewModel.requestSpeedHeads();
        viewModel.requestMatchQueue();
    }

    public void bindClickListener() {
        binding.bannerImage.setOnClickListener(this);
    }

    public void prepareDelayedTasks() {
        // Runs on every resume: it rebuilds the Runnables that onPause cleared and restarts
        // polling with an immediate queue request. The slot tasks are only created here and start
        // when headsLiveData delivers.
        matchTimeoutTask = () -> startMatchTimeout();
        handler.post(matchTimeoutTask);

        slotOneTask = () -> showSlotOneAvatar();
        slotTwoTask = () -> showSlotTwoAvatar();
        slotThreeTask = () -> showSlotThreeAvatar();
        slotFourTask = () -> showSlotFourAvatar();
    }

    public void showMatchSuccessUi() {
        Logger2.info(TAG, "-->show match success UI!!!!");
        // Switches from the searching view to the matched view; user info stays hidden until
        // showMatchedUsers has filled it.
        setMatchingState(false);
        setConnectedVisible(true);
        setUserInfoVisible(false);
        showMatchedUsers(CustomMatchInfo.convert(rtmMatchInfo));
    }

    public void jumpToChatVideo() {
        Logger2.info(TAG, "-->show match success jump chat video activity!!!!");
        // Set before finish so that the onPause that follows does not send a cancel for a match
        // that succeeded.
        matchCancelled = true;
        // The call details come from the latest RTM notification held in rtmNotifyLiveData, the
        // same one that triggered showMatchSuccessUi.
        FsChatVideoActivity.startWithChannel(this,TalkChannelInfo.convertCall(viewModel.rtmNotifyLiveData.getValue()),
                Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
    }

    public void onCallReady(){
        Logger2.info(TAG, "-->show match success on call!!!!");
        // The delayed call from showMatchedUsers may arrive after the user has left, and then no
        // video screen is opened.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        jumpToChatVideo();
    }

    public void showQueueIndex(int index) {
        // Example: index 3 shows "3" followed by the fs_match_numbers text.
        String queueIndex = String.valueOf(index) + getString(R.string.fs_match_numbers);
        binding.titleText.setText(queueIndex);
        binding.titleText.setVisibility(View.VISIBLE);
    }

    public void showMatchedUsers(CustomMatchInfo matchInfo) {
        // matchInfo is stored for showCancelDialog. Each label's visibility is set from whether
        // its text is empty, and after 1500 ms onCallReady moves on to the video chat.
        this.matchInfo = matchInfo;
        ImageLoader.loadAvatar(binding.connectLayout.providerAvatar, matchInfo.getProviderFace());
        binding.connectLayout.providerName.setVisibility(StringUtils.isNotEmpty(matchInfo.getProviderNickName()) ? View.VISIBLE: View.GONE);
        binding.connectLayout.providerName.setText(matchInfo.getProviderNickName());
        ImageLoader.loadImageWithOptions(binding.connectLayout.providerFlag, matchInfo.getProviderRegionFlag(), RequestOptions.circleCropTransform());
        binding.connectLayout.providerRegion.setVisibility(StringUtils.isNotEmpty(matchInfo.getProviderRegion()) ? View.VISIBLE: View.GONE);
        binding.connectLayout.providerRegion.setText(matchInfo.getProviderRegion());
        ImageLoader.loadAvatar(binding.connectLayout.userAvatar, matchInfo.getUserFace());
        binding.connectLayout.userName.setVisibility(StringUtils.isNotEmpty(matchInfo.getUserNickName()) ? View.VISIBLE: View.GONE);
        binding.connectLayout.userName.setText(matchInfo.getUserNickName());
        ImageLoader.loadImageWithOptions(binding.connectLayout.userFlag, matchInfo.getUserRegionFlag(), RequestOptions.circleCropTransform());
        binding.connectLayout.userRegion.setVisibility(StringUtils.isNotEmpty(matchInfo.getUserRegion()) ? View.VISIBLE: View.GONE);
        binding.connectLayout.userRegion.setText(matchInfo.getUserRegion());
        binding.connectLayout.connectingText.setText(CommonUtils.getString2(R.string.fs_match_connecting));
        setUserInfoVisible(true);
        // This anonymous Runnable is not kept in a field, so cancelPendingTasks does not remove
        // it; onCallReady checks the activity state itself instead.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCallReady();
            }
        }, 1500L);
    }

    public void showCancelDialog(){
        BusyDialog busyDialog = new BusyDialog(this);
        // Confirming sends the cancel, and the reply then closes the screen through
        // finishedLiveData.
        busyDialog.setListener(() -> cancelMatchRequest());
        // matchInfo is set only after a match; before that the dialog is shown without a provider
        // name or face.
        if(ObjectUtils.isNotEmpty(matchInfo)){
            busyDialog.showBusy(matchInfo.getProviderNickName(),matchInfo.getProviderFace());
        }
        busyDialog.show();
    }


    public void setMatchingState(boolean matching) {
        // INVISIBLE rather than GONE keeps the hidden layout's space.
        int visibility = matching ? View.VISIBLE: View.INVISIBLE;
        binding.rootLayout.setVisibility(visibility);
        // The array index picks the text: true uses index 1, fs_match_matching, and false uses
        // index 0, fs_match_connecting.
        binding.subtitleText.setText(getString(new int[] { R.string.fs_match_connecting, R.string.fs_match_matching }[matching ? 1 : 0]));
    }

    @Override
    public void initImmersiveBar() {
        super.initImmersiveBar();
        FsNetworkUtils.applyStatusBar(this, null);
    }

    public void setConnectedVisible(boolean connected) {
        int visibility = connected ? View.VISIBLE: View.INVISIBLE;
        binding.connectLayout.matchedLayout.setVisibility(visibility);
    }

    public void setUserInfoVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE: View.INVISIBLE;
        binding.connectLayout.providerName.setVisibility(visibility);
        binding.connectLayout.providerInfoLayout.setVisibility(visibility);
        binding.connectLayout.userName.setVisibility(visibility);
        binding.connectLayout.userInfoLayout.setVisibility(visibility);
    }

    public void cancelPendingTasks() {
        // Removing the callbacks stops polling and the slot loops while paused; the nulled fields
        // are rebuilt by prepareDelayedTasks on resume.
        handler.removeCallbacks(matchTimeoutTask);
        handler.removeCallbacks(slotOneTask);
        handler.removeCallbacks(slotTwoTask);
        handler.removeCallbacks(slotThreeTask);
        handler.removeCallbacks(slotFourTask);
        matchTimeoutTask = null;
        slotOneTask = null;
        slotTwoTask = null;
        slotThreeTask = null;
        slotFourTask = null;
        // Unless back, the banner or an error already sent a cancel, or the match succeeded,
        // pausing cancels the match too. That reply posts finishedLiveData and closes the screen,
        // and the flag keeps the cancel request from being sent twice.
        if (!matchCancelled) {
            viewModel.cancelMatch(matchId);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Same sequence as the back key: log the event, show loading, mark the match cancelled,
        // and wait for the cancel reply to close the screen.
        if (v == binding.bannerImage) {
            onEvent("E00018");
            showLoading();
            matchCancelled = true;
            viewModel.cancelMatch(matchId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Animator.cancel also runs onAnimationEnd, which posts a slot task again; the isDestroyed
        // checks in the showSlot methods stop that loop.
        if (avatarAnimatorOne != null) {
            avatarAnimatorOne.cancel();
        }
        if (avatarAnimatorTwo != null) {
            avatarAnimatorTwo.cancel();
        }
        if (avatarAnimatorThree != null) {
            avatarAnimatorThree.cancel();
        }
        if (avatarAnimatorFour != null) {
            avatarAnimatorFour.cancel();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key so the activity does not close at once; it closes when
        // the cancel reply posts finishedLiveData.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.debug(TAG, "-->cancel match...");
            onEvent("E00018");
            showLoading();
            matchCancelled = true;
            viewModel.cancelMatch(matchId);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackForward("P00005");
        cancelPendingTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00005");
        // Restarts the queue polling on every resume, not only the first.
        prepareDelayedTasks();
    }

    public void addRandomAvatarOne(String path, int angle) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // A new view is added for each run, and the end listener removes it.
        FsRandomAvatarView avatarView = new FsRandomAvatarView(this, path, angle);
        binding.topFrame.addView(avatarView);
        // Cancelling the previous animator runs its end listener, which removes its view and posts
        // the slot task again.
        if (avatarAnimatorOne != null) {
            avatarAnimatorOne.cancel();
        }
        // Alpha goes 0 to 1 to 0 over 1500 ms, so the image fades in and back out.
        avatarAnimatorOne = ObjectAnimator.ofFloat(avatarView, "alpha", 0F, 1F, 0F);
        avatarAnimatorOne.setDuration(1500L);
        avatarAnimatorOne.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.topFrame.removeView(avatarView);
                // The next run of this slot comes after 1000–2999 ms, giving a cycle of about 2.5
                // to 4.5 s including the fade.
                handler.postDelayed(slotOneTask, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimatorOne.start();
    }

    /**
     * Same as addRandomAvatarOne, but with slot two's animator and task.
     */
    public void addRandomAvatarTwo(String path, int angle) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        FsRandomAvatarView avatarView = new FsRandomAvatarView(this, path, angle);
        binding.topFrame.addView(avatarView);
        if (avatarAnimatorTwo != null) {
            avatarAnimatorTwo.cancel();
        }
        avatarAnimatorTwo = ObjectAnimator.ofFloat(avatarView, "alpha", 0F, 1F, 0F);
        avatarAnimatorTwo.setDuration(1500L);
        avatarAnimatorTwo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.topFrame.removeView(avatarView);
                handler.postDelayed(slotTwoTask, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimatorTwo.start();
    }

    /**
     * Same as addRandomAvatarOne, but with slot three's animator and task.
     */
    public void addRandomAvatarThree(String path, int angle) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        FsRandomAvatarView avatarView = new FsRandomAvatarView(this, path, angle);
        binding.topFrame.addView(avatarView);
        if (avatarAnimatorThree != null) {
            avatarAnimatorThree.cancel();
        }
        avatarAnimatorThree = ObjectAnimator.ofFloat(avatarView, "alpha", 0F, 1F, 0F);
        avatarAnimatorThree.setDuration(1500L);
        avatarAnimatorThree.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.topFrame.removeView(avatarView);
                handler.postDelayed(slotThreeTask, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimatorThree.start();
    }

    /**
     * Same as addRandomAvatarOne, but with slot four's animator and task.
     */
    public void addRandomAvatarFour(String path, int angle) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        FsRandomAvatarView avatarView = new FsRandomAvatarView(this, path, angle);
        binding.topFrame.addView(avatarView);
        if (avatarAnimatorFour != null) {
            avatarAnimatorFour.cancel();
        }
        avatarAnimatorFour = ObjectAnimator.ofFloat(avatarView, "alpha", 0F, 1F, 0F);
        avatarAnimatorFour.setDuration(1500L);
        avatarAnimatorFour.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.topFrame.removeView(avatarView);
                handler.postDelayed(slotFourTask, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimatorFour.start();
    }

    public void startRotateAnimation() {
        // Pivots at the image centre (0.5 of its own width and height) and turns a full circle
        // every 3 s at constant speed, repeating without end.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3 * 1000L);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        binding.backImage.startAnimation(rotateAnimation);
        rotateAnimation.start();
    }
}
