/*
 * Drives a call screen: it places and receives call invitations through CallInviter and an RxBus
 * stream, listens for IM messages to show chat text and gift animations, and sends call-related
 * requests such as gifts, chat logs, ratings, status and feedback through the repository. Results
 * reach the screen as single-delivery LiveData events, with numeric codeEvent values for successes
 * and ErrorItem objects for failures. setCallParticipants must run first: callRole decides whether
 * peerImAccount or selfImAccount is the target of cancelCall, sendGift and sendChatMessage, and
 * both accounts filter incoming messages. subscribeEvents and unsubscribeEvents pair up the bus
 * and IM observers, and onDestroy stops any ringing.
 */
package com.weltalia.one.fsbiz.chat;

import android.app.Application;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.repository.AppRepository;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import com.dravano.nim.attachment.GiftAttachment;
import com.dravano.nim.entity.GiftModel;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.weltalia.one.R;
import com.weltalia.one.model.chat.InviteEventInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.gift.GiftInfo;
import com.weltalia.one.model.im.IMChatBody;
import com.weltalia.one.model.user.ChannelUserInfo;
import com.weltalia.one.model.user.UserBalanceInfo;

import ui.common.CommonUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import app.invite.CallInviter;
import app.invite.InviteCallback;

import network.BaseObserver;
import network.RxSchedulers;

import bus.RxBus;
import bus.RxSubscriptions;

import manager.AccountManager;

import rtm.RtmManager;

/**
 * 视频聊天窗口页面
 */
public class FsChatVideoViewModel extends BaseViewModel<AppRepository> implements InviteCallback {

    /**
     * Used as the prefix for log lines and as the debugging tag passed to the AsyncPlayer in the
     * constructor.
     */
    public static final String logTag = FsChatVideoViewModel.class.getSimpleName();

    // 通用UI事件

    public   SingleLiveEvent<Integer>         codeEvent    = new SingleLiveEvent<>();
    public   SingleLiveEvent<ErrorItem>       errorEvent   = new SingleLiveEvent<>();

    /**
     * Created in the constructor with this view model as its listener, so the outcome of
     * startVideoCall comes back through onInviteAccepted or onInviteFailed.
     */
    public   CallInviter                      callManager;

    // 通话控制

    public   SingleLiveEvent<InviteEventInfo> inviteEvent  = new SingleLiveEvent<>();

    // 通话相关

    public   SingleLiveEvent<List<GiftInfo>>  giftListEvent = new SingleLiveEvent<>();
    public   SingleLiveEvent<Double>          balanceEvent  = new SingleLiveEvent<>();
    public   SingleLiveEvent<Boolean>           giftSentEvent = new SingleLiveEvent<>();
    public   SingleLiveEvent<IMMessage>   messageEvent  = new SingleLiveEvent<>();
    public   SingleLiveEvent<URL>             giftSvgaEvent = new SingleLiveEvent<>();
    public   SingleLiveEvent<TalkChannelInfo> channelEvent  = new SingleLiveEvent<>();
    public   SingleLiveEvent<ChannelUserInfo> channelUserEvent  = new SingleLiveEvent<>();



    public   AsyncPlayer                      player;
    public   Disposable                       inviteSubscription;
    public   Disposable                       messageSubscription;
    /**
     * Holds a method reference to onMessagesReceived in a final field, so the same object is
     * passed when observing in subscribeEvents and when stopping in unsubscribeEvents.
     */
    public   final Observer<List<IMMessage>>  messageObserver;

    /**
     * A value of 1 makes peerImAccount the counterpart for outgoing requests; any other value
     * selects selfImAccount.
     */
    public   int                         callRole;

    public   String                      peerImAccount;

    public   String                      selfImAccount;

    /**
     * Records the flag last passed to fetchGiftList.
     */
    public   boolean videoEnabled;

