// Stand-in for the NetEase IM server: accounts, profiles, friends, messages, conversations, unread counts, custom notifications and signalling in memory; the server stand-in calls its public static entries (registerAccount, addFriend, deliverMessage, deliverNotification, deliverSignal, kickOut, reset).
package com.netease.nimlib.impl;

import com.netease.nimlib.avsignalling.a.b;
import com.netease.nimlib.avsignalling.a.d_2;
import com.netease.nimlib.avsignalling.a.e_2;
import com.netease.nimlib.push.packet.b.c_2;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds accounts, profiles, friend pairs, message histories, conversations and pending deliveries
 * in static maps guarded by the class lock, and calls into NimCore outside that lock.
 * deliverMessage parses the attachment and routes the message. The sender and the receiver each
 * get their own stored copy, and the receiver's unread count grows unless that receiver is the
 * logged-in account already chatting with the sender. Notifications and signals for the logged-in
 * account are handed over at once, signals on the main thread. For other accounts they queue until
 * syncOffline replays them. syncOffline clears queued notifications but keeps signal packets until
 * onRequest removes those whose sequence number (property 22) it lists. Member uids are numbered
 * 1, 2, 3 in order of first use.
 */
public final class NimHub {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Profile> users = new HashMap<>();
    private static final Map<String, Set<String>> friends = new HashMap<>();
    private static final Map<String, Map<String, List<MessageImpl>>> history = new HashMap<>();
    private static final Map<String, Map<String, RecentContactImpl>> recents = new HashMap<>();
    private static final Map<String, List<c_2>> pendingSignals = new HashMap<>();
    private static final Map<String, List<CustomNotification>> pendingNotifications = new HashMap<>();
    private static final Map<String, Long> uids = new HashMap<>();
    private static long sequence;

    private static final class Profile implements NimUserInfo {
        final String name;
        final String avatar;
        final String extension;

