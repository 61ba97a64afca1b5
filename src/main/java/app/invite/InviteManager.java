/*
 * Sets up the NIM SDK and turns its events into app events. init starts the SDK with any cached
 * credentials and, in the main process only, registers the custom attachment parser and the
 * observers. loginIm later signs in with the account's IM id and token, caching them for the next
 * start. Kickout, signalling and recent-contact events are posted on RxBus as InviteEventInfo
 * codes or RecentContactInfo. The latest incoming invite is kept in inviteEvent, and loggedIn
 * changes only inside the asynchronous login callbacks.
 */
package app.invite;

import android.app.Activity;
import android.content.Context;

import com.dravano.nim.session.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.weltalia.one.model.chat.InviteEventInfo;
import com.weltalia.one.model.chat.RecentContactInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;

import manager.AccountManager;
import activity.ActivityStackManager;
import app.chat.notify.ChatNotifyDialog;
import bus.RxBus;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.rtc.RtcManager;
import app.util.JsonUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import java.util.List;

public class InviteManager {
    public static final String TAG = InviteManager.class.getSimpleName();

    /**
     * Volatile so that the second null check in getInstance sees a fully built instance from
     * another thread.
     */
    public static volatile InviteManager instance;

    /**
     * Starts false, is set true only by a successful login callback, and is reset to false on
     * failure or exception.
     */
    public boolean loggedIn = false;

    /**
     * Overwritten by each INVITE event that has channel info; no code in this class clears it.
     */
    public InvitedEvent inviteEvent;

    /**
     * Built on first use and then reused, so the register and unregister calls pass the same
     * observer object.
     */
    private Observer<StatusCode> onlineStatusObserver;

    private Observer<List<RecentContact>> recentContactObserver;