    /**
     * Called by the IM SDK with each batch of received messages; an empty batch returns at once. A
     * text message with content whose remote extension has a non-empty salesCallRefuseWord or
     * strategyMessage is skipped entirely, attachment included. Otherwise its text is posted to
     * messageEvent only when it came from selfImAccount or peerImAccount. Messages from other
     * accounts produce no event.
     */
    private void onMessagesReceived(List<IMMessage> messages) {

        if(ObjectUtils.isEmpty(messages)){
            return;
        }
        for(NIMMessage message : messages){

            Logger2.info(logTag,"-->IMMessage");
            if(message.getMsgType()== MsgTypeEnum.text&&message.getContent()!=null){
                if(ObjectUtils.isNotEmpty(message.getRemoteExtension())){
                    if(ObjectUtils.isNotEmpty(message.getRemoteExtension().get("salesCallRefuseWord"))
                            ||ObjectUtils.isNotEmpty(message.getRemoteExtension().get("strategyMessage"))){
                        continue;
                    }
                }
                if(message.getFromAccount().equals(selfImAccount)||message.getFromAccount().equals(peerImAccount)){
                    messageEvent.postValue((IMMessage) message);
                }
            }
            // Text messages fall through to this check as well, so a text message that also
            // carries a gift attachment can post to both messageEvent and giftSvgaEvent.
            if(ObjectUtils.isEmpty(message.getAttachment())){
                continue;
            }
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment instanceof GiftAttachment) {
                if(message.getFromAccount().equals(selfImAccount)||message.getFromAccount().equals(peerImAccount)){
                    GiftAttachment giftAttachment = (GiftAttachment) msgAttachment;
                    GiftModel giftModel = giftAttachment.getGiftModel();
                    URL url = null;
                    // A malformed address leaves url null, so nothing is posted and the loop goes
                    // on to the next message.
                    try {
                        url = new URL(giftModel.getSvgaUrl());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    if (ObjectUtils.isNotEmpty(url)) {
                        giftSvgaEvent.postValue(url);
                    }
                }
            }
        }
    }

    /**
     * Success path of startVideoCall: it clears the loading shown there and hands the accepted
     * channel to the screen.
     */
    @Override public void onInviteAccepted(TalkChannelInfo channelInfo) {
        dismissLoading();
        channelEvent.postValue(channelInfo);
    }
    @Override
    public void onInviteFailed(int code, String message) {
        // Failure code 4002 is reported to the screen as 4006; every other code and message pass
        // through unchanged.
        if (code == 4002) {
            errorEvent.postValue(new ErrorItem(4006, message));
        } else {
            errorEvent.postValue(new ErrorItem(code, message));
        }
    }

    /**
     * Empty invite events from the bus are dropped; others go to the screen as they are.
     */
    private void onInviteReceived(InviteEventInfo inviteEvent) {
        if(ObjectUtils.isEmpty(inviteEvent)){
            return;
        }
        this.inviteEvent.postValue(inviteEvent);
    }

    /**
     * Only the exact string "P00006" is acted on, becoming codeEvent 199; other bus strings are
     * ignored here.
     */
    private void onCodeReceived(String s) {
        if("P00006".equals(s)){
            codeEvent.postValue(199);
        }
    }