        Profile(String name, String avatar, String extension) {
            this.name = name;
            this.avatar = avatar;
            this.extension = extension;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    public static synchronized void registerAccount(String account, String token, String name, String avatar, String extension) {
        tokens.put(account, token);
        users.put(account, new Profile(name, avatar, extension));
    }

    public static synchronized void addFriend(String account, String other) {
        friendsOf(account).add(other);
        friendsOf(other).add(account);
    }

    public static void deliverMessage(String from, String to, MsgTypeEnum type, String content, String attachJson, Map<String, Object> remoteExtension) {
        MsgAttachment attachment = null;
        try {
            if (type == MsgTypeEnum.image) {
                attachment = ImageAttachment.fromJson(attachJson);
            } else if (type == MsgTypeEnum.video) {
                attachment = VideoAttachment.fromJson(attachJson);
            } else if (type == MsgTypeEnum.custom) {
                attachment = attachJson == null ? null : NimCore.get().parse(attachJson);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        MessageImpl message = new MessageImpl(to, SessionTypeEnum.P2P, type, content, attachment);
        message.fromAccount = from;
        message.status = com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.success;
        message.attachStatus = attachment == null ? AttachStatusEnum.def : AttachStatusEnum.transferred;
        message.remoteExtension = remoteExtension;
        RecentContact own = route(message);
        if (from.equals(NimCore.get().account)) {
            NimCore.get().onReceive(message, own);
        }
    }

    public static void deliverNotification(String from, String to, String content) {
        CustomNotification notification = new CustomNotification(from, content);
        if (to.equals(NimCore.get().account)) {
            NimCore.get().onNotification(notification);
        } else {
            synchronized (NimHub.class) {
                listOf(pendingNotifications, to).add(notification);
            }
        }
    }

    public static void deliverSignal(String to, String from, SignallingEventType type, ChannelType channelType, String channelId,
                                     String channelName, String customInfo, String requestId) {
        long now = System.currentTimeMillis();
        c_2 packet = new c_2();
        JSONObject attach = new JSONObject();
        synchronized (NimHub.class) {
            try {
                attach.put("type", type.getValue());
                if (type == SignallingEventType.JOIN) {
                    attach.put("member", new JSONObject().put("accid", from).put("uid", uidOf(from)).toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            packet.put(1, channelType.getValue()).put(2, channelId).put(3, channelName).put(4, now).put(5, now + 7_200_000L)
                    .put(8, 0).put(10, customInfo).put(11, requestId).put(19, attach).put(22, ++sequence).put(24, uidOf(from));
        }
        if (to.equals(NimCore.get().account)) {
            NimCore.onMain(() -> {
                if (to.equals(from)) {
                    new b().a(new com.netease.nimlib.avsignalling.f.b(200, packet));
                } else {
                    new d_2().a(new com.netease.nimlib.avsignalling.f.d_2(200, packet));
                }
            });
        } else {
            synchronized (NimHub.class) {
                listOf(pendingSignals, to).add(packet);
            }
        }
    }

    public static void kickOut(String account) {
        if (account.equals(NimCore.get().account)) {
            NimCore.get().kickedOut();
        }
    }

    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        friends.clear();
        history.clear();
        recents.clear();
        pendingSignals.clear();
        pendingNotifications.clear();
        uids.clear();
        NimCore.get().account = null;
        NimCore.get().chattingAccount = null;
    }

    static synchronized boolean checkLogin(LoginInfo info) {
        return info != null && info.getToken() != null && info.getToken().equals(tokens.get(info.getAccount()));
    }

    static synchronized NimUserInfo user(String account) {
        return users.get(account);
    }

    static synchronized boolean areFriends(String account, String other) {
        return friendsOf(account).contains(other);
    }

    static RecentContact route(MessageImpl message) {
        RecentContact own = store(message.fromAccount, message, false);
        MessageImpl received = message.receivedCopy();
        String to = message.sessionId;
        NimCore core = NimCore.get();
        boolean online = to.equals(core.account);
        RecentContact contact = store(to, received, !(online && message.fromAccount.equals(core.chattingAccount)));
        if (online) {
            core.onReceive(received, contact);
        }
        return own;
    }

    static synchronized RecentContact store(String account, MessageImpl message, boolean unread) {
        listOf(history.computeIfAbsent(account, k -> new HashMap<>()), message.sessionId).add(message);
        RecentContactImpl contact = recents.computeIfAbsent(account, k -> new HashMap<>())
                .computeIfAbsent(message.sessionId, RecentContactImpl::new);
        contact.last = message;
        if (unread) {
            contact.unread++;
        }
        return contact;
    }

    static synchronized void update(String account, MessageImpl message) {
        List<MessageImpl> list = listOf(history.computeIfAbsent(account, k -> new HashMap<>()), message.sessionId);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uuid.equals(message.uuid)) {
                list.set(i, message);
            }
        }
    }

    static synchronized List<MessageImpl> history(String account, String sessionId) {
        return new ArrayList<>(listOf(history.computeIfAbsent(account, k -> new HashMap<>()), sessionId));
    }

    static synchronized List<RecentContact> recentContacts(String account) {
        List<RecentContact> list = new ArrayList<>();
        Map<String, RecentContactImpl> map = recents.get(account);
        if (map != null) {
            list.addAll(map.values());
        }
        list.sort((x, y) -> Long.compare(y.getTime(), x.getTime()));
        return list;
    }

    static synchronized RecentContact clearUnread(String account, String contactId) {
        Map<String, RecentContactImpl> map = recents.get(account);
        RecentContactImpl contact = map == null ? null : map.get(contactId);
        if (contact == null || contact.unread == 0) {
            return null;
        }
        contact.unread = 0;
        return contact;
    }

    static void syncOffline(String account) {
        List<CustomNotification> notifications;
        ArrayList<c_2> packets;
        synchronized (NimHub.class) {
            notifications = new ArrayList<>(listOf(pendingNotifications, account));
            pendingNotifications.remove(account);
            packets = new ArrayList<>(listOf(pendingSignals, account));
        }
        for (CustomNotification notification : notifications) {
            NimCore.get().onNotification(notification);
        }
        if (!packets.isEmpty()) {
            NimCore.onMain(() -> new e_2().a(new com.netease.nimlib.avsignalling.f.c_2(200, packets)));
        }
    }

    public static synchronized void onRequest(com.netease.nimlib.d.d.d.a_2 request) {
        List<c_2> pending = pendingSignals.get(NimCore.get().account);
        if (request.sid == 15 && request.cid == 11 && pending != null) {
            pending.removeIf(packet -> request.ids.contains(packet.e(22)));
        }
    }

    private static long uidOf(String account) {
        Long uid = uids.get(account);
        if (uid == null) {
            uids.put(account, uid = (long) uids.size() + 1);
        }
        return uid;
    }

    private static Set<String> friendsOf(String account) {
        return friends.computeIfAbsent(account, k -> new HashSet<>());
    }

    private static <K, V> List<V> listOf(Map<K, List<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }
}
