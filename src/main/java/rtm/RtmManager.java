/*
 * Wraps an Agora RTM client as a lazily created singleton that logs in, sends and answers call
 * invitations, and routes incoming peer messages. init creates the client with a listener whose
 * onMessageReceived parses JSON text into RtmNotifyInfo. Depending on the event type, it then
 * forwards a typed copy to registered RtmNotifyListeners, posts InviteEventInfo events on RxBus,
 * or saves a cached flag. init ends with initCallManager, which fetches the call manager and
 * registers a call listener that reports every invitation state change to the server through
 * sendRtmPush. Incoming invitations live in remoteInvitations keyed by order id: they are added on
 * receipt and removed on accept, refuse or cancel, while localInvitation holds only the last one
 * sent.
 */
package rtm;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.chat.ChargeStatusInfo;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.CloseNotificationInfo;
import com.weltalia.one.model.chat.InviteEventInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.chat.UserRtcCallRecordsInfo;
import com.weltalia.one.model.match.RtmMatchInfo;
import com.weltalia.one.model.match.RtmNotifyInfo;
import com.weltalia.one.model.rtc.RtmMarketCallInfo;

import analytics.Analytics;
import bus.RxBus;
import manager.AppManager;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.repository.AppRepository;
import app.util.JsonUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import network.BaseObserver;
import network.ResultCallback2;
import network.RxSchedulers;