    /**
     * Reports the call with the fixed tag "rtc.push"; both outcomes are only logged, so the screen
     * receives no event.
     */
    public void pushRtmMessage(String id, String imId, String userId,String orderId) {

        model.reportCall(id, imId, userId, orderId,"rtc.push")
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override public void onSuccess(NullResult nullResult) {
                        Logger2.info(logTag, "-->onRtmPush onSuccess");
                    }

                    @Override public void onFailure(int errorCode, String errorMsg) {
                        Logger2.info(logTag, "-->onRtmPush onFailure");
                    }
                });
    }

    /**
     * Plays the app's raw ringtone on the ring stream with looping on, so it continues until
     * stopAlert stops the player.
     */
    public void playRingtone() {
        Uri notification = Uri.parse("android.resource://" + getApplication().getPackageName() + "/" + R.raw.fs_incoming_call_ring);
        player.play(getApplication(), notification, true, AudioManager.STREAM_RING);
    }




    /**
     * With callRole 1 the peer's account is sent, otherwise the self account; it is sent with
     * status 0. Success posts codeEvent 202, and failure posts an ErrorItem.
     */
    public void cancelCall() {
        String account;
        if (callRole == 1) {
            account = peerImAccount;
        } else {
            account = selfImAccount;
        }
        model.updateStatus(account,0)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult object) {
                        codeEvent.postValue(202);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        errorEvent.postValue(new ErrorItem(code, message));
                    }
                });
    }


    /**
     * Finishes the screen whether rateUser succeeds or fails; a failure is only logged.
     */
    public void requestAndRefresh(String accountId, String ralationTags) {
        model.rateUser(accountId, ralationTags)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult response) {
                        finish();
                    }

                    @Override public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(logTag, "-->errorCode:"+errorCode+",errorMsg:"+errorMsg);
                        finish();
                    }
                });

    }


    /**
     * Calls followUser with the channel id and posts codeEvent 200 on both outcomes, so the screen
     * moves on the same way whether the request succeeds or not.
     */
    public void closeChannel(TalkChannelInfo channelInfo) {
        showLoading();
        model.followUser(channelInfo.getId())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        codeEvent.postValue(200);
                    }

                    @Override public void onFailure(int errorCode, String errorMsg) {
                        codeEvent.postValue(200);
                    }
                });
    }

    /**
     * Posts only the balance number from the response; failures are logged and produce no event.
     */
    public void fetchBalance() {
        model.getBalance()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<UserBalanceInfo>() {
                    @Override
                    public void onSuccess(UserBalanceInfo info) {
                        balanceEvent.postValue(info.getUserBalance());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(logTag,"-->onFailure getBalance errorCode:"+errorCode+", errorMsg:"+errorMsg);

                    }
                });
    }

    /**
     * Requests the first page of up to 100 gifts for the current user's business type.
     * videoEnabled is stored before the request, whatever its outcome. On failure the screen gets
     * a toast instead of an error event.
     */
    public void fetchGiftList(boolean isVideoChannel) {

        videoEnabled = isVideoChannel;

        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        params.put("businessType",AccountManager.getInstance().getUser().getUserType());
        model.getGiftList(params)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<PageListInfo<GiftInfo>>() {
                       @Override
                       public void onSuccess(PageListInfo<GiftInfo> info) {
                           giftListEvent.postValue(info.getList());
                       }

                       @Override
                       public void onFailure(int errorCode, String errorMsg) {
                           Logger2.error(logTag,"-->onFailure getGiftData errorCode:"+errorCode+", errorMsg:"+errorMsg);
                           dismissLoading();
                           showToast(CommonUtils.getString(R.string.load_gift_data_error));
                       }
                   });

    }


    /**
     * Always sends exactly one unit of the chosen gift to the account picked by callRole. Loading
     * is cleared on both outcomes, and success posts true to giftSentEvent.
     */
    public void sendGift(GiftInfo giftInfo) {
        showLoading();
        Map<String, Object> reqMap = new ArrayMap<>();

        if(callRole==1){
            reqMap.put("toUserId", peerImAccount);
        }else {
            reqMap.put("toUserId", selfImAccount);
        }

        reqMap.put("shopId", giftInfo.getShopId());
        reqMap.put("itemId", giftInfo.getId());
        reqMap.put("number", 1);
        model.sendGift(reqMap)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        dismissLoading();
                        giftSentEvent.postValue(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissLoading();
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * The recipient is chosen by callRole as in sendGift. The text is wrapped in an IMChatBody and
     * uploaded with message type 0 and source "video", and the translated text goes under
     * toUserSource. Success posts codeEvent 201.
     */
    public void sendChatMessage(String text, String translatedText) {

        IMChatBody body = new IMChatBody(text);
        Map<String, Object> reqMap = new HashMap<>();
        if(callRole==1){
            reqMap.put("toUserImId", peerImAccount);
        }else {
            reqMap.put("toUserImId", selfImAccount);
        }

        reqMap.put("body", body);
        reqMap.put("messageType", 0);
        reqMap.put("source", "video");
        reqMap.put("toUserSource", translatedText);
        model.uploadLog(reqMap)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<Object>() {
                       @Override
                       public void onSuccess(Object body) {
                           codeEvent.postValue(201);
                       }

                       @Override
                       public void onFailure(int errorCode, String errorMsg) {
                           errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                       }
                   });
    }

    /**
     * Sends 1 or 0 through setOnlineState and stores that same value as the local translate status
     * only on success, so a failed request leaves the local setting unchanged and posts an
     * ErrorItem instead.
     */
    public void setTranslateEnabled(boolean enabled) {
        model.setOnlineState(enabled ? 1 : 0)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                       @Override
                       public void onSuccess(NullResult response) {
                           AccountManager.getInstance().getSettings().setTranslateStatus(enabled ? 1 : 0);
                       }

                       @Override
                       public void onFailure(int errorCode, String errorMsg) {
                           errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                       }
                   });
    }


    /**
     * A behavior of -1 sends nothing; any other value goes to saveSetting as its decimal string,
     * for example 2 as "2". The outcome is only logged.
     */
    public void triggerMsgEvent(String result, int behavior) {
        if (behavior == -1) {
            return;
        }
        model.saveSetting(result, String.valueOf(behavior))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                       @Override
                       public void onSuccess(NullResult nullResult) {
                           Logger2.info(logTag, "-->triggerMsgEvent onSuccess");
                       }

                       @Override
                       public void onFailure(int errorCode, String errorMsg) {
                           Logger2.error(logTag, "-->triggerMsgEvent onFailure errorCode:"+errorCode+",errorMsg:"+errorMsg);
                       }
                   });
    }

    /**
     * Works like triggerMsgEvent but calls submitFeedback; -1 likewise sends nothing, and the
     * outcome is only logged.
     */
    public void triggerVideoEvent(String result, int behavior) {
        if (behavior == -1) {
            return;
        }
        model.submitFeedback(result, String.valueOf(behavior))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                       @Override
                       public void onSuccess(NullResult nullResult) {
                           Logger2.info(logTag, "-->triggerVideoEvent onSuccess");
                       }

                       @Override
                       public void onFailure(int errorCode, String errorMsg) {
                           Logger2.error(logTag, "-->triggerVideoEvent onFailure errorCode:"+errorCode+",errorMsg:"+errorMsg);
                       }
                   });
    }

    /**
     * The invitation is refused over RTM only after updateProfile succeeds, passing the order id
     * and the channel serialized as JSON; on failure nothing is refused and the error is only
     * logged.
     */
    public void reportChannelOrder(TalkChannelInfo channelInfo,String cancelReason) {

        model.updateProfile(channelInfo.getId(),cancelReason)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        String data = JsonUtils.toJson(channelInfo);
                        RtmManager.getInstance().refuseInvitation(channelInfo.getOrderId(),data,null);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(logTag,"-->errorCode:"+errorCode+",errorMsg:"+errorMsg);
                    }
                });
    }

    /**
     * These fields stay null until this runs, and message filtering and the send methods all read
     * them, so call it before starting or answering a call.
     */
    public void setCallParticipants(int role, String selfAccount,String peerAccount) {
        callRole = role;
        selfImAccount = selfAccount;
        peerImAccount = peerAccount;
    }

    /**
     * The observer, player and call inviter are all assigned here, so they exist before
     * subscribeEvents registers messageObserver or any alert plays.
     */
    public FsChatVideoViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        messageObserver = this::onMessagesReceived;
        player = new AsyncPlayer(logTag);
        callManager = new CallInviter();
        callManager.setListener(this);
    }


    /**
     * The ringtone always plays, while vibration starts only when isSpeaker is true. Repeat index
     * 0 loops the whole pattern: wait 200 ms, vibrate 400, pause 600, vibrate 800, then again
     * until stopAlert cancels it.
     */
    public void alertIncomingCall(boolean isSpeaker) {
        playRingtone();
        if(isSpeaker){
            // 开始震动,并重复
            long[] pattern = {200, 400, 600, 800};
            AppUtils.getVibrator().vibrate(pattern, 0);
        }
    }

    /**
     * Stops both the looping ringtone and the repeating vibration; onDestroy also calls it.
     */
    public void stopAlert() {
        player.stop();
        AppUtils.getVibrator().cancel();
    }

    /**
     * Registers invite events and code strings from the bus and the IM receive observer;
     * unsubscribeEvents undoes each of the three.
     */
    @Override public void subscribeEvents() {
        inviteSubscription = RxBus
                .getDefault()
                .toObservable(InviteEventInfo.class)
                .subscribe(this::onInviteReceived);
        RxSubscriptions.add(inviteSubscription);
        messageSubscription = RxBus
                .getDefault()
                .toObservable(String.class)
                .subscribe(this::onCodeReceived);
        RxSubscriptions.add(messageSubscription);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }


    @Override public void unsubscribeEvents() {
        RxSubscriptions.remove(inviteSubscription);
        RxSubscriptions.remove(messageSubscription);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so a ringtone or vibration still active when the view
        // model is destroyed is stopped.
        stopAlert();
    }

    /**
     * s1 selects two behavior values, both sent with s. "P00008" or "P00009" gives message 1 and
     * video 1; "P00014" or "P00019" gives message 2 and video 2. Any other code sets both to -1,
     * which makes both calls return without a request. An empty s1 returns before either call.
     */
    public void triggerEventByCode(String s, String s1) {
        if (StringUtils.isEmpty(s1)) {
            return;
        }
        int msgEvent = 2;
        int videoEvent = 1;
        switch (s1) {
            case "P00008":
            case "P00009":
                msgEvent = 1;
                break;
            case "P00014":
            case "P00019":
                videoEvent = 2;
                break;
            default:
                msgEvent = -1;
                videoEvent = -1;
                break;
        }
        triggerMsgEvent(s, msgEvent);
        triggerVideoEvent(s, videoEvent);
    }


    /**
     * The int id is sent as its decimal string, for example 42 as "42"; success posts the user to
     * channelUserEvent, and failures are only logged.
     */
    public void fetchChannelUser(int channelUserId) {
        model.getChannelUser(String.valueOf(channelUserId))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ChannelUserInfo>() {
                       @Override
                       public void onSuccess(ChannelUserInfo channelUserInfo) {
                           channelUserEvent.postValue(channelUserInfo);
                       }

                       @Override
                       public void onFailure(int errorCode, String errorMsg) {
                           Logger2.error(logTag,"-->errorCode = "+errorCode+"，errorMsg = "+errorMsg);
                       }
                   });
    }

    /**
     * Shows loading and starts the invitation through CallInviter with the repository; the result
     * arrives asynchronously through onInviteAccepted, which hides the loading, or through
     * onInviteFailed.
     */
    public void startVideoCall(String imId, String userId,String userCode,String orderId) {
        showLoading();
        callManager.createChannel(model, "2", userCode, imId, userId,orderId);
    }
}
