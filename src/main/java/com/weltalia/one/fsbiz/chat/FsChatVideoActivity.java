/*
 * Runs a one-to-one video call screen. It reads a channel or call-request extra, sets up the
 * camera, beauty filter, message list and gift animation, then joins the RTC room and waits for
 * the peer. RTC callbacks reach the RtcEventListener methods and are posted to the UI thread,
 * while view-model LiveData streams are observed in initData and routed to private handlers. One
 * Handler carries the invite timeout, the order countdown and delayed call-page retries.
 * exitReason, set before exitCall runs, decides where the user goes once the call ends. Clicks
 * pass a debounce step before dispatchClick routes them, and lifecycle hooks start and stop the
 * camera and accelerometer.
 */
package com.weltalia.one.fsbiz.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.faceunity.nama.data.FaceUnityDataFactory;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.VideoCallInfo;
import com.dravano.platform.view.SpacesItemDecoration;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.app.FsApplication;
import com.weltalia.one.databinding.FsChatVideoActivityBinding;
import com.weltalia.one.fsbiz.chat.adapter.FsCallMsgAdapter;
import com.weltalia.one.fsbiz.init.FsLaunchActivity;
import com.weltalia.one.model.chat.InviteEventInfo;
import com.weltalia.one.model.chat.OrderDataInfo;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.discover.LabelInfo;
import com.weltalia.one.model.gift.GiftInfo;
import com.weltalia.one.model.rtc.MRtcStats;
import com.weltalia.one.model.user.ChannelUserInfo;

import manager.AccountManager;
import manager.AppManager;
import analytics.Analytics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import camera.CameraStateListener;
import camera.CameraVideoSource;
import ui.common.CommonUtils;
import ui.common.ConfirmDialog;
import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;
import ui.common.ScreenSize;
import app.dialog.BusyDialog;
import app.dialog.VideoSettingDialog;
import gift.GiftDialog;
import com.bumptech.glide.request.RequestOptions;
import network.ResultCallback2;
import permission.PermissionRequest;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import router.CallPageLauncher;
import app.rtc.RtcEventListener;
import app.rtc.RtcManager;
import rtm.RtmManager;
import app.crypto.SdkManager;
import aspect.AspectState;
import aspect.ClickInterval;
import activity.ActivityStackManager;
import app.util.AppUtils;
import app.util.JsonUtils;
import util.KeyboardUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import gift.GiftAnimationController;
import gift.VideoCallController;

import io.agora.capture.video.camera.CameraVideoManager;

import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the click, sensor and RTC listener, so views, the SensorManager and
 * RtcManager all register this one instance.
 */
