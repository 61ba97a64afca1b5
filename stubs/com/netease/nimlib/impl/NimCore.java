// Stand-in for the NetEase IM SDK client: the services NIMClient hands out, bound to the account logged in on this process.
package com.netease.nimlib.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the SDK, no server is involved: one object answers every service from NimHub in this
 * process, and other-client observers are registered but never called.
 */
public final class NimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService,
        FriendService, SignallingServiceObserver {
    private static final NimCore INSTANCE = new NimCore();
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<OnlineClient>>> clientObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChannelCommonEvent>> signalObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AttachmentProgress>> progressObservers = new CopyOnWriteArrayList<>();
    volatile String account;
    volatile String chattingAccount;
    private MsgAttachmentParser parser;

    public static NimCore get() {
        return INSTANCE;
    }

    public void init(Context context, LoginInfo info, SDKOptions options) {
        account = null;
        chattingAccount = null;
        for (List<?> observers : new List<?>[] {statusObservers, clientObservers, messageObservers, notificationObservers, recentObservers, signalObservers, progressObservers}) {
            observers.clear();
        }
        if (info != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (account == null && NimHub.checkLogin(info)) {
                    loggedIn(info.getAccount());
                }
            });
        }
    }

    static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private static <T> void notify(List<Observer<T>> list, T value) {
        onMain(() -> {
            for (Observer<T> observer : list) {
                observer.onEvent(value);
            }
        });
    }

    private void loggedIn(String account) {
        this.account = account;
        chattingAccount = null;
        notify(statusObservers, StatusCode.LOGINED);
        List<RecentContact> recents = NimHub.recentContacts(account);
        if (!recents.isEmpty()) {
            notify(recentObservers, recents);
        }
        NimHub.syncOffline(account);
    }

    void kickedOut() {
        account = null;
        notify(statusObservers, StatusCode.KICKOUT);
    }

    void onReceive(MessageImpl message, RecentContact contact) {
        notify(messageObservers, new ArrayList<>(Collections.singletonList(message)));
        notify(recentObservers, new ArrayList<>(Collections.singletonList(contact)));
    }

    void onNotification(CustomNotification notification) {
        notify(notificationObservers, notification);
    }

    public void notifySignal(ChannelCommonEvent event) {
        notify(signalObservers, event);
    }

    MsgAttachment parse(String attach) {
        return parser == null ? null : parser.parse(attach);
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (!NimHub.checkLogin(info)) {
            return new NimFuture<>(302, null);
        }
        loggedIn(info.getAccount());
        return new NimFuture<>(NimFuture.OK, info);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        // Observers kept here are never notified in this stub, whereas the SDK reports other
        // logged-in clients to them.
        register(clientObservers, observer, register);
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored, unlike the SDK, where it marks a repeat of an earlier send.
        String self = account;
        MessageImpl m = (MessageImpl) message;
        if (self == null) {
            m.status = MsgStatusEnum.fail;
            return new NimFuture<>(NimFuture.NOT_LOGGED_IN, null);
        }
        m.fromAccount = self;
        m.direct = MsgDirectionEnum.Out;
        // Unlike the SDK, nothing is uploaded: a file attachment with no URL gets a file URI of
        // its local path, and with neither URL nor path the send fails.
        if (m.attachment instanceof FileAttachment) {
            FileAttachment file = (FileAttachment) m.attachment;
            if (file.getUrl() == null && file.getPath() != null) {
                file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
            }
            m.attachStatus = file.getUrl() != null ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
        }
        m.status = m.attachStatus == AttachStatusEnum.fail ? MsgStatusEnum.fail : MsgStatusEnum.success;
        if (m.status == MsgStatusEnum.fail) {
            return new NimFuture<>(400, null);
        }
        RecentContact own = NimHub.route(m);
        notify(recentObservers, new ArrayList<>(Collections.singletonList(own)));
        return new NimFuture<>(NimFuture.OK, null);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        if (account != null) {
            NimHub.update(account, (MessageImpl) message);
        }
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        String self = account;
        if (self == null) {
            return new NimFuture<>(NimFuture.NOT_LOGGED_IN, null);
        }
        MessageImpl m = (MessageImpl) message;
        m.fromAccount = fromAccount;
        m.direct = self.equals(fromAccount) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        notify(recentObservers, new ArrayList<>(Collections.singletonList(NimHub.store(self, m, false))));
        return new NimFuture<>(NimFuture.OK, null);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        String self = account;
        if (self == null) {
            return new NimFuture<>(NimFuture.NOT_LOGGED_IN, null);
        }
        return new NimFuture<>(NimFuture.OK, NimHub.recentContacts(self));
    }

    @Override
    public void setChattingAccount(String chattingAccount, SessionTypeEnum sessionType) {
        this.chattingAccount = MSG_CHATTING_ACCOUNT_NONE.equals(chattingAccount) ? null : chattingAccount;
        String self = account;
        RecentContact cleared = self == null || this.chattingAccount == null ? null : NimHub.clearUnread(self, chattingAccount);
        if (cleared != null) {
            notify(recentObservers, new ArrayList<>(Collections.singletonList(cleared)));
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public static IMMessage emptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        MessageImpl message = new MessageImpl(sessionId, sessionType, null, null, null);
        message.time = time;
        return message;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        String self = account;
        if (self == null) {
            return new NimFuture<>(NimFuture.NOT_LOGGED_IN, null);
        }
        MessageImpl a = (MessageImpl) anchor;
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> found = new ArrayList<>();
        List<MessageImpl> all = NimHub.history(self, a.sessionId);
        int index = -1;
        for (int i = 0; i < all.size() && index < 0; i++) {
            index = all.get(i).uuid.equals(a.uuid) ? i : -1;
        }
        for (int i = 0; i < all.size(); i++) {
            MessageImpl m = all.get(i);
            boolean take = index >= 0 ? (old ? i < index : i > index)
                    : (old ? a.time == 0 || m.time <= a.time : m.time >= a.time);
            if (take) {
                found.add(m);
            }
        }
        List<IMMessage> page = old ? found.subList(Math.max(0, found.size() - limit), found.size()) : found.subList(0, Math.min(limit, found.size()));
        List<IMMessage> result = new ArrayList<>(page);
        if (!asc) {
            Collections.reverse(result);
        }
        return new NimFuture<>(NimFuture.OK, result);
    }

    @Override
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        MessageImpl m = (MessageImpl) message;
        if (!(m.attachment instanceof FileAttachment) || ((FileAttachment) m.attachment).getUrl() == null) {
            return new NimFuture<>(414, null);
        }
        FileAttachment file = (FileAttachment) m.attachment;
        NimFuture<Void> future = new NimFuture<>();
        m.attachStatus = AttachStatusEnum.transferring;
        // Unlike the SDK, the URL is simply opened and copied, which also works for the file URIs
        // sendMessage sets, and progress is reported once, when the copy ends.
        new Thread(() -> {
            File target = new File(thumb ? file.getThumbPathForSave() : file.getPathForSave());
            boolean ok;
            try (InputStream in = new URL(file.getUrl()).openStream()) {
                target.getParentFile().mkdirs();
                long size = Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                notify(progressObservers, new AttachmentProgress(m.getUuid(), size, size));
                ok = true;
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            if (ok && !thumb) {
                file.setPath(target.getPath());
            }
            m.attachStatus = ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
            boolean success = ok;
            onMain(() -> future.complete(success ? NimFuture.OK : 415, null, null));
        }, "nim-download").start();
        return future;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(messageObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(notificationObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        register(progressObservers, observer, register);
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return NimHub.user(account);
    }

    @Override
    public boolean isMyFriend(String other) {
        String self = account;
        return self != null && NimHub.areFriends(self, other);
    }

    @Override
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        register(signalObservers, observer, register);
    }
}