import ui.common.CommonUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtmManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * to a partly constructed object.
     */
    public static volatile RtmManager instance;
    /**
     * Null until init runs; login and logout quietly do nothing while it is null, and getRtmClient
     * creates it on demand.
     */
    public RtmClient rtmClient;
    /**
     * Set by initCallManager. acceptInvitation, cancelLocalInvitation, sendInvitation and
     * refuseInvitation check it for null, but refuseRemoteInvitation and registerEventListener
     * require it to be set already.
     */
    public RtmCallManager callManager;
    public Context context;
    /**
     * Holds only the most recent invitation from sendInvitation, so cancelLocalInvitation always
     * targets the last one sent, and each new send replaces it.
     */
    public LocalInvitation localInvitation;
    /**
     * A plain ArrayList iterated by dispatchNotify, so listeners must not add or remove themselves
     * from inside onNotify, or the for-each loop throws ConcurrentModificationException.
     */
    public List<RtmNotifyListener> listeners = new ArrayList<>();
    /**
     * Keyed by the orderId parsed from each invitation's TalkChannelInfo content; a second
     * invitation carrying the same orderId replaces the first.
     */
    public Map<String, RemoteInvitation> remoteInvitations = new HashMap<>();

    /**
     * Only the first caller that finds instance null inside the lock builds it. Construction does
     * not create the RTM client; init or getRtmClient must follow.
     */
    public static RtmManager getInstance() {
        if (instance == null) {
            synchronized (RtmManager.class) {
                if (instance == null) {
                    instance = new RtmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Accepts the pending invitation stored under orderId. With no call manager or no stored
     * invitation, it reports error 90001 with the localized connection-failed text. On success it
     * notifies the caller first, then drops the accepted entry and declines every remaining one.
     */
    public void acceptInvitation(String orderId, ResultCallback2<Void> callback) {
        RemoteInvitation remoteInvitation = remoteInvitations.get(orderId);
        if (callManager != null && remoteInvitation != null) {
            callManager.acceptRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    if (callback != null) {
                        callback.onSuccess(unused);
                    }
                    remoteInvitations.remove(orderId);
                    // When the accepted invitation was the only pending one, there is nothing left
                    // to decline.
                    if (remoteInvitations.size() == 0) {
                        return;
                    }
                    // Refuse every other pending invitation once one has been accepted
                    Set<Map.Entry<String, RemoteInvitation>> entrySet = remoteInvitations.entrySet();
                    for (Map.Entry<String, RemoteInvitation> entry : entrySet) {
                        RemoteInvitation value = entry.getValue();
                        if (value != null) {
                            // The refusal response is set to the invitation's own content, so each
                            // inviter gets back the same channel JSON it sent.
                            value.setResponse(value.getContent());
                            refuseRemoteInvitation(value);
                        }
                    }

                    // Cleared after the loop rather than entry by entry inside it, so the map is
                    // never changed while its entrySet is being iterated.
                    remoteInvitations.clear();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // On failure the invitation stays in remoteInvitations, so it can still be
                    // accepted or refused later.
                    if (callback != null) {
                        callback.onError(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                    }
                }
            });
        } else {

            if (callback != null) {
                callback.onError(new ErrorItem(90001, CommonUtils.getString2(R.string.fs_base_connection_failed)));
            }
        }
    }

    /**
     * Cancels the invitation kept in localInvitation. If nothing was sent or the call manager is
     * missing, it reports -1000 with an empty message. The field is not cleared on success.
     */
    public void cancelLocalInvitation(ResultCallback2<Void> callback) {
        if (callManager != null && localInvitation != null) {
            callManager.cancelLocalInvitation(localInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    if (callback != null) {
                        callback.onSuccess(unused);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onError(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                    }
                }
            });
        } else {

            if (callback != null) {
                callback.onError(new ErrorItem(-1000, ""));
            }
        }
    }

    /**
     * Lazily runs init with the application context the first time the client is asked for. After
     * that the stored client is returned.
     */
    public RtmClient getRtmClient() {
        if (rtmClient == null) {
            init(BaseApplication.getInstance());
        }
        return rtmClient;
    }

    /**
     * 初始化IM
     */
    public void init(Context context) {
        this.context = context;
        // Stays empty only if reading the config throws, and that path ends in the rethrow below.
        String appId = "";
        try {
            appId = AppManager.getInstance().getConfig().getInitConfig().getAgoraAppId();
            // The client listener's callbacks only log, except onMessageReceived, which carries
            // all the routing logic.
            rtmClient = RtmClient.createInstance(this.context, appId, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    Logger2.debug("FsRtmManager", "-->onConnectionStateChanged state = " + state + ", reason = " + reason);
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {
                    Logger2.debug("FsRtmManager", "-->onFileMessageReceivedFromPeer");
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {
                    Logger2.debug("FsRtmManager", "-->onImageMessageReceivedFromPeer");
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    Logger2.debug("FsRtmManager", "-->onMediaDownloadingProgress");
                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    Logger2.debug("FsRtmManager", "-->onMediaUploadingProgress");
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String s) {
                    Logger2.debug("FsRtmManager", "-->onMessageReceived");
                    // Messages with no text are dropped before any parsing or analytics.
                    if (ObjectUtils.isEmpty(rtmMessage) || StringUtils.isEmpty(rtmMessage.getText())) {
                        return;
                    }
                    Logger2.debug("FsRtmManager", "-->onMessageReceived" + JsonUtils.toJson(rtmMessage));
                    if (StringUtils.isJson(rtmMessage.getText())) {
                        // This first, untyped parse only reads eventType and payload. Matching
                        // branches re-parse the whole text with a Gson TypeToken so the payload
                        // becomes the right model; for example, eventType "rtc_match_notify"
                        // matches case-insensitively and yields RtmNotifyInfo<RtmMatchInfo>.
                        RtmNotifyInfo rtmNotifyInfo = JsonUtils.fromJson(rtmMessage.getText(), RtmNotifyInfo.class);
                        // Every JSON message is tracked with its eventType before branching, so
                        // event types no branch matches are still recorded, even though nothing
                        // else happens for them.
                        Analytics.getInstance().track("B00011", "callback", rtmNotifyInfo.getEventType());
                        if ("RTC_MATCH_NOTIFY".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            RtmNotifyInfo<RtmMatchInfo> info = new Gson().fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<RtmMatchInfo>>() {
                            }.getType());
                            dispatchNotify(info);
                        } else if ("RTC_EVENT_SALES_CALL".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            RtmNotifyInfo<RtmMarketCallInfo> info = new Gson().fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<RtmMarketCallInfo>>() {
                            }.getType());
                            dispatchNotify(info);
                        } else if ("RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            RtmNotifyInfo<ChargeStatusInfo> info = new Gson().fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<ChargeStatusInfo>>() {
                            }.getType());
                            dispatchNotify(info);
                        } else if ("UP_EVENT_OPEN_VIP_SUCCESS".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            RtmNotifyInfo<ChargeVipStatusInfo> info = new Gson().fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<ChargeVipStatusInfo>>() {
                            }.getType());
                            dispatchNotify(info);
                        } else if ("UP_EVENT_VIP_EXPIRE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            RtmNotifyInfo<ChargeVipStatusInfo> info = new Gson().fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<ChargeVipStatusInfo>>() {
                            }.getType());
                            dispatchNotify(info);
                        } else if ("APP_RED_DOT".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            // The payload is a list of strings, and only "USER_RTC_CALL_RECORDS"
                            // is acted on, matched case-sensitively, unlike the event type. The
                            // flag is both posted on RxBus and saved to prefs as JSON so it
                            // persists. Listeners are not notified for this event.
                            List<String> list = JsonUtils.parseList(rtmNotifyInfo.getPayload(), String.class);
                            if (ObjectUtils.isEmpty(list)) {
                                return;
                            }
                            for (String point : list) {
                                if (point.equals("USER_RTC_CALL_RECORDS")) {
                                    RxBus.getInstance().post(new UserRtcCallRecordsInfo(true));
                                    UserRtcCallRecordsInfo info = new UserRtcCallRecordsInfo(true);
                                    PrefsUtil.save(CacheItem.userRtcCallRecords().withValue(JsonUtils.toJson(info)));
                                }
                            }
                            return;
                        } else if ("RTC_CHANNEL_CLOSE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            CloseNotificationInfo closeNotificationInfo = JsonUtils.fromJson(
                                    JsonUtils.toJson(rtmNotifyInfo.getPayload()),
                                    CloseNotificationInfo.class);
                            if (ObjectUtils.isEmpty(closeNotificationInfo)) {
                                return;
                            }
                            if (StringUtils.isEmpty(closeNotificationInfo.getReason())) {
                                return;
                            }
                            // Reason "noBalance" posts 70008 and "close" posts 70009, both with
                            // the channel name. Any other reason, or a different letter case,
                            // posts nothing.
                            if (closeNotificationInfo.getReason().equals("noBalance")) {
                                RxBus.getInstance().post(new InviteEventInfo(70008, new TalkChannelInfo(closeNotificationInfo.getChannelName())));
                            } else if (closeNotificationInfo.getReason().equals("close")) {
                                RxBus.getInstance().post(new InviteEventInfo(70009, new TalkChannelInfo(closeNotificationInfo.getChannelName())));
                            }
                        } else if ("RTC_SALES_NOTICE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            // Sales notices use the same RtmMarketCallInfo payload type as sales
                            // calls.
                            RtmNotifyInfo<RtmMarketCallInfo> info = new Gson().fromJson(rtmMessage.getText(), new TypeToken<RtmNotifyInfo<RtmMarketCallInfo>>() {
                            }.getType());
                            dispatchNotify(info);
                        }
                    } else {
                        // Text that is not JSON is only tracked in analytics, never dispatched.
                        Analytics.getInstance().track("B00011", "callback", rtmMessage.getText());
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    Logger2.debug("FsRtmManager", "-->onPeersOnlineStatusChanged");
                }

                @Override
                public void onTokenExpired() {
                    Logger2.debug("FsRtmManager", "-->onTokenExpired");
                }
            });
            // Runs after rtmClient is assigned, so the getRtmClient call inside initCallManager
            // returns this client instead of starting init again.
            initCallManager();
        } catch (Exception e) {
            Log.getStackTraceString(e);
            // Any failure, whether missing config or an SDK error, is rethrown with its stack
            // trace, so a caller never continues with a half-built manager.
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Goes through getRtmClient. If no client exists yet, that triggers init, which itself ends by
     * calling initCallManager, so the event listener gets registered from both calls.
     */
    public void initCallManager() {
        callManager = getRtmClient().getRtmCallManager();
        registerEventListener();
    }

    /**
     * textInfo should be TalkChannelInfo JSON, because the call listener later parses the
     * invitation content that way to report and post events. localInvitation is replaced before
     * the send result is known.
     */
    public void sendInvitation(String strFsUser, String textInfo, ResultCallback2<Void> callback) {
        if (callManager == null) {
            if (callback != null) {
                callback.onError(new ErrorItem(90001, CommonUtils.getString2(R.string.fs_base_connection_failed)));
            }
            return;
        }
        localInvitation = callManager.createLocalInvitation(strFsUser);
        localInvitation.setContent(textInfo);
        callManager.sendLocalInvitation(localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                if (callback != null) {
                    callback.onSuccess(unused);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                }
            }
        });
    }

    /**
     * With no client yet, login and logout return without ever calling the listener.
     */
    public void login(String token, String userId, ResultCallback listener) {
        if (rtmClient != null) {
            rtmClient.login(token, userId, listener);
        }
    }

    public void logout(ResultCallback listener) {
        if (rtmClient != null) {
            rtmClient.logout(listener);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice gets each notification twice, and
     * each removeListener call removes only one copy.
     */
    public void addListener(RtmNotifyListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RtmNotifyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the call id and RTC channel name from the invitation content and reports them with the
     * event name. Any parse or reporting exception is logged and swallowed, so the SDK callback
     * that called it carries on.
     */
    public final void pushLocalInvitation(LocalInvitation invitation, String event, String rtmRemoteInvitationFailure) {
        try {
            TalkChannelInfo channelInfo = JsonUtils.fromJson(invitation.getContent(), TalkChannelInfo.class);
            sendRtmPush(channelInfo.getId(), channelInfo.getRtcChannelName(), event, rtmRemoteInvitationFailure);
        } catch (Exception e) {
            Logger2.error("FsRtmManager", "-->onRtmLocalPush e:" + e.getMessage());
        }
    }

    /**
     * Same as pushLocalInvitation, for invitations received from a peer;
     * rtmRemoteInvitationFailure carries the SDK error code only for failure events.
     */
    public final void pushRemoteInvitation(RemoteInvitation invitation, String event, String rtmRemoteInvitationFailure) {
        try {
            TalkChannelInfo channelInfo = JsonUtils.fromJson(invitation.getContent(), TalkChannelInfo.class);
            sendRtmPush(channelInfo.getId(), channelInfo.getRtcChannelName(), event, rtmRemoteInvitationFailure);
        } catch (Exception e) {
            Logger2.error("FsRtmManager", "-->onRtmRemotePush e:" + e.getMessage());
        }
    }

    /**
     * Fire-and-forget report tagged "rtm.push", run on the IO scheduler and observed on the main
     * thread. Both outcomes are only logged, and nothing is retried.
     */
    public final void sendRtmPush(String callId, String channelId, String event, String rtmRemoteInvitationFailure) {
        AppRepository.getInstance().reportCall(callId, channelId, event, rtmRemoteInvitationFailure, "rtm.push").compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<NullResult>() {
            @Override
            public void onFailure(int code, String s) {
                Logger2.debug("FsRtmManager", "-->onRtmPush onFailure");
            }

            @Override
            public void onSuccess(NullResult result) {
                Logger2.debug("FsRtmManager", "-->onRtmPush onSuccess");
            }
        });
    }

    /**
     * Local callbacks cover invitations this client sent, and remote callbacks cover invitations
     * it received. Every callback reports its event through the push helpers, and the failure
     * variants pass the SDK error code as a string. Only refused local, received remote and
     * canceled remote invitations also post RxBus events, with codes 70004, 70005 and 70007.
     */
    public void registerEventListener() {
        callManager.setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
                Logger2.debug("FsRtmManager", "-->onLocalInvitationAccepted " + "-->A");
                pushLocalInvitation(localInvitation, "onLocalInvitationAccepted", null);
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                Logger2.debug("FsRtmManager", "-->onLocalInvitationCanceled " + "-->A");
                pushLocalInvitation(localInvitation, "onLocalInvitationCanceled", null);
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
                Logger2.debug("FsRtmManager", "-->onLocalInvitationFailure " + "-->A");
                pushLocalInvitation(localInvitation, "onLocalInvitationFailure", String.valueOf(i));
            }

            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                Logger2.debug("FsRtmManager", "-->onLocalInvitationReceivedByPeer " + "-->A");
                pushLocalInvitation(localInvitation, "onLocalInvitationReceivedByPeer", null);
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {
                Logger2.debug("FsRtmManager", "-->onLocalInvitationRefused " + "-->A " + "-->s = " + s);
                pushLocalInvitation(localInvitation, "onLocalInvitationRefused", null);
                // The content is parsed again here, outside the push helper, to give the 70004
                // event its channel info.
                TalkChannelInfo channelInfo = JsonUtils.fromJson(localInvitation.getContent(), TalkChannelInfo.class);
                RxBus.getInstance().post(new InviteEventInfo(70004, channelInfo));
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                Logger2.debug("FsRtmManager", "-->onRemoteInvitationAccepted " + "-->B");
                // Only reported here; accepted entries are removed from the map by
                // acceptInvitation instead.
                pushRemoteInvitation(remoteInvitation, "onRemoteInvitationAccepted", null);
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                Logger2.debug("FsRtmManager", "-->onRemoteInvitationCanceled " + "-->B");
                pushRemoteInvitation(remoteInvitation, "onRemoteInvitationCanceled", null);
                // Nothing is posted when the content cannot be parsed. Otherwise the canceled
                // invitation is removed from remoteInvitations here.
                TalkChannelInfo channelInfo = JsonUtils.fromJson(remoteInvitation.getContent(), TalkChannelInfo.class);
                if (ObjectUtils.isEmpty(channelInfo)) {
                    return;
                }
                remoteInvitations.remove(channelInfo.getOrderId());
                RxBus.getInstance().post(new InviteEventInfo(70007, channelInfo));
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
                Logger2.debug("FsRtmManager", "-->onRemoteInvitationFailure " + "-->B");
                pushRemoteInvitation(remoteInvitation, "onRemoteInvitationFailure", String.valueOf(i));
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                Logger2.debug("FsRtmManager", "-->onRemoteInvitationReceived " + "-->B");
                pushRemoteInvitation(remoteInvitation, "onRemoteInvitationReceived", null);
                // The invitation is stored before 70005 is posted, so a handler reacting to that
                // event can accept or refuse it by orderId right away.
                TalkChannelInfo channelInfo = JsonUtils.fromJson(remoteInvitation.getContent(), TalkChannelInfo.class);
                if (ObjectUtils.isEmpty(channelInfo)) {
                    return;
                }
                remoteInvitations.put(channelInfo.getOrderId(), remoteInvitation);
                RxBus.getInstance().post(new InviteEventInfo(70005, channelInfo));
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                Logger2.debug("FsRtmManager", "-->onRemoteInvitationRefused " + "-->B");
                // Only reported here; refuseInvitation is what removes the entry from the map.
                pushRemoteInvitation(remoteInvitation, "onRemoteInvitationRefused", null);
            }
        });
    }

    /**
     * Used by acceptInvitation to decline the other pending invitations. The outcome is only
     * logged, and remoteInvitations is left for the caller to update.
     */
    public final void refuseRemoteInvitation(RemoteInvitation remoteInvitation) {
        callManager.refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Logger2.debug("FsRtmManager", "-->refuseRemoteInvitation success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logger2.debug("FsRtmManager", "-->refuseRemoteInvitation onFailure:" + errorInfo.getErrorDescription());
            }
        });
    }

    /**
     * Declines the invitation stored under orderId, setting reason as its response only when
     * reason is non-empty. The entry is removed only on success. With no call manager or no stored
     * invitation, nothing happens and the callback is not called.
     */
    public void refuseInvitation(String orderId, String reason, ResultCallback2<Void> callback) {
        RemoteInvitation remoteInvitation = remoteInvitations.get(orderId);
        if (callManager != null && remoteInvitation != null) {
            if (StringUtils.isNotEmpty(reason)) {
                remoteInvitation.setResponse(reason);
            }
            callManager.refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    if (callback != null) {
                        callback.onSuccess(unused);
                    }
                    remoteInvitations.remove(orderId);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onError(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                    }
                }
            });
        }
    }

    /**
     * Calls each listener in registration order on the calling thread, which for notifications is
     * the RTM client listener's thread. A listener that throws stops delivery to the ones after
     * it.
     */
    public void dispatchNotify(RtmNotifyInfo info) {
        for (RtmNotifyListener listener : listeners) {
            listener.onNotify(info);
        }
    }
}
