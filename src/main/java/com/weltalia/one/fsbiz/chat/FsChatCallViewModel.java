/*
 * Drives the incoming-call flow for FsChatCallActivity, which sets context and channelInfo and
 * then calls acceptCall, updateCallStatus or setRingingState. acceptCall hands the answer to a
 * CallInviter, which reports back through the InviteCallback methods: success opens the video page
 * and failure posts to errorEvent. A finished updateCallStatus request, or a bus event with code
 * 70007 for the same channel id, ends in endCall, which silences ringing and vibration and closes
 * the page.
 */
package com.weltalia.one.fsbiz.chat;

import com.weltalia.one.R;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.weltalia.one.model.chat.InviteEventInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;

import activity.ActivityStackManager;
import bus.RxBus;
import bus.RxSubscriptions;
import app.invite.CallInviter;
import app.invite.InviteCallback;
import io.reactivex.disposables.Disposable;
import network.BaseObserver;
import network.RxSchedulers;
import app.repository.AppRepository;
import rtm.RtmManager;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.Logger2;
import app.util.ObjectUtils;

/**
 * 通话邀请
 */
public class FsChatCallViewModel extends BaseViewModel<AppRepository> implements InviteCallback {
    public static final String TAG = FsChatCallViewModel.class.getSimpleName();

    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public Context context;
    public Disposable subscription;
    public CallInviter callManager;
    public TalkChannelInfo channelInfo;
    /**
     * A single player instance, so stopAllSounds stops whatever playRingtone started; a new play
     * call replaces any sound already playing.
     */
    public AsyncPlayer ringPlayer = new AsyncPlayer(TAG);

    public FsChatCallViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        callManager = new CallInviter();
        callManager.setListener(this);
    }

    private void onInviteEvent(InviteEventInfo info) {
        if (ObjectUtils.isEmpty(info)) {
            return;
        }
        // Only a 70007 event whose channel id equals this screen's channel ends the call; other
        // channels and events without channel info are ignored.
        if (70007 == info.getEventCode() &&
                ObjectUtils.isNotEmpty(info.getChannelInfo()) &&
                info.getChannelInfo().getId().equals(channelInfo.getId())) {
            endCall();
        }
    }

    public void stopAllSounds() {
        ringPlayer.stop();
        AppUtils.getVibrator().cancel();
    }

    public void releaseCallState() {
        stopAllSounds();
    }

    public void closeCallPage() {
        finish();
    }

    @Override
    public void onInviteAccepted(TalkChannelInfo channelInfo) {
        // The parameter hides the field. The page source is set on the accepted channel passed in,
        // which then goes to FsChatVideoActivity.
        releaseCallState();
        channelInfo.setPageSource("E00029");
        FsChatVideoActivity.startWithChannel(context, channelInfo, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 关闭所有来电界面
        for (Activity a : ActivityStackManager.getStack()) {
            if (a instanceof FsChatCallActivity) {
                a.finish();
            }
        }
    }

    @Override
    public void onInviteFailed(int code, String message) {
        errorEvent.postValue(new ErrorItem(code, message));
    }

    @Override
    public void subscribeEvents() {
        subscription = RxBus.getDefault().toObservable(InviteEventInfo.class).subscribe(info -> onInviteEvent(info));
        RxSubscriptions.add(subscription);
    }

    @Override
    public void unsubscribeEvents() {
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the Activity reference so the view model stops holding the destroyed activity.
        context = null;
    }

    public void endCall() {
        releaseCallState();
        closeCallPage();
    }

    public void playRingtone() {
        String path = "android.resource://" + getApplication().getPackageName() + "/" + R.raw.fs_incoming_call_ring;
        Uri uri = Uri.parse(path);
        ringPlayer.play(getApplication(), uri, true, AudioManager.STREAM_RING);
    }

    public void playRingtoneAgain() {
        // 播放铃声
        String path = "android.resource://" + getApplication().getPackageName() + "/" + R.raw.fs_incoming_call_ring;
        Uri uri = Uri.parse(path);
        ringPlayer.play(getApplication(), uri, true, AudioManager.STREAM_RING);
    }

    public void acceptCall() {
        showLoading();
        callManager.answerCall(repository, channelInfo);
    }

    public void updateCallStatus(String sessionId, String acceptCode) {
        showLoading();
        // endCall runs on both failure and success, so the page closes whatever the server
        // answers.
        repository.updateProfile(sessionId, acceptCode).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.warn(TAG, "-->errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                        endCall();
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        String extra = null;
                        // If a channel is set, it is serialized to JSON and sent as the extra of
                        // the RTM refusal for its order id.
                        if (null != channelInfo) {
                            extra = JsonUtils.toJson(channelInfo);
                            // 发送拒绝信号
                            RtmManager.getInstance().refuseInvitation(channelInfo.getOrderId(), extra, null);
                        }
                        endCall();
                    }
                });
    }

    public void setRingingState(boolean ringing) {
        if (ringing) {
            playRingtone();
        } else {
            playRingtoneAgain();
        }
        // Durations in ms alternate off and on: wait 200, vibrate 400, wait 600, vibrate 800. The
        // pattern repeats from index 0 until stopAllSounds cancels it.
        AppUtils.getVibrator().vibrate(new long[]{200, 400, 600, 800}, 0);
    }
}