public class FsChatVideoActivity extends BaseActivity<FsChatVideoActivityBinding, FsChatVideoViewModel>
        implements View.OnClickListener, SensorEventListener, RtcEventListener {
    public static final String TAG = FsChatVideoActivity.class.getSimpleName();

    /**
     * A flags value of 0 adds no intent flags. The extra key must match the one read in
     * initBeforeCreate and onNewIntent.
     */
    public static void startWithChannel(Context context, TalkChannelInfo channelInfo, int flags) {
        Intent intent = new Intent(context, FsChatVideoActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * No talkChannelInfo extra is set here, so initBeforeCreate converts the request into a
     * channel. source is passed on to startVideoCall once permissions are granted.
     */
    public static void startForReqCall(Context context, ReqCallInfo info, String source) {
        Intent intent = new Intent(context, FsChatVideoActivity.class);
        intent.putExtra("callInfo", info);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Animation URLs queued by giftSvgaEvent. The list is created in initView, so addUrlItem
     * depends on initView having run.
     */
    public List<URL> urlList;
    /**
     * Picks the route in exitCall and the refresh code in endInvitation. It is -1 until first set.
     * 0 is set by UI codes 199 and 200 and before an unanswered invitation is cancelled, 1 by the
     * invite timeout, and 2 and 3 by invite events 70008 and 70009.
     */
    public int exitReason = -1;
    /**
     * Remaining countdown ticks. startCountdown loads it from orderData, and countdownRunnable
     * decrements it once per second.
     */
    public long countdownSeconds = 0L;
    public GiftDialog giftDialog;

    public TalkChannelInfo channelInfo;
    public ReqCallInfo callInfo;
    public FsCallMsgAdapter msgAdapter;
    public SensorManager sensorManager;
    /**
     * Per-call controller for the camera and video views, created in initCameraAndFaceUnity. Rooms
     * are joined and left through the RtcManager singleton, not through this field.
     */
    public VideoCallController rtcManager;
    /**
     * Created in initView on the calling thread's looper. It holds the invite timeout, the
     * countdown ticks and the delayed call-page retries, so removeCallbacks only works with these
     * same Runnable instances.
     */
    public Handler handler;

    public CameraVideoManager cameraManager;
    public CameraStateListener videoPreprocessor;

    /**
     * Set when the peer joins. exitCall uses it to choose between ending a connected call and
     * cancelling a pending invitation. onNewIntent clears it.
     */
    public boolean userJoined = false;
    public FaceUnityDataFactory faceUnityFactory;
    public OrderDataInfo orderData;
    /**
     * Receives a rotation of 0, 90, 180 or 270 from onSensorChanged and is reset when the camera
     * preview stops.
     */
    public SdkManager orientationHelper = SdkManager.getInstance();
    public GiftAnimationController tipsController;
    public BusyDialog callEndDialog;
    public VideoSettingDialog settingsDialog;
    /**
     * Set by exitCall so that the peer leaving afterwards does not start exitCall again.
     * onNewIntent clears it.
     */
    public boolean isClosing = false;
    public String source;

    /**
     * Cancelling only closes the confirmation and logs the event. The call goes on.
     */
    private void onCloseCancel(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        onEvent("E00038");
    }

    /**
     * Hook for invite code 70007. Its body is empty.
     */
    public void onCallCancelled() {
    }

    /**
     * Once the peer has joined, the channel is closed through the view model. Before that,
     * exitCall leaves the room and cancels the pending invitation.
     */
    private void onCloseConfirm(ConfirmDialog dialog, View view) {
        dialog.dismiss();
        onEvent("E00039");
        if (userJoined) {
            viewModel.closeChannel(channelInfo);
        } else {
            exitCall();
        }
    }

    /**
     * Handles codes from viewModel.codeEvent after dismissing any loading dialog. 199 finishes at
     * once, 200 runs the full exit path, 201 clears and hides the chat input along with the
     * keyboard, and 202 hides the add-friend button. Other codes are ignored.
     */
    private void handleUiEvent(Integer code) {
        dismissDialog();
        switch (code) {
            case 199:
                setExitReason(0);
                finish();
                break;

            case 200:
                setExitReason(0);
                exitCall();
                break;

            case 201:
                binding.etMessage.setText("");
                setInputVisible(false);
                CommonUtils.hideKeyboard(this, binding.etMessage);
                break;

            case 202:
                binding.btnAddFriend.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * Dispatches invite events by code. For 70004 and 70009 the event's channel is first matched
     * against the current one, by order id or by RTC channel name, so events for another call
     * change nothing.
     */
    private void handleInviteEvent(InviteEventInfo eventInfo) {
        if (eventInfo.getEventCode() == 70004) {
            if (!eventInfo.getChannelInfo().getOrderId().equals(channelInfo.getOrderId())) {
                return;
            }
            // The room is left and the invite timeout cancelled before the end dialog shows, so
            // the timeout cannot later cancel the invitation.
            RtcManager.getInstance().leaveRoom();
            viewModel.stopAlert();
            cancelTimeout();
            showEndDialog(eventInfo.getChannelInfo());
        } else if (eventInfo.getEventCode() == 70005) {
            // The reported status depends only on the local callStatus, not on the event's
            // channel: 1 reports "3", any other value "5".
            if (channelInfo.getCallStatus() == 1) {
                viewModel.reportChannelOrder(eventInfo.getChannelInfo(), "3");
            } else {
                viewModel.reportChannelOrder(eventInfo.getChannelInfo(), "5");
            }
        } else if (eventInfo.getEventCode() == 70007) {
            onCallCancelled();
        } else if (eventInfo.getEventCode() == 70011) {
            // Unlike 70004, this fills the end dialog from the local channelInfo rather than from
            // the event.
            viewModel.stopAlert();
            showEndDialog(channelInfo);
        } else if (eventInfo.getEventCode() == 70008) {
            // With reason 2, exitCall opens the call page or login for a joined call and caches
            // the peer's info.
            setExitReason(2);
            exitCall();
        } else if (eventInfo.getEventCode() == 70009) {
            // The event must carry a channel. equals is called on the local channel name.
            if (eventInfo.getChannelInfo() != null && channelInfo.getRtcChannelName().equals(eventInfo.getChannelInfo().getRtcChannelName())) {
                setExitReason(3);
                exitCall();
            }
        }
    }

    /**
     * A null or empty list shows a failure toast. Otherwise a new dialog replaces giftDialog.
     */
    private void onGiftListLoaded(List<GiftInfo> gifts) {
        dismissDialog();
        if (ObjectUtils.isEmpty(gifts)) {
            showToast(CommonUtils.getString(R.string.rtc_gift_fetch_fail));
        } else {
            showGiftDialog(gifts);
        }

    }

    /**
     * Balance updates are dropped while no gift dialog exists.
     */
    private void onAmountChanged(Double amount) {
        if (giftDialog != null) {
            giftDialog.updateBalance(amount);
        }

    }

    /**
     * Relies on giftDialog already existing, since gift sends start from its listener. It closes
     * the dialog and asks for a fresh balance.
     */
    private void onRechargeResult(Boolean result) {
        dismissDialog();
        giftDialog.close();
        viewModel.fetchBalance();
    }

    /**
     * Scrolls to the last index after the add. With one message, that is position 0.
     */
    private void handleMessageReceived(IMMessage msg) {
        msgAdapter.addData(msg);
        binding.rvMessages.smoothScrollToPosition(msgAdapter.getItemCount() - 1);

    }

    /**
     * Each queued URL is followed by a playNextGift call on the animation controller.
     */
    private void addUrlItem(URL item) {
        urlList.add(item);
        tipsController.playNextGift();

    }

    /**
     * Receives the channel produced after startVideoCall. callHandler 1 makes startRtcCall join
     * the room instead of asking for permissions again. When the returned callStatus is 0, the
     * screen is launched again with this channel and the current room is left. Otherwise the
     * channel replaces the field, participants are updated and the room is joined.
     */
    private void onCallChannelUpdated(TalkChannelInfo info) {
        if( callInfo != null )
            info.setPageSource(callInfo.getPageSource());
        info.setCallHandler(1);
        if (info.getCallStatus() == 0) {
            startWithChannel(this, info, 0);
            RtcManager.getInstance().leaveRoom();
        } else {
            channelInfo = info;
            notifyCallStatus();
            startRtcCall();
        }

    }

    /**
     * Fills the header with the peer fetched in onUserJoinedRoom. Only the first tag supplies the
     * label. The order of the IM ids passed to setCallParticipants depends on callStatus: for 1
     * the local id comes first, otherwise the peer's.
     */
    private void onPeerInfoLoaded(ChannelUserInfo userInfo) {
        if (ObjectUtils.isEmpty(userInfo)) {
            return;
        }
        String labelUrl = null;
        String labelText = null;
        if (ObjectUtils.isNotEmpty(userInfo.getTags())) {
            labelUrl = ((LabelInfo) userInfo.getTags().get(0)).getImage();
            labelText = ((LabelInfo) userInfo.getTags().get(0)).getText();
        }
        String imId = userInfo.getImId();
        String myImId = AccountManager.getInstance().getUserInfo().getImId();
        Logger2.debug(TAG, "-->callStatus:" + channelInfo.getCallStatus());
        if( channelInfo.getCallStatus() == 1 ) {
            viewModel.setCallParticipants(channelInfo.getCallStatus(), myImId, imId);
        } else {
            viewModel.setCallParticipants(channelInfo.getCallStatus(), imId, myImId);
        }
        updateUserInfo(userInfo.getFace(), userInfo.getNickName(), labelUrl, labelText);

    }

    /**
     * Every error first clears the loading and gift dialogs. 4002 and 4006 reopen the call page
     * after 2 s, with retry false and true respectively. 400 shows the message and finishes. 4003
     * shows the end dialog. 90001 offers a restart. Any other code only shows the message.
     */
    private void handleError(ErrorItem errorItem) {
        Logger2.info(TAG, "-->errorCode：" + errorItem.getErrorCode() + "，errorMsg：" + errorItem.getErrorMessage());
        dismissDialog();
        if (giftDialog != null) {
            giftDialog.close();
        }
        switch (errorItem.getErrorCode()) {
            case 4002:
                retryOpenCallPage(false);
                break;
            case 400:
                showToast(errorItem.getErrorMessage());
                finish();
                break;
            case 4003:
                showEndDialog(channelInfo);
                break;
            case 4006:
                retryOpenCallPage(true);
                break;
            case 90001:
                showUnknownErrorDialog();
                break;

            default:
                showToast(errorItem.getErrorMessage());
                break;
        }

    }

    /**
     * Reached from onFirstRemoteVideoDecoded on the UI thread. It attaches the video view for that
     * uid once its first frame is decoded.
     */
    private void onVolumeIndication(int uid) {
        rtcManager.addRemoteView(uid);
    }

    /**
     * Empty hook, called with true when the local side joins and with false when the peer joins.
     */
    public void onSessionStart(boolean isSelf) {
    }

    private void onJoinedRoom(String channel, int uid) {
        Logger2.info("room", "-->onJoinRoomSuccess, roomId：" + channel + ", UID:" + uid);
        trackClick("B00001", "callback");
        onSessionStart(true);
    }

    /**
     * Runs when the peer joins. It frees the large container, fetches the peer's profile, stops
     * the alert, marks the call as joined and starts call-time features. cancelTimeout is required
     * here, or the invite timeout would cancel an answered call.
     */
    private void onUserJoinedRoom(int uid) {
        Logger2.info("room", "-->onUserJoinedRoom, uid:" + uid);
        trackClick("B00003", "callback");
        rtcManager.releaseBigContainer();
        viewModel.fetchChannelUser(uid);
        viewModel.stopAlert();
        userJoined = true;
        onCallConnected();
        cancelTimeout();
        onSessionStart(false);
    }

    /**
     * The peer leaving ends the call, except while the activity is finishing or exitCall has
     * already set isClosing.
     */
    private void onUserLeaveRoom(int uid, int reason) {
        Logger2.info("room", "-->onUserLeaveRoom，the remote user leaves the room!!! uid：" + uid);
        trackEvent("B00004", "callback", String.valueOf(reason));
        if (!isFinishing() && !isClosing) {
            exitCall();
        }

    }

    /**
     * Receives every RTC error code except 123, which onError handles by exiting. Its body is
     * empty.
     */
    public void onRtcErrorCode(int errorCode) {
    }

    /**
     * When granted, the call request is sent with the channel's target user, its sources and the
     * launch source. When denied, a hint is shown and the screen closes.
     */
    private void onPermissionResult(Boolean result) {
        if (result) {
            viewModel.startVideoCall(channelInfo.getToUserId(), channelInfo.getToUserSource(), channelInfo.getBizSource(), source);
        } else {
            showToast(getApplication().getString(R.string.fs_permission_please_enable));
            finish();
        }

    }

    private void closeActivity() {
        finish();
    }

    /**
     * Restart button of the unknown-error dialog.
     */
    private void onRestartClick(View view) {
        exitToLaunch();
    }

    /**
     * Describes onClick for the click aspect. The static initializer builds it once.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public static Annotation clickAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * The method signature is given as strings, so it must stay in step with onClick's real name
     * and parameter type.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("FsChatVideoActivity.java", FsChatVideoActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.weltalia.one.fsbiz.chat.FsChatVideoActivity", "android.view.View", "v", "", "void"), 1001);
    }

    @Override
    @ClickInterval
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        AspectState state = AspectState.obtain();
        ProceedingJoinPoint invocation = (ProceedingJoinPoint) joinPoint;
        try {
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                annotation = FsChatVideoActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickInterval.class);
                clickAnnotation = annotation;
            }
            handleClickWithDebounce(this, view, joinPoint, state, invocation, (ClickInterval) annotation);
        } catch (Throwable rethrow) {
            // rethrow lets any Throwable, checked or not, leave onClick unchanged without a throws
            // clause.
            throw rethrow(rethrow);
        }
    }

    /**
     * Routes a click by comparing the view with the bound widgets. A view that matches none does
     * nothing. The close button shares its confirmation with the back key.
     */
    public static final void dispatchClick(FsChatVideoActivity fsChatVideoActivity, View view, JoinPoint joinPoint) {
        FsChatVideoActivityBinding binding = fsChatVideoActivity.binding;
        if (view == binding.btnClose) {
            fsChatVideoActivity.onEvent("E00021");
            fsChatVideoActivity.showCloseDialog();
        } else if (view == binding.btnAddFriend) {
            fsChatVideoActivity.onEvent("E00026");
            fsChatVideoActivity.showLoading();
            fsChatVideoActivity.viewModel.cancelCall();
        } else if (view == binding.btnSettings) {
            fsChatVideoActivity.onEvent("E00024");
            fsChatVideoActivity.showSettingsDialog();
        } else if (view == binding.btnGift) {
            fsChatVideoActivity.onEvent("E00023");
            fsChatVideoActivity.onGiftPanelToggle();
        } else if (view == binding.btnShowLocalVideo) {
            // Shows the local preview that the settings dialog hid, and hides the button used to
            // restore it.
            fsChatVideoActivity.setLocalVideoVisible(true);
            fsChatVideoActivity.binding.btnShowLocalVideo.setVisibility(View.GONE);
        } else if (view == binding.inputLayout) {
            fsChatVideoActivity.setInputVisible(false);
        } else if (view == binding.btnChat) {
            fsChatVideoActivity.onEvent("E00022");
            fsChatVideoActivity.setInputVisible(true);
        } else if (view == binding.etMessage) {
            fsChatVideoActivity.onEvent("E00028");
        } else if (view == binding.btnSend) {
            // The send event is logged before the text check, so taps with empty text are logged
            // too.
            fsChatVideoActivity.trackClick("E00027", fsChatVideoActivity.channelInfo.getToUserId());
            String msg = fsChatVideoActivity.binding.etMessage.getText().toString();
            if (StringUtils.isEmpty(msg)) {
                fsChatVideoActivity.showToast("");
            } else {
                fsChatVideoActivity.viewModel.sendChatMessage(msg, fsChatVideoActivity.channelInfo.getToUserSource());
            }
        }
    }

    /**
     * Builds a key such as "ClassName.onClick(arg)" from the join point's declaring type, name and
     * arguments, joined by ", ". A click is dropped only when its key equals the last accepted key
     * and it comes within annotation.value() milliseconds of it. Otherwise the time and key are
     * stored and the click is dispatched. Example: with a value of 500, the same key 300 ms later
     * is ignored, but at 600 ms it passes.
     */
    public static final void handleClickWithDebounce(FsChatVideoActivity fsChatVideoActivity, View view, JoinPoint joinPoint, AspectState state, ProceedingJoinPoint invocation, ClickInterval annotation) {
        Signature signature = (MethodSignature) invocation.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder stringBuilder = new StringBuilder(className + "." + methodName);
        stringBuilder.append("(");
        Object[] args = invocation.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (i == 0) {
                stringBuilder.append(obj);
            } else {
                stringBuilder.append(", ");
                stringBuilder.append(obj);
            }
        }
        stringBuilder.append(")");
        String msg = stringBuilder.toString();
        long curTime = System.currentTimeMillis();
        if (curTime - AspectState.getLastTime(state) < annotation.value() && msg.equals(AspectState.getLastMessage(state))) {
            Logger2.debug(AspectState.getTag(), "SingleClick");
            Logger2.debug(AspectState.getTag(), String.format("%s quick click：%s", annotation.value(), msg));
        } else {
            AspectState.setLastTime(state, curTime);
            AspectState.setLastMessage(state, msg);
            dispatchClick(fsChatVideoActivity, view, invocation);
        }
    }

    /**
     * The unchecked cast to T makes the compiler infer RuntimeException at the call site, so a
     * checked exception escapes without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable rethrow) throws T {
        throw (T) rethrow;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 1) {
            float axisX = event.values[0];
            float axisY = event.values[1];
            @SuppressWarnings("unused")
            float axisZ = event.values[2];
            if (Math.abs(axisX) > 3 || Math.abs(axisY) > 3) {
                if (Math.abs(axisX) > Math.abs(axisY)) {
                    if (axisX > 0.0f) {
                        orientationHelper.setOrientation(0);
                    } else {
                        orientationHelper.setOrientation(180);
                    }
                } else if (axisY > 0.0f) {
                    orientationHelper.setOrientation(90);
                } else {
                    orientationHelper.setOrientation(270);
                }
            }
        }
    }

    /**
     * With callHandler 0, permissions are requested and, if granted, startVideoCall runs;
     * onCallChannelUpdated later sets callHandler 1 and returns here. Otherwise the room is joined
     * with the channel's name, token and uid, and the answer timeout starts.
     */
    public void startRtcCall() {
        if (channelInfo.getCallHandler() == 0) {
            requestCallPermissions();
            return;
        }
        onEvent("B00000");
        RtcManager.getInstance().joinRoom(channelInfo.getRtcChannelName(), channelInfo.getRtcToken(), channelInfo.getRtcUid());
        scheduleInviteTimeout();
    }

    @SuppressLint("CheckResult")
    public void requestCallPermissions() {
        // Both permissions are requested together. The result, whether true or false, goes to
        // onPermissionResult.
        new PermissionRequest(this).request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(granted -> onPermissionResult(granted));
    }

    /**
     * Registers this activity for every clickable control. The send button stays enabled only
     * while the text is non-empty.
     */
    public void bindListeners() {
        binding.btnClose.setOnClickListener(this);
        binding.btnAddFriend.setOnClickListener(this);
        binding.btnSettings.setOnClickListener(this);
        binding.btnGift.setOnClickListener(this);
        binding.btnShowLocalVideo.setOnClickListener(this);
        binding.btnChat.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);
        binding.inputLayout.setOnClickListener(this);
        binding.etMessage.setOnClickListener(this);
        binding.etMessage.setFocusable(true);
        binding.etMessage.setFocusableInTouchMode(true);
        binding.etMessage.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    binding.btnSend.setEnabled(false);
                } else {
                    binding.btnSend.setEnabled(true);
                }
            }
        });
    }

    /**
     * Checks friendship with the peer's IM id: the to-user for callStatus 1, the from-user
     * otherwise. The add-friend button shows only for non-friends.
     */
    public void updateFriendVisibility() {
        boolean isFriend;
        if (channelInfo.getCallStatus() == 1) {
            isFriend = NIMClient.getService(FriendService.class).isMyFriend(channelInfo.getToUserImId());
        } else {
            isFriend = NIMClient.getService(FriendService.class).isMyFriend(channelInfo.getFromUserImId());
        }
        binding.btnAddFriend.setVisibility(isFriend ? View.GONE : View.VISIBLE);
    }

    /**
     * A new dialog is built on each call, so repeated back presses can stack dialogs.
     */
    public void showCloseDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.fs_call_close_tips);
        dialog.setCancelClickListener((View v) -> {
            onCloseCancel(dialog, v);
        });
        dialog.setAffirmClickListener((View v) -> {
            onCloseConfirm(dialog, v);
        });
        dialog.show();

    }

    /**
     * For bizSource "2" and "3", missing order data returns before the chronometer starts and the
     * gift list is fetched. Only "2" also schedules the card reduction. Any other source goes
     * straight to the timer and the gift list.
     */
    public void onCallConnected() {
        setLocalVideoVisible(true);
        if (channelInfo.getBizSource().equals("2")) {
            if( ObjectUtils.isEmpty(channelInfo.getOrderData()) ) {
                return;
            }
            orderData = channelInfo.getOrderData();
            startCountdown();
            tipsController.scheduleReduceCard();
        } else if (channelInfo.getBizSource().equals("3")) {
            if( ObjectUtils.isEmpty(channelInfo.getOrderData()) ) {
                return;
            }
            orderData = channelInfo.getOrderData();
            startCountdown();
        }

        startTimerView();
        viewModel.fetchGiftList(false);
    }

    /**
     * The dialog is created once and reused, and its listener finishes the activity. Peer name and
     * avatar are filled only for a non-empty channel. The parameter hides the field of the same
     * name.
     */
    public void showEndDialog(TalkChannelInfo channelInfo) {
        if (callEndDialog == null) {
            callEndDialog = new BusyDialog(this);
            callEndDialog.setListener(() -> {
                closeActivity();
            });
        }
        if (ObjectUtils.isNotEmpty(channelInfo)) {
            callEndDialog.showBusy(channelInfo.getToNickName(), channelInfo.getToFace());
        }
        callEndDialog.show();
    }

    public void setLocalVideoVisible(boolean visible) {
            int state = visible? View.VISIBLE:View.GONE;
        binding.localVideoLayout.setVisibility(state);
    }

    /**
     * Sets up the shared engine with a camera video source and encoder settings, enables video and
     * registers this activity as a listener. Only then does startRtcCall run, so join callbacks
     * reach this instance.
     */
    public void initRtc() {
        RtcManager.getInstance().init();
        RtcManager.getInstance().getEngine().setVideoSource(new CameraVideoSource());
        RtcManager.getInstance().setVideoEncoderConfig();
        RtcManager.getInstance().enableVideo();
        RtcManager.getInstance().addListener(this);
        startRtcCall();
    }

    /**
     * An existing dialog is reused. Otherwise loading shows and the list is fetched; the answer
     * comes back through giftListEvent to onGiftListLoaded.
     */
    public void onGiftPanelToggle() {
        if (giftDialog != null) {
            giftDialog.showPanel();
        } else {
            showLoading();
            viewModel.fetchGiftList(true);
        }

    }

    /**
     * Focus is requested before the keyboard is shown, so the keyboard targets etMessage.
     */
    public void setInputVisible(boolean visible) {
        int state = visible? View.VISIBLE:View.GONE;
        binding.inputLayout.setVisibility(state);
        if (visible) {
            binding.etMessage.requestFocus();
        }
        if (visible) {
            CommonUtils.showKeyboard(binding.etMessage);
        } else {
            CommonUtils.hideSoftInput(this);
        }

    }

    /**
     * The panel opens at once only when viewModel.videoEnabled is true. Either way, the dialog
     * stays in giftDialog for later toggles and balance updates.
     */
    public void showGiftDialog(List<GiftInfo> list) {
        giftDialog = new GiftDialog(this, channelInfo.getToUserId(), list, new GiftDialog.Listener() {
            @Override
            public void onRefreshBalance() {
                viewModel.fetchBalance();
            }

            @Override
            public void onGiftPanelShown() {
                Analytics.getInstance().track("E00031", "click", null);
            }

            // A null gift means none was chosen. Otherwise the target user and item id are logged
            // as JSON before the gift is sent.
            @Override
            public void onGiftSend(GiftInfo gift) {
                if (gift == null) {
                    showToast(getString(R.string.fs_gift_choose_gift));
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("toUserId", channelInfo.getToUserId());
                params.put("itemId", gift.getId());
                String paramStr = JsonUtils.mapToJson(params);
                Analytics.getInstance().track("E00032", "click", paramStr);
                viewModel.sendGift(gift);
            }
        });
        if (viewModel.videoEnabled) {
            giftDialog.showPanel();
        }

    }

    /**
     * Created once and reused. Closing hides the local preview and shows btnShowLocalVideo. Local
     * audio is muted when speaker is false.
     */
    public void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new VideoSettingDialog(this);
            settingsDialog.setListener(new VideoSettingDialog.SettingListener() {
                @Override
                public void onClose() {
                    onEvent("E00034");
                    settingsDialog.dismiss();
                    setLocalVideoVisible(false);
                    binding.btnShowLocalVideo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFlipCameraChanged(boolean enabled) {
                    onEvent("E00035");
                    rtcManager.flipCamera();
                }

                @Override
                public void onTranslateChanged(boolean enabled) {
                    onEvent("E00037");
                    viewModel.setTranslateEnabled(enabled);
                }

                @Override
                public void onMicrophoneChanged(boolean speaker) {
                    onEvent("E00036");
                    RtcManager.getInstance().muteLocalAudio(!speaker);
                }
            });

        }

        settingsDialog.show();
    }

    /**
     * Stops the alert and offers only a restart, which clears the activity stack and opens the
     * launch screen.
     */
    public void showUnknownErrorDialog() {
        viewModel.stopAlert();
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.fs_base_unknown_error_retry);
        dialog.setSingleButton(CommonUtils.getString(R.string.fs_base_restart), this::onRestartClick);
        dialog.show();
    }

    /**
     * The decoration count check keeps a second 5 dp spacer from being added when initView runs
     * again from onNewIntent. The adapter is replaced each time, so earlier messages are dropped.
     */
    public void initMessageList() {
        binding.rvMessages.setLayoutManager(new LinearLayoutManager(this));
        if (binding.rvMessages.getItemDecorationCount() == 0) {
            binding.rvMessages.addItemDecoration(new SpacesItemDecoration(0, ScreenSize.dpToPx(this, 5.0F)));
        }
        msgAdapter = new FsCallMsgAdapter(this);
        binding.rvMessages.setAdapter(msgAdapter);

    }

    /**
     * Hands the countdown, gift and animation views to a new controller. The animation player
     * reports to the controller's listener.
     */
    public void initTimer() {
        tipsController = new GiftAnimationController(this);
        tipsController.setCountdownView(binding.countdownView);
        tipsController.setGiftView(binding.giftView);
        tipsController.setSvgaView(binding.svgaView);
        binding.svgaView.setCallback(tipsController.playerListener);
    }

    /**
     * Sets keyboardSpace to full width (-1 is match_parent) and to the keyboard's height, so the
     * input sits above the keyboard. The height goes back to 0 when the keyboard hides.
     */
    public void initKeyboardListener() {
        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.Listener() {
            @Override
            public void onKeyboardShown(int height) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                binding.keyboardSpace.setLayoutParams(params);
            }

            @Override
            public void onKeyboardHidden(int height) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0);
                binding.keyboardSpace.setLayoutParams(params);
            }
        });

    }

    /**
     * Using the current elapsedRealtime as the base makes the chronometer count from zero at
     * connection.
     */
    public void startTimerView() {
        binding.callChronometer.setVisibility(View.VISIBLE);
        binding.callChronometer.setBase(SystemClock.elapsedRealtime());
        binding.callChronometer.start();

    }

    /**
     * Also stops the gift animation and any pending countdown tick. The invite timeout is removed
     * separately by cancelTimeout.
     */
    public void stopCallTimer() {
        binding.callChronometer.stop();
        binding.svgaView.stopAnimation(true);
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * Each run with countdownSeconds above 0 shows the countdown, decrements the counter and runs
     * again after one second; at 0 it hides the view. Example: a countdown of 3 shows on runs at
     * t, t+1 and t+2 and hides at t+3. Missing order data stops the loop.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if( ObjectUtils.isEmpty(orderData) ) {
                handler.removeCallbacks(countdownRunnable);
                return;
            }
            if (countdownSeconds > 0) {
                binding.countdownView.setVisibility(View.VISIBLE);
                tipsController.showCountdown();
                countdownSeconds--;
                handler.postDelayed(countdownRunnable, 1000L);
            } else {
                binding.countdownView.setVisibility(View.GONE);
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    /**
     * Loads the counter, and only for status "1" posts the first tick after tipsTime seconds. For
     * example, a tipsTime of 60 posts after 60000 ms. With any other status the counter is loaded
     * but never ticks.
     */
    public void startCountdown() {
        if( ObjectUtils.isEmpty(orderData) ) {
            return;
        }
        countdownSeconds = orderData.getCountdown();
        if ("1".equals(orderData.getStatus())) {
            handler.postDelayed(countdownRunnable, orderData.getTipsTime() * 1000L);
        }

    }

    public FsApplication getFsApp() {
        return (FsApplication) getApplication();
    }

    /**
     * The camera manager comes from the application object and is not created here.
     */
    public final CameraVideoManager createCameraManager() {
        return getFsApp().getCameraVideoManager();
    }

    /**
     * Passes the from and to IM ids in channel order. onPeerInfoLoaded later orders them by
     * callStatus.
     */
    public void notifyCallStatus() {
        viewModel.setCallParticipants(channelInfo.getCallStatus(), channelInfo.getFromUserImId(), channelInfo.getToUserImId());
    }

    /**
     * Builds the per-call controller and links it to the camera manager, its preprocessor and the
     * frame, root and card views, then configures the camera and adds the local preview.
     * startDevices and releaseDevices use the cameraManager and videoPreprocessor set here.
     */
    public void initCameraAndFaceUnity() {
        rtcManager = new VideoCallController(this,channelInfo);

        cameraManager = createCameraManager();
        rtcManager.setCameraManager(cameraManager);
        rtcManager.startCameraListening();

        videoPreprocessor = (CameraStateListener) cameraManager.getPreprocessor();
        rtcManager.setListener(videoPreprocessor);
        faceUnityFactory = new FaceUnityDataFactory(0);
        binding.beautyControlView.bindDataFactory(faceUnityFactory);
        rtcManager.setFrameContainer(binding.frameContainer);
        rtcManager.setRootLayout(binding.rootLayout);
        rtcManager.setCardView(binding.cardView);
        rtcManager.configureCamera();
        rtcManager.addLocalPreview();

        // The beauty renderer is bound each time the preview starts. The orientation is reset when
        // it stops.
        videoPreprocessor.setCallback(new CameraStateListener.Callback() {
            @Override
            public void onPreviewStarted() {
                faceUnityFactory.bindCurrentRenderer();
            }

            @Override
            public void onPreviewStopped() {
                orientationHelper.reset();
            }
        });

    }

    /**
     * Reverses startDevices: it stops preprocessing, camera capture and the accelerometer while
     * the screen is paused.
     */
    public void releaseDevices() {
        videoPreprocessor.stop();
        cameraManager.stopCapture();
        sensorManager.unregisterListener(this);
        CommonUtils.hideKeyboard(this, binding.etMessage);
    }

    /**
     * Logs the page-leave event with the peer's id before the devices are released.
     */
    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> params = new HashMap<>();
        params.put("toUserId", channelInfo.getToUserId());
        trackForwardWithParams("P00006", params);
        releaseDevices();
    }

    /**
     * Sensor type 1 is the accelerometer and delay 3 the normal rate. sensorManager must already
     * have been set by initView.
     */
    public void startDevices() {
        Sensor sensor = sensorManager.getDefaultSensor(1);
        sensorManager.registerListener(this, sensor, 3);
        videoPreprocessor.enable(true);
        cameraManager.startCapture();
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> params = new HashMap<>();
        params.put("toUserId", channelInfo.getToUserId());
        trackBackWithParams("P00006", params);
        // Devices start again on each resume, matching releaseDevices in onPause.
        startDevices();
    }

    /**
     * Shared by onDestroy and onNewIntent. It stops the timers, removes the RTC and camera
     * listeners and closes a showing end dialog. When initView runs again, initRtc adds the RTC
     * listener back.
     */
    public void releaseResources() {
        stopCallTimer();
        RtcManager.getInstance().removeListener(this);
        rtcManager.clearCameraListener();
        if (callEndDialog != null && callEndDialog.isShowing()) {
            callEndDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to the same confirmation as the close button, so it never
        // leaves the call directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onEvent("E00021");
            showCloseDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the call flags and the invite timeout and tears down the previous call's listeners
     * and timer before the new extras are loaded and initView runs again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userJoined = false;
        isClosing = false;
        cancelTimeout();
        releaseResources();
        binding.callChronometer.setBase(0L);
        // The extra keys must match those written by startWithChannel and startForReqCall. Without
        // channel info, the call request is converted into one.
        channelInfo = (TalkChannelInfo) intent.getSerializableExtra("talkChannelInfo");
        callInfo = (ReqCallInfo) intent.getSerializableExtra("callInfo");
        if (ObjectUtils.isEmpty(channelInfo)) {
            channelInfo = TalkChannelInfo.convertCall(callInfo);
        }

        initView();
    }

    /**
     * isClosing is set and the room left first. For a joined call: an order of type "2" with a
     * market peer and a non-zero reason stops the timers and opens login or the call page with
     * retry, without finishing; reason 2 opens the call page or login and caches the peer; reason
     * 3 only logs; any other reason opens the order page; then the activity finishes. For an
     * unjoined call, a channel with an id has its invitation cancelled, otherwise the screen
     * closes.
     */
    public void exitCall() {
        isClosing = true;
        RtcManager.getInstance().leaveRoom();
        if (userJoined) {
            if ("2".equals(channelInfo.getOrderType()) &&
                    "market".equals(channelInfo.getToUserSource()) && exitReason != 0) {
                stopCallTimer();
                if (!AccountManager.getInstance().isLogin()) {
                    CallPageLauncher.launchLoginPage(this, "P00006", true);
                    return;
                }
                openCallPage(true);
                return;
            }

            if (exitReason == 2) {
                if (AccountManager.getInstance().isLogin()) {
                    openCallPage(false);
                } else {
                    CallPageLauncher.launchLoginPage(this, "P00006", true);
                }
                sendVideoCallInfo();
            } else if (exitReason == 3) {
                Logger2.debug(TAG, "-->im close room");
            } else {
                openOrderPage();
            }
            finish();
        } else {
            // Resetting to 0 here makes endInvitation report "1". The timeout path avoids this
            // method so it keeps reason 1.
            setExitReason(0);
            if (ObjectUtils.isNotEmpty(channelInfo) && StringUtils.isNotEmpty(channelInfo.getId())) {
                cancelInvitation();
            } else {
                finish();
            }
        }
    }

    public void setExitReason(int reason) {
        exitReason = reason;
    }

    /**
     * Does nothing once the activity is finishing or destroyed, which also guards the delayed
     * retry. The recipient is the from-user when callStatus is 0, otherwise the to-user.
     */
    public void openCallPage(boolean retry) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String recipientId = channelInfo.getCallStatus() == 0 ? channelInfo.getFromUserId() : channelInfo.getToUserId();
        viewModel.triggerEventByCode(recipientId, channelInfo.getPageSource());
        CallPageLauncher.openCallPage(this, channelInfo.getPageSource(), recipientId, "P00006", retry);
    }

    /**
     * Posts openCallPage after 2000 ms. Neither cancelTimeout nor stopCallTimer removes this
     * runnable, so openCallPage's own state check stops a late run.
     */
    public void retryOpenCallPage(boolean retry) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openCallPage(retry);
            }
        }, 2000L);
    }

    public void openOrderPage() {
        CallPageLauncher.openOrderPage(this, channelInfo.getId());
    }

    /**
     * Finishes every non-null activity on the stack, opens the launch screen, and then finishes
     * this one as well.
     */
    public void exitToLaunch() {
        for (Activity activity : ActivityStackManager.getActivities()) {
            if (activity != null) {
                ActivityStackManager.getInstance().finishActivity(activity);
            }
        }
        openActivity(FsLaunchActivity.class);
        finish();
    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, final int elapsed) {
        // The work touches views and view-model state, so it is posted to the UI thread.
        runOnUiThread(() -> onJoinedRoom(channel, uid));
    }

    @Override
    public void onLeaveChannel(MRtcStats rtcStats) {
        Logger2.info("room", "-->onLeaveRoom，You have left the room!!!");
        trackClick("B00002", "callback");
    }

    @Override
    public void onUserOffline(int uid, final int reason) {
        runOnUiThread(() -> onUserLeaveRoom(uid, reason));
    }

    /**
     * Only logs. No token is renewed here.
     */
    @Override
    public void onRequestToken() {
        Logger2.info("room", "-->onTokenExpire");
        trackClick("B00005", "callback");
    }

    /**
     * Reports through RTM with the channel's id and name, or with empty values when no channel is
     * set.
     */
    @Override
    public void onConnectionLost() {
        Logger2.info("room", "-->onConnectionLost");
        trackClick("B00006", "callback");
        showToastRes(R.string.fs_base_net_not_good);
        if (channelInfo != null) {
            viewModel.pushRtmMessage(channelInfo.getId(), channelInfo.getRtcChannelName(), "onError", "onConnectionLost");
        } else {
            viewModel.pushRtmMessage("", "", "onError", "onConnectionLost");
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        runOnUiThread(() -> onVolumeIndication(uid));
    }

    /**
     * Every error is logged and pushed over RTM. Only code 123 ends the call, on the UI thread
     * after the chronometer stops. All other codes go to onRtcErrorCode.
     */
    @Override
    public void onError(int errCode) {
        Logger2.info("room", "-->onError，errorCode：" + errCode);
        trackEvent("B00007", "callback", String.valueOf(errCode));
        if (channelInfo != null) {
            viewModel.pushRtmMessage(channelInfo.getId(), channelInfo.getRtcChannelName(), "onError", String.valueOf(errCode));
        } else {
            viewModel.pushRtmMessage("", "", "onError", String.valueOf(errCode));
        }
        if (errCode != 123) {
            onRtcErrorCode(errCode);
        } else {
            runOnUiThread(() -> {
                binding.callChronometer.stop();
                exitCall();
            });
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        runOnUiThread(() -> onUserJoinedRoom(uid));
    }

    public void cancelTimeout() {
        handler.removeCallbacks(inviteTimeoutRunnable);
    }

    // Gives up the invitation when the callee does not answer within the configured time (30 s by default).
    public void scheduleInviteTimeout() {
        // Market peers use the forward-invite setting and all others the accept setting. A config
        // string of "45" gives 45000 ms; unparsable text falls back to 30, giving 30000 ms.
        int timeout = StringUtils.parseInt("market".equals(channelInfo.getToUserSource())
                ? AppManager.getInstance().getAppConfig().getInitConfig().getRtcForwardInviteTimeout()
                : AppManager.getInstance().getAppConfig().getInitConfig().getRtcAcceptTimeout(), 30);
        handler.postDelayed(inviteTimeoutRunnable, timeout * 1000L);
    }

    /**
     * Success and failure both continue to endInvitation, so the refresh runs even when the cancel
     * fails.
     */
    public void cancelInvitation() {
        RtmManager.getInstance().cancelLocalInvitation(new ResultCallback2<Void>() {
            @Override
            public void onError(ErrorItem errorItem) {
                Logger2.info(TAG, "-->cancelLocalInvitation error: code = " + errorItem.getErrorCode() + ", msg = " + errorItem.getErrorMessage());
                endInvitation();
            }

            @Override
            public void onSuccess(Void aVoid) {
                endInvitation();
            }
        });
    }

    /**
     * Also removes the invite timeout. Reason 1, set by the timeout, refreshes with "2"; any other
     * reason refreshes with "1".
     */
    public void endInvitation() {
        cancelTimeout();
        if (exitReason == 1) {
            viewModel.requestAndRefresh(channelInfo.getId(), "2");
        } else {
            viewModel.requestAndRefresh(channelInfo.getId(), "1");
        }
    }

    public final Runnable inviteTimeoutRunnable = new Runnable() {
        @Override // java.lang.Runnable, java.lang.Object
        public void run() {
            // Reason 1 is set and cancelInvitation called directly rather than through exitCall,
            // which would reset the reason to 0.
            setExitReason(1);
            RtcManager.getInstance().leaveRoom();
            cancelInvitation();
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_chat_video_activity;
    }

    /**
     * Reads the extras before the view is built. source is read only here, and a request without
     * channel info is converted so channelInfo is set for the rest of setup.
     */
    @Override
    public void initBeforeCreate() {
        channelInfo = (TalkChannelInfo) getIntent().getSerializableExtra("talkChannelInfo");
        callInfo = (ReqCallInfo) getIntent().getSerializableExtra("callInfo");
        source = getIntent().getStringExtra("source");
        if (ObjectUtils.isEmpty(channelInfo)) {
            channelInfo = TalkChannelInfo.convertCall(callInfo);
        }

    }

    @Override
    public void initImmersiveBar() {
        super.initImmersiveBar();
        FsNetworkUtils.applyStatusBar(this, null);

    }

    /**
     * Links each view-model stream to its handler. With this activity as the owner, delivery stops
     * once it is destroyed.
     */
    @Override
    public void initData() {
        viewModel.codeEvent.observe(this, code -> handleUiEvent(code));
        viewModel.inviteEvent.observe(this, inviteEventInfo -> handleInviteEvent(inviteEventInfo));
        viewModel.giftListEvent.observe(this, this::onGiftListLoaded);
        viewModel.balanceEvent.observe(this, this::onAmountChanged);
        viewModel.giftSentEvent.observe(this, this::onRechargeResult);
        viewModel.messageEvent.observe(this, this::handleMessageReceived);
        viewModel.giftSvgaEvent.observe(this, this::addUrlItem);
        viewModel.channelEvent.observe(this, this::onCallChannelUpdated);
        viewModel.channelUserEvent.observe(this, this::onPeerInfoLoaded);
        viewModel.errorEvent.observe(this, this::handleError);
    }

    @Override
    public FsChatVideoViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsChatVideoViewModel.class);
    }

    @Override
    public int getVariableId() {
        return 5;
    }

    /**
     * Order matters: handler and urlList exist before any callback uses them, and the camera
     * controller is ready before initRtc starts the call. sensorManager is set last; startDevices
     * needs it.
     */
    @Override
    public void initView() {
        handler = new Handler();
        urlList = new ArrayList<>();
        notifyCallStatus();
        initCameraAndFaceUnity();
        initTimer();
        bindListeners();
        updateCallHeader();
        updateFriendVisibility();
        initMessageList();
        initKeyboardListener();
        initRtc();
        sensorManager = AppUtils.getSensorManager();
    }

    /**
     * Avatar and nickname are always updated. The label icon and text change only when non-empty.
     */
    public void updateUserInfo(String userAvatar, String nickName, String labelIconUrl, String labelText) {
        ImageLoader.loadImageWithOptions(binding.ivAvatar, userAvatar, new RequestOptions());
        binding.tvNickName.setText(StringUtils.truncate(nickName, 16));
        if (StringUtils.isNotEmpty(labelIconUrl)) {
            ImageLoader.loadImageWithOptions(binding.ivLabel, labelIconUrl, new RequestOptions());
        }
        if (StringUtils.isNotEmpty(labelText)) {
            binding.tvLabel.setText(labelText);
        }
    }

    /**
     * For bizSource "1" or "4" with callStatus 1, the incoming-call alert starts first. The header
     * shows the from-user when callStatus is 0, otherwise the to-user, with the first tag as the
     * label.
     */
    public void updateCallHeader() {
        if ((channelInfo.getBizSource().equals("1") || channelInfo.getBizSource().equals("4")) &&
                channelInfo.getCallStatus() == 1) {
            viewModel.alertIncomingCall(false);
        }
        String userAvatar = null;
        String nickName = null;
        String labelIconUrl = null;
        String labelText = null;
        if (channelInfo.getCallStatus() == 0) {
            userAvatar = channelInfo.getFromFace();
            nickName = channelInfo.getFromNickName();
            if (ObjectUtils.isNotEmpty(channelInfo.getFromTags())) {
                labelIconUrl = ((LabelInfo) channelInfo.getFromTags().get(0)).getImage();
                labelText = ((LabelInfo) channelInfo.getFromTags().get(0)).getText();
            }
        } else {
            userAvatar = channelInfo.getToFace();
            nickName = channelInfo.getToNickName();
            if (ObjectUtils.isNotEmpty(channelInfo.getToTags())) {
                labelIconUrl = ((LabelInfo) channelInfo.getToTags().get(0)).getImage();
                labelText = ((LabelInfo) channelInfo.getToTags().get(0)).getText();
            }
        }
        updateUserInfo(userAvatar, nickName, labelIconUrl, labelText);
    }

    /**
     * Stores the peer's id, source, IM id, avatar and nickname as JSON in preferences. The peer is
     * chosen by callStatus the same way as in the header.
     */
    public void sendVideoCallInfo() {
        String faceUrl = null;
        String nickname = null;
        String imId = null;
        String userId = null;
        if (channelInfo.getCallStatus() == 0) {
            faceUrl = channelInfo.getFromFace();
            nickname = channelInfo.getFromNickName();
            imId = channelInfo.getFromUserImId();
            userId = channelInfo.getFromUserId();
        } else {
            faceUrl = channelInfo.getToFace();
            nickname = channelInfo.getToNickName();
            imId = channelInfo.getToUserImId();
            userId = channelInfo.getToUserId();
        }
        String source = channelInfo.getToUserSource();
        VideoCallInfo callInfo = new VideoCallInfo(userId, source, imId,
                faceUrl, nickname);
        String videoCallInfoJson = JsonUtils.toJson(callInfo);
        PrefsUtil.putValues(CacheItem.videoCallInfo().withValue(videoCallInfoJson));
    }
}