    public static InviteManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new InviteManager();
                }
            }
        }
        return instance;
    }

    public void observeClients(boolean register) {
        NIMClient.getService(AuthServiceObserver.class)
                .observeOtherClients(clientsObserver, register);
    }

    public void init(Context context) {
        // buildLoginInfo returns null when nothing is cached. SDK init still runs in every
        // process; only the parser and observers are limited to the main process.
        NIMClient.init(context, buildLoginInfo(), buildSdkOptions());
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(context)) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            // Registers the signalling, other-client, online-status and recent-contact observers.
            // Custom notifications have their own method, observeCustomNotification2.
            observeAll(true);
        }
    }

    public void loginIm() {
        // Returns without change to loggedIn when there is no user info or when either the IM id
        // or the token is empty.
        if (ObjectUtils.isEmpty(AccountManager.getInstance().getUserInfo())) return;
        String imAccount = AccountManager.getInstance().getUserInfo().getImId();
        String imToken = AccountManager.getInstance().getLoginInfo().getImToken();
        if (StringUtils.isEmpty(imAccount) || StringUtils.isEmpty(imToken)) return;
        // create LoginInfo instance
        LoginInfo info = new LoginInfo(imAccount, imToken);
        RequestCallback callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loggedIn = true;
                Logger2.debug(TAG, "-->NIM Login Success imId：" + param.getAccount());
                // Storing account and token here is what lets buildLoginInfo supply them to
                // NIMClient.init on a later start.
                PrefsUtil.putValues(CacheItem.nimAccount().withValue(param.getAccount()),
                        CacheItem.nimToken().withValue(param.getToken()));
            }

            @Override
            public void onFailed(int code) {
                Logger2.error(TAG, "-->NIM Login Fail:" + code);
                loggedIn = false;
            }

            @Override
            public void onException(Throwable e) {
                Logger2.error(TAG, "-->NIM Login Error:" + e.getMessage());
                loggedIn = false;
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Login completes asynchronously, so a first call while logged out starts a login and still
     * returns false. A later call sees the updated flag.
     */
    public boolean ensureLoggedIn() {
        if (!loggedIn) {
            loginIm();
        }
        return loggedIn;
    }

    // if have cache account and token，will auto login
    public LoginInfo buildLoginInfo() {
        // Both cached values must be non-empty; if either is missing the result is null.
        String account = PrefsUtil.getValue(CacheItem.nimAccount());
        String token = PrefsUtil.getValue(CacheItem.nimToken());
        if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    public void observeSignalling(boolean register) {
        // 通话在线状态通知
        NIMClient.getService(SignallingServiceObserver.class)
                .observeOnlineNotification(onlineObserver, register);
    }

    public void observeOnlineStatus2(boolean register) {
        if (onlineStatusObserver == null) onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                Logger2.debug(TAG, "-->observeOnlineStatus：" + statusCode);
                // KICKOUT posts InviteEventInfo code 70010 with no channel; NET_BROKEN is only
                // logged, and other statuses are ignored.
                if (statusCode == StatusCode.KICKOUT) {
                    RxBus.getInstance().post(new InviteEventInfo(70010,null));
                } else if (statusCode == StatusCode.NET_BROKEN) {
                    Logger2.debug(TAG, "-->observeOnlineStatus net error");
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }

    public SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        // 不用SDK的后台服务
        options.disableAwake = true;
        // 不用SDK的进程优先级能力
        options.improveSDKProcessPriority = false;
        return options;
    }

    public void observeCustomNotification2(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    public final void observeAll(boolean register) {
        observeSignalling(register);
        observeClients(register);
        observeOnlineStatus2(register);
        observeRecentContacts(register);
    }

    public final void observeRecentContacts(boolean observe) {
        // Built once and reused for both register and unregister.
        if (recentContactObserver == null) recentContactObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                RxBus.getInstance().post(new RecentContactInfo(messages));
                Activity top = ActivityStackManager.getInstance().getTopActivity();
                // Every event is posted on RxBus first. At most one dialog follows: for the first
                // contact with unread messages, run on the top activity's UI thread. Nothing is
                // shown when there is no top activity.
                for (RecentContact contact : messages) {
                    if (top != null && contact.getUnreadCount() > 0) {
                        top.runOnUiThread(() -> ChatNotifyDialog.showIfEligible(top, contact));
                        break;
                    }
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, observe);
    }

    /**
     * Acts only on a REJECT acknowledgement: it parses the event's custom info JSON into a
     * TalkChannelInfo and posts it with code 70004.
     */
    public void onInviteRejected(InviteAckEvent ev) {
        if (ev.getAckStatus() == InviteAckStatus.REJECT) {
            TalkChannelInfo info = JsonUtils.fromJson(ev.getCustomInfo(), TalkChannelInfo.class);
            RxBus.getInstance().post(new InviteEventInfo(70004, info));
        }
    }

    /**
     * Only CLOSE, CANCEL_INVITE and REJECT post events, with codes 70008, 70007 and 70004. CLOSE
     * and INVITE return early when the event has no channel base info. REJECT and INVITE cast the
     * event to the matching SDK subtype.
     */
    public Observer<ChannelCommonEvent> onlineObserver = new Observer<ChannelCommonEvent>() {
        @Override
        public void onEvent(ChannelCommonEvent event) {
            Logger2.debug(TAG, "-->onlineObserver onEvent");
            SignallingEventType type = event.getEventType();
            switch (type) {
                case LEAVE:
                    Logger2.debug(TAG, "-->onlineObserver:LEAVE");
                    break;
                case CLOSE:
                    Logger2.debug(TAG, "-->onlineObserver:CLOSE");
                    if (ObjectUtils.isEmpty(event.getChannelBaseInfo())) return;
                    RxBus.getInstance().post(new InviteEventInfo(70008, null));
                    break;
                case ACCEPT:
                    Logger2.debug(TAG, "-->onlineObserver:ACCEPT");
                    break;
                case CONTROL:
                    Logger2.debug(TAG, "-->onlineObserver:CONTROL");
                    break;
                case CANCEL_INVITE:
                    Logger2.debug(TAG, "-->onlineObserver:CANCEL_INVITE");
                    RxBus.getInstance().post(new InviteEventInfo(70007, null));
                    break;
                case REJECT:
                    Logger2.debug(TAG, "-->onlineObserver:REJECT");
                    onInviteRejected((InviteAckEvent) event);
                    break;
                case INVITE:
                    Logger2.debug(TAG, "-->onlineObserver:INVITE");
                    if (ObjectUtils.isEmpty(event.getChannelBaseInfo())) return;
                    inviteEvent = (InvitedEvent) event;
                    break;
                case JOIN:
                    Logger2.debug(TAG, "-->onlineObserver:JOIN");

                    break;
                default:
                    break;
            }
        }
    };

    public Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            Logger2.debug(TAG, "-->clientsObserver onEvent");
            if (onlineClients != null && onlineClients.size() != 0) {
                OnlineClient client = onlineClients.get(0);
                int type = client.getClientType();
            }
        }
    };

    public Observer<CustomNotification> notificationObserver = notification -> {
        onCustomNotification(notification);
    };

    public static void onCustomNotification(CustomNotification notification) {

    }

}
