// Part of the backend stand-in (stubs/server): the in-memory state, seeded from stubs/server/backend.json, and
// the answer of every ApiDataSource path computed from that state and the request. Chat messages reach the peer
// through the IM stand-in (NimHub), match results and sales calls through the RTM stand-in (RtmHub). A purchase
// ack credits the coins of its SKU only for an order that the billing stand-in (BillingClient) completed paid.
package server;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.impl.NimHub;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import io.agora.rtm.RtmHub;

/**
 * Answers each request through handle, which the caller must reach with the path's last segment as
 * the method and with params and multipart parts already set on a Call. Because handle and the
 * other public entry points are synchronized on this Backend, all maps, sets, lists and the id
 * counter change under one lock. A request passes the down and refuse-next gates first, then a few
 * paths are answered without a session, and the rest resolve the caller from the token header or,
 * when that is empty, from the device header. Follows and blocks are stored as "from>to" id
 * strings, and channels carry a status ("calling", "talking", "refused", "unanswered", "canceled",
 * "closed") from which busy, matching and call records are all derived. Every answer has the ok or
 * fail shape: code, msg, and data on success.
 */
public final class Backend {
    /**
     * One request: the path's method name, its headers, the params and the uploaded parts; params
     * start empty and parts null until they are set.
     */
    static final class Call {
        final String method;
        final com.sun.net.httpserver.Headers headers;
        JsonObject params = new JsonObject();
        List<Multipart.Part> parts;

        Call(String path, com.sun.net.httpserver.Headers headers) {
            // Only the segment after the last slash is kept, so "/api/user/login" becomes "login";
            // a path with no slash keeps its whole text because lastIndexOf gives -1.
            this.method = path.substring(path.lastIndexOf('/') + 1);
            this.headers = headers;
        }

        /**
         * An absent header reads as "", so callers can compare with equals, and currentUser uses
         * isEmpty to choose between the token and the device route.
         */
        String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        /**
         * A missing or JSON-null key gives "", a primitive gives its text (the number 5 gives
         * "5"), and an object or array gives its JSON text; sendChat relies on that last case to
         * reparse a body.
         */
        String str(String key) {
            JsonElement value = params.get(key);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /**
         * Parses the str form, so a missing key, "", "abc" or "3.5" all give the fallback, while
         * "2" gives 2.
         */
        int num(String key, int fallback) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /**
     * The MIME type and bytes of an uploaded or generated file, looked up by its path in file.
     */
    static final class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final JsonObject seed;
    private final String baseUrl;
    /**
     * Keyed by userId in insertion order: the seed hosts first, then users in the order they
     * registered; lists, pairing and the imId lookups walk in this order.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /**
     * Session token to userId; one user can hold several tokens, and logout removes all of them.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Device id (header did) to the userId of the last session opened on that device; used when a
     * request has no token and to refuse a second registration on a device.
     */
    private final Map<String, String> deviceUsers = new HashMap<>();
    /**
     * Each entry "a>b" means user a follows user b; blocks uses the same form for a blocking b.
     */
    private final Set<String> follows = new HashSet<>();
    private final Set<String> blocks = new HashSet<>();
    /**
     * Channel id to its channel JSON, in creation order; entries are never removed, so ended calls
     * stay for busy checks and call records.
     */
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    /**
     * UserIds waiting for a match, oldest first; a user appears at most once.
     */
    private final List<String> matchQueue = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    /**
     * One counter for both new user ids and channel ids, so after user 30001 registers, the next
     * channel is "c30002"; no id repeats within one Backend.
     */
    private int nextId = 30001;
    /** The device fields each device (header did) sent with getInitInfo. */
    public final Map<String, JsonObject> devices = new HashMap<>();
    /** While set, every call fails as a server that is down (503). */
    public volatile boolean unavailable;
    /** The next call of a path (the key) fails with the given code, as the live server does (4002 balance, 4003 busy). */
    public final Map<String, Integer> refuseNext = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The seed file must hold the hosts array with numeric userIds, since rtcUid is parsed from
     * them; each host is a deep copy flagged host, given imId "im"+userId and a random imToken,
     * and registered with NimHub, and the system-notify account from init is registered as well.
     */
    Backend(File dataFile, String baseUrl) throws Exception {
        this.baseUrl = baseUrl;
        seed = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : seed.getAsJsonArray("hosts")) {
            JsonObject host = element.getAsJsonObject().deepCopy();
            host.addProperty("host", true);
            host.addProperty("imId", "im" + host.get("userId").getAsString());
            host.addProperty("imToken", UUID.randomUUID().toString());
            host.addProperty("rtcUid", Integer.parseInt(host.get("userId").getAsString()));
            users.put(host.get("userId").getAsString(), host);
            NimHub.registerAccount(host.get("imId").getAsString(), host.get("imToken").getAsString(),
                    host.get("nickName").getAsString(), url(host.get("face").getAsString()), extension(host));
        }
        JsonObject notices = seed.getAsJsonObject("systemNotify");
        NimHub.registerAccount(str(seed.getAsJsonObject("init"), "systemNotifyId"), UUID.randomUUID().toString(),
                str(notices, "nickName"), url(str(notices, "face")), null);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 200);
        response.addProperty("msg", "success");
        response.add("data", data);
        return response;
    }

    /**
     * A failure carries no data field, unlike ok.
     */
    static JsonObject fail(int code, String msg) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        return response;
    }

    /**
     * Uploaded files come first; a missing seed PNG is generated from the path's hash, so one path
     * always yields the same image, and every seed .svga path returns the same gift.svga read
     * relative to the working directory; any other miss gives null.
     */
    synchronized StoredFile file(String path) {
        StoredFile file = files.get(path);
        if (file == null && path.startsWith("/files/seed/") && path.endsWith(".png")) {
            file = new StoredFile("image/png", SolidPng.of(path.hashCode()));
        } else if (file == null && path.startsWith("/files/seed/") && path.endsWith(".svga")) {
            try {
                file = new StoredFile("application/octet-stream", Files.readAllBytes(new File("stubs/server/gift.svga").toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return file;
    }

    /** Publishes a new app version (versionNo 0 withdraws it): getInitInfo then answers updateStatus 1. */
    public synchronized void publishUpgrade(int versionNo, boolean force) {
        // For example, publishUpgrade(0, false) sets updateStatus back to 0 while versionNo
        // becomes 0 in the upgrade answer.
        seed.getAsJsonObject("init").addProperty("updateStatus", versionNo > 0 ? 1 : 0);
        seed.getAsJsonObject("upgrade").addProperty("versionNo", versionNo);
        seed.getAsJsonObject("upgrade").addProperty("updateForce", force ? 1 : 0);
    }

    /**
     * The down gate is checked before the refusal, so a refusal queued while the server is down is
     * kept until it is up again; remove takes the entry, so only one call of that method fails.
     */
    synchronized JsonObject handle(Call call) {
        if (unavailable) {
            return fail(503, "Service unavailable");
        }
        Integer refusal = refuseNext.remove(call.method);
        if (refusal != null) {
            return fail(refusal, "Refused (" + refusal + ")");
        }
        switch (call.method) {
            case "getInitInfo": {
                // Stores the params of this device, replacing those of any earlier call from it.
                devices.put(call.header("did"), call.params);
                return ok(linked(seed.get("init")));
            }
            case "checkUpgrade": return ok(seed.get("upgrade"));
            case "getDictionary": return ok(dictionary(call.str("dictType"), Integer.MAX_VALUE));
            case "register": return register(call);
            default: break;
        }
        // Every path below needs a session; without one the answer is 6001.
        JsonObject me = currentUser(call);
        if (me == null) {
            return fail(6001, "Please log in again");
        }
        String myId = me.get("userId").getAsString();
        switch (call.method) {
            // Returns an existing token of the user when there is one, so a second login keeps the
            // same session.
            case "login": return ok(loginInfo(me, tokenOf(call, me)));
            case "loginByCode": return bindThird(call, me);
            case "logout": {
                // Drops every token and device binding of the user, not only the caller's.
                tokens.values().removeIf(myId::equals);
                deviceUsers.values().removeIf(myId::equals);
                return ok(null);
            }
            case "getUserInfo": return ok(userInfo(me));
            case "reportUser": {
                me.addProperty("language", call.str("language"));
                me.addProperty("secondLanguage", call.str("secondLanguage"));
                return ok(null);
            }
            case "getMainInfo": return ok(linked(seed.get("mainMenu")));
            case "loginRtm": {
                JsonObject rtm = new JsonObject();
                rtm.addProperty("token", str(me, "rtmToken"));
                rtm.addProperty("userId", myId);
                return ok(rtm);
            }
            case "getDiscoverMenu": {
                // byCode returns a linked copy, so emptying the ads here does not change the seed
                // for other users.
                JsonObject menu = byCode("discoverMenus", call.str("code"), new JsonObject()).getAsJsonObject();
                if (me.get("vipStatus").getAsInt() == 1 && menu.has("ads")) {
                    menu.add("ads", new JsonArray()); // a VIP user is shown no ads
                }
                return ok(menu);
            }
            case "getUserFunction": return ok(byCode("userFunctions", call.str("code"), new JsonObject()));
            case "getSettings": return ok(byCode("settings", call.str("code"), new JsonArray()));
            case "getFilters": {
                JsonObject filters = new JsonObject();
                filters.add("tag_language", dictionary("tag_language", Integer.MAX_VALUE));
                filters.add("tag_region", dictionary("tag_region", Integer.MAX_VALUE));
                return ok(filters);
            }
            case "getSpeedHeads": return ok(dictionary(call.str("dictType"), call.num("count", 4)));
            case "getDiscoverList": return ok(page(call, hosts(me, call), u -> discoverInfo(u, myId)));
            case "getPopularList": return ok(withBanner(call, page(call, hosts(me, call), u -> popularInfo(u, myId))));
            // The caller's follows, paged in users order; getFollowList and getFansList test the
            // same pairs from each side.
            case "getLikeList": return ok(page(call, filter(u -> follows.contains(myId + ">" + id(u))), this::likeInfo));
            case "getShortVideos": return ok(page(call, filter(u -> isHost(u) && u.has("videoFace")), this::shortVideo));
            case "getFollowList": return ok(page(call, filter(u -> follows.contains(myId + ">" + id(u))), u -> relation(me, u)));
            case "getFansList": return ok(page(call, filter(u -> follows.contains(id(u) + ">" + myId)), u -> relation(u, me)));
            case "getVideoRecords": return ok(videoRecords(call, myId));
            case "getProviderInfo": return person(call.str("toUserId"), u -> providerInfo(u, myId));
            case "getSelfUser": return person(call.str("toUserId"), u -> selfUser(u, myId));
            case "getImUser": return person(call.str("toUserId"), u -> imUser(u, myId));
            case "getProviderChat": return person(call.str("providerId"), this::providerChat);
            case "getShortProvider": return person(call.str("providerId"), this::shortProvider);
            // Matches toAgoraId against each user's rtcUid as text, so "30001" finds the user
            // whose rtcUid is 30001.
            case "getChannelUser": {
                for (JsonObject u : users.values()) {
                    if (call.str("toAgoraId").equals(String.valueOf(rtcUid(u)))) {
                        return ok(channelUser(u));
                    }
                }
                return fail(404, "No such user");
            }
            case "getUserCenter": return ok(userCenter(me));
            // With on false the pair is removed: updateStatusOn removes the follow and
            // updateStatusOff adds it, and the updateAvatar paths do the same for blocks.
            case "updateStatusOn": return relation(follows, myId, call.str("toUserId"), false);
            case "updateStatusOff": return relation(follows, myId, call.str("toUserId"), true);
            case "updateAvatarOn": return relation(blocks, myId, call.str("toUserId"), false);
            case "updateAvatarOff": return relation(blocks, myId, call.str("toUserId"), true);
            case "getBalance": {
                JsonObject balance = new JsonObject();
                balance.addProperty("userBalance", me.get("balance").getAsDouble());
                return ok(balance);
            }
            case "getGiftList": {
                JsonArray gifts = seed.getAsJsonArray("gifts");
                List<JsonObject> list = new ArrayList<>();
                gifts.forEach(g -> list.add(g.getAsJsonObject()));
                return ok(page(call, list, g -> g));
            }
            case "sendGift": return sendGift(call, me);
            case "createChannel": return createChannel(call, me);
            case "getAnswerCall": return answerCall(call.str("id"), me);
            case "getChargeStatus": {
                JsonObject status = new JsonObject();
                status.addProperty("userFirstChargeStatus", String.valueOf(me.get("userFirstChargeStatus").getAsInt()));
                return ok(status);
            }
            // followUser closes the channel named by id: a channel still calling becomes "closed";
            // updateProfile and updateLocation mark a calling channel "refused"; unblockUser
            // answers the call as getAnswerCall does.
            case "followUser": return closeChannel(call.str("id"), "closed");
            case "updateProfile": return closeChannel(call.str("id"), "refused");
            case "updateLocation": return closeChannel(call.str("id"), "refused");
            case "unblockUser": return answerCall(call.str("id"), me);
            case "submitFeedback": return salesCall(call, me);
            case "rateUser":
                record(call, me);
                // The call is recorded first; reason "2" marks a still-calling channel
                // "unanswered", any other reason "canceled".
                return closeChannel(call.str("id"), "2".equals(call.str("reason")) ? "unanswered" : "canceled");
            case "reportCall":
            case "submitReport":
            // uploadLog is also recorded, and record then goes on to sendChat for it.
            case "uploadLog":
                return record(call, me);
            case "saveSetting": return greet(call, me);
            case "bindPhone": return reply(call, me);
            case "translateText": {
                JsonObject translation = new JsonObject();
                // The translation is the text behind a language tag: targetLanguage "fr" and text
                // "hi" give "[fr] hi".
                translation.addProperty("text", "[" + call.str("targetLanguage") + "] " + call.str("text"));
                return ok(translation);
            }
            case "startMatch": {
                JsonObject match = new JsonObject();
                match.addProperty("cards", me.get("matchCard").getAsInt());
                // Reports the cards left and how many hosts are online and not in a call, without
                // queueing.
                match.addProperty("matchNumber", freeHosts());
                return ok(match);
            }
            // getMatchState spends a card and joins the queue through startMatch.
            case "getMatchState": return startMatch(call, me);
            case "getMatchQueue": {
                // Pairs first, so a caller matched here already reads index 0 in the answer.
                pairQueue();
                return ok(queueInfo(myId));
            }
            case "cancelMatch":
            case "blockUser": {
                // cancelMatch and blockUser both leave the queue; removing a user not queued
                // changes nothing.
                matchQueue.remove(myId);
                return ok(queueInfo(myId));
            }
            case "setOnlineState": {
                // Only the key "translate_status" is stored, as translateStatus; a non-numeric
                // value stores 0.
                if ("translate_status".equals(call.str("key"))) {
                    me.addProperty("translateStatus", call.num("value", 0));
                }
                return ok(null);
            }
            case "deleteMessage": {
                // deleteMessage marks the caller online with the current time as lastBeat, then
                // records the call.
                me.addProperty("online", 1);
                me.addProperty("lastBeat", System.currentTimeMillis());
                return record(call, me);
            }
            case "bindThirdAccount": {
                // Each param is copied onto the user record, replacing any field of the same name.
                for (String key : call.params.keySet()) {
                    me.add(key, call.params.get(key));
                }
                return record(call, me);
            }
            // updatePassword acknowledges a purchase by its zza order id.
            case "updatePassword": return acknowledgePurchase(call, me);
            case "upload": return upload(call);
            default: return fail(404, "Unknown path " + call.method);
        }
    }

    private JsonObject currentUser(Call call) {
        String token = call.header("token");
        // The token header wins; only when it is empty is the user the one last bound to the
        // device id.
        String userId = token.isEmpty() ? deviceUsers.get(call.header("did")) : tokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    /**
     * Picks the first token of the user in HashMap order, or opens a new session when the user has
     * none.
     */
    private String tokenOf(Call call, JsonObject me) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(id(me))) {
                return entry.getKey();
            }
        }
        return newSession(call, me);
    }

    /**
     * Binds the device to this user, replacing its earlier binding, and marks the user online.
     */
    private String newSession(Call call, JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, id(user));
        deviceUsers.put(call.header("did"), id(user));
        user.addProperty("online", 1);
        return token;
    }

    private JsonObject register(Call call) {
        // loginWay 4 takes userName and checks passWord; the other ways use thirdToken, and way 5
        // with an empty thirdToken uses the device id as the account.
        int loginWay = call.num("loginWay", 5);
        String device = call.header("did");
        String account = loginWay == 4 ? call.str("userName") : call.str("thirdToken");
        if (loginWay == 5 && account.isEmpty()) {
            account = device;
        }
        JsonObject user = null;
        // No break, so when several users match, the last one in users order is taken.
        for (JsonObject u : users.values()) {
            if (!isHost(u) && u.get("loginWay").getAsInt() == loginWay && account.equals(u.get("account").getAsString())) {
                user = u;
            }
        }
        // Way 4 fails with 6100 on an empty account or a wrong password for a known account; an
        // unknown account goes on to create a new user.
        if (loginWay == 4 && (account.isEmpty() || user != null && !call.str("passWord").equals(user.get("password").getAsString()))) {
            return fail(6100, "Wrong account or password");
        }
        // A new account of a way other than 5, without resetStatus, is refused while the device is
        // bound to a non-host user: 6104 when that user is a way 5 user, else 6102; an unbound
        // device gives String.valueOf(null), "null", which is no key, so it passes.
        if (user == null && loginWay != 5 && call.num("resetStatus", 0) == 0) {
            JsonObject deviceUser = users.get(String.valueOf(deviceUsers.get(device)));
            if (deviceUser != null && !isHost(deviceUser)) {
                if (deviceUser.get("loginWay").getAsInt() == 5) {
                    return fail(6104, "A visitor account is registered on this device");
                }
                return fail(6102, "Another account is registered on this device");
            }
        }
        if (user == null) {
            // A new user starts as a deep copy of the seed's newUser, so seed defaults such as
            // balance and matchCard are not shared between users.
            user = seed.getAsJsonObject("newUser").deepCopy();
            String userId = String.valueOf(nextId++);
            user.addProperty("userId", userId);
            user.addProperty("imId", "im" + userId);
            user.addProperty("imToken", UUID.randomUUID().toString());
            user.addProperty("rtcUid", Integer.parseInt(userId));
            user.addProperty("loginWay", loginWay);
            user.addProperty("account", account);
            user.addProperty("password", call.str("passWord"));
            String name = call.str("nickName").isEmpty() ? call.str("name") : call.str("nickName");
            user.addProperty("nickName", name.isEmpty() ? "Guest" + userId : name);
            user.addProperty("face", call.str("face"));
            user.addProperty("region", call.header("country"));
            user.addProperty("regionFlag", "");
            user.addProperty("language", "");
            user.addProperty("translateStatus", 0);
            users.put(userId, user);
            NimHub.registerAccount(user.get("imId").getAsString(), user.get("imToken").getAsString(),
                    user.get("nickName").getAsString(), user.get("face").getAsString(), extension(user));
        }
        // Each register issues a new rtmToken, even for an existing user.
        user.addProperty("rtmToken", UUID.randomUUID().toString());
        return ok(loginInfo(user, newSession(call, user)));
    }

    private JsonObject bindThird(Call call, JsonObject me) {
        String thirdToken = call.str("thirdToken");
        for (JsonObject u : users.values()) {
            // The same thirdToken on the same bindWay held by another non-host user gives 6102,
            // before any field of the caller changes.
            if (u != me && !isHost(u) && thirdToken.equals(u.get("account").getAsString())
                    && u.get("loginWay").getAsInt() == call.num("bindWay", 0)) {
                return fail(6102, "This account is already bound to another user");
            }
        }
        me.addProperty("loginWay", call.num("bindWay", 0));
        me.addProperty("account", thirdToken);
        if (!call.str("face").isEmpty()) {
            me.addProperty("face", call.str("face"));
        }
        if (!call.str("nickName").isEmpty()) {
            me.addProperty("nickName", call.str("nickName"));
        }
        return ok(loginInfo(me, tokenOf(call, me)));
    }

    private JsonObject loginInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("userId", id(user));
        info.addProperty("imId", user.get("imId").getAsString());
        info.addProperty("imToken", user.get("imToken").getAsString());
        info.addProperty("rtmToken", user.has("rtmToken") ? user.get("rtmToken").getAsString() : "");
        info.addProperty("loginWay", user.get("loginWay").getAsInt());
        info.addProperty("userType", 1);
        // 30 days in milliseconds, 30 × 24 × 3600 × 1000 = 2,592,000,000, more than an int holds,
        // so the long literal keeps the product from overflowing.
        info.addProperty("expireTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        // 6007 while the user has no language set, else 200.
        info.addProperty("statusCode", user.get("language").getAsString().isEmpty() ? 6007 : 200);
        return info;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject info = copy(u, "face", "imId", "language", "nickName", "region", "regionFlag", "translateStatus",
                "userFirstChargeStatus", "userId", "vipStatus");
        // sex defaults to 1 and infoCompleteStatus turns 1 once language is set.
        info.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 1);
        info.addProperty("infoCompleteStatus", u.get("language").getAsString().isEmpty() ? 0 : 1);
        return info;
    }

    private JsonObject userCenter(JsonObject u) {
        JsonObject info = copy(u, "face", "language", "matchCard", "nickName", "userId");
        info.addProperty("userBalance", String.valueOf(u.get("balance").getAsDouble()));
        // Followers are pairs ending in ">id" and following are pairs starting "id>"; the
        // separator keeps ids apart, so "13>5" does not count as following of user 3.
        info.addProperty("followers", count(follows, ">" + id(u), false));
        info.addProperty("following", count(follows, id(u) + ">", true));
        info.add("tagList", labels(u));
        JsonObject vip = new JsonObject();
        vip.addProperty("vipStatus", u.get("vipStatus").getAsInt());
        vip.addProperty("vipExpireTime", "");
        info.add("vipInfo", vip);
        return info;
    }

    private JsonObject discoverInfo(JsonObject u, String myId) {
        JsonObject info = copy(u, "imId", "online", "talkPrice", "nickName", "regSource", "userId");
        info.addProperty("face", url(str(u, "face")));
        info.addProperty("videoFace", url(str(u, "videoFace")));
        // talkStatus is "1" while the host is on a calling or talking channel.
        info.addProperty("followStatus", follows.contains(myId + ">" + id(u)) ? 1 : 0);
        info.addProperty("talkStatus", busy(id(u)) ? "1" : "0");
        info.add("tagList", labels(u));
        info.add("album", urls(array(u, "album")));
        return info;
    }

    private JsonObject popularInfo(JsonObject u, String myId) {
        JsonObject info = discoverInfo(u, myId);
        // The album leaves as a list but comes back as faceList, each photo wrapped as an object
        // with a face URL; type 1 marks a host row against the type 2 banner.
        info.remove("album");
        info.addProperty("type", 1);
        JsonArray faces = new JsonArray();
        for (JsonElement photo : urls(array(u, "album"))) {
            JsonObject face = new JsonObject();
            face.add("face", photo);
            faces.add(face);
        }
        info.add("faceList", faces);
        return info;
    }

    /** Page 1 of the popular grid carries the seed's popularAds as one banner row (type 2) after the fourth host. */
    private JsonObject withBanner(Call call, JsonObject page) {
        // Only the first page gets the banner; with 2 hosts on it the loop reaches i = 2 = min(4,
        // 2), so the banner is placed last, and with no hosts it is the only row.
        if (call.num("pageNum", 1) > 1 || !seed.has("popularAds")) {
            return page;
        }
        JsonObject userAds = new JsonObject();
        userAds.add("ads", linked(seed.get("popularAds")));
        JsonObject banner = new JsonObject();
        banner.addProperty("type", 2);
        banner.add("userAds", userAds);
        JsonArray rows = new JsonArray();
        JsonArray list = page.getAsJsonArray("list");
        // The loop runs one step past the last host so the banner can also be placed at the end.
        for (int i = 0; i <= list.size(); i++) {
            if (i == Math.min(4, list.size())) {
                rows.add(banner);
            }
            if (i < list.size()) {
                rows.add(list.get(i));
            }
        }
        page.add("list", rows);
        return page;
    }

    private JsonObject likeInfo(JsonObject u) {
        JsonObject info = copy(u, "nickName", "userId", "online", "talkPrice");
        info.addProperty("face", url(str(u, "face")));
        info.addProperty("regionFlag", url(str(u, "regionFlag")));
        return info;
    }

    private JsonObject shortVideo(JsonObject u) {
        JsonObject info = new JsonObject();
        // The video id is "v" plus the userId, and the host's face serves as the cover.
        info.addProperty("id", "v" + id(u));
        info.addProperty("userId", id(u));
        info.addProperty("videoUrl", url(str(u, "videoFace")));
        info.addProperty("videoCoverUrl", url(str(u, "face")));
        info.addProperty("displayStatus", 1);
        info.add("providerInfo", shortProvider(u));
        return info;
    }

    private JsonObject relation(JsonObject from, JsonObject to) {
        // The row shows the host side of the pair, or the to side when neither is a host.
        JsonObject other = isHost(from) ? from : to;
        JsonObject info = copy(other, "nickName", "region");
        info.addProperty("face", url(str(other, "face")));
        info.addProperty("regionFlag", url(str(other, "regionFlag")));
        info.addProperty("fromUserId", id(from));
        info.addProperty("toUserId", id(to));
        return info;
    }

    private JsonObject providerInfo(JsonObject u, String myId) {
        JsonObject info = copy(u, "imId", "nickName", "online", "regSource", "selfIntroduction", "talkPrice", "userCode", "userId");
        info.addProperty("blackStatus", blocks.contains(myId + ">" + id(u)) ? 1 : 0);
        info.addProperty("followStatus", follows.contains(myId + ">" + id(u)) ? 1 : 0);
        info.add("tagList", labels(u));
        info.add("operationTagList", new JsonArray());
        JsonArray media = new JsonArray();
        // The intro video comes first as type 1 with the face as cover, then each album photo as
        // type 2.
        if (u.has("videoFace")) {
            JsonObject video = media(1, str(u, "videoFace"));
            video.addProperty("videoFaceCover", url(str(u, "face")));
            media.add(video);
        }
        for (JsonElement photo : array(u, "album")) {
            media.add(media(2, photo.getAsString()));
        }
        info.add("providerAlbumList", media);
        return info;
    }

    private JsonObject selfUser(JsonObject u, String myId) {
        JsonObject info = providerInfo(u, myId);
        // Built on providerInfo, then the album, face, video and poster go back as full URLs and
        // the buttons are set on.
        info.remove("providerAlbumList");
        info.remove("online");
        info.add("album", urls(array(u, "album")));
        info.addProperty("face", url(str(u, "face")));
        info.addProperty("videoFace", url(str(u, "videoFace")));
        info.addProperty("videoFaceCover", url(str(u, "face")));
        info.addProperty("poster", url(str(u, "face")));
        info.addProperty("chatButtonStatus", 1);
        info.addProperty("priceButtonStatus", 1);
        return info;
    }

    private JsonObject imUser(JsonObject u, String myId) {
        JsonObject info = copy(u, "userId", "nickName", "imId", "userFirstChargeStatus");
        info.addProperty("source", str(u, "regSource"));
        info.addProperty("face", url(str(u, "face")));
        info.addProperty("gender", gender(u));
        info.addProperty("followStatus", follows.contains(myId + ">" + id(u)) ? 1 : 0);
        info.addProperty("blackStatus", blocks.contains(myId + ">" + id(u)) ? 1 : 0);
        info.add("tags", labels(u));
        return info;
    }

    private JsonObject channelUser(JsonObject u) {
        JsonObject info = copy(u, "imId", "nickName", "userId");
        info.addProperty("face", url(str(u, "face")));
        info.addProperty("gender", gender(u));
        info.addProperty("source", str(u, "regSource"));
        info.add("tags", labels(u));
        return info;
    }

    private JsonObject providerChat(JsonObject u) {
        JsonObject info = copy(u, "age", "imId", "language", "nickName", "region", "secondLanguage", "userId");
        info.addProperty("face", url(str(u, "face")));
        info.addProperty("regionFlag", url(str(u, "regionFlag")));
        info.addProperty("gender", gender(u));
        info.addProperty("source", str(u, "regSource"));
        JsonArray album = new JsonArray();
        int index = 0;
        for (JsonElement photo : array(u, "album")) {
            // Unlike providerInfo, album photos here are type 1 and get ids "userId-0",
            // "userId-1", and so on.
            JsonObject item = media(1, photo.getAsString());
            item.addProperty("id", id(u) + "-" + index++);
            album.add(item);
        }
        info.add("album", album);
        return info;
    }

    private JsonObject shortProvider(JsonObject u) {
        JsonObject info = channelUser(u);
        info.addProperty("regionFlag", url(str(u, "regionFlag")));
        return info;
    }

    /**
     * The channel view plus the rtcUid and the channel's rtcToken, as sent in a match notice.
     */
    private JsonObject rtcUser(JsonObject u, String token) {
        JsonObject info = channelUser(u);
        info.addProperty("rtcUid", rtcUid(u));
        info.addProperty("rtcToken", token);
        return info;
    }

    private JsonObject person(String userId, java.util.function.Function<JsonObject, JsonObject> view) {
        // Looks up by userId first; otherwise the first user whose imId equals the id is taken,
        // since u stays fixed once it is set.
        JsonObject u = users.get(userId);
        for (JsonObject other : users.values()) {
            u = u == null && str(other, "imId").equals(userId) ? other : u;
        }
        return u == null ? fail(404, "No such user") : ok(view.apply(u));
    }

    private JsonObject relation(Set<String> set, String myId, String otherId, boolean on) {
        // An unknown id or the caller's own id gives 404 and leaves the set unchanged.
        if (!users.containsKey(otherId) || otherId.equals(myId)) {
            return fail(404, "No such user");
        }
        if (on) {
            set.add(myId + ">" + otherId);
        } else {
            set.remove(myId + ">" + otherId);
        }
        return ok(null);
    }

    private List<JsonObject> hosts(JsonObject me, Call call) {
        // The filter is read from the param "parmas" as spelled; an absent or non-object value
        // means no filter.
        JsonObject filter = call.params.has("parmas") && call.params.get("parmas").isJsonObject()
                ? call.params.getAsJsonObject("parmas") : new JsonObject();
        List<String> regions = values(filter, "region");
        List<String> languages = values(filter, "language");
        // A host passes when the caller has not blocked it and it fits each non-empty filter; a
        // language matches either its language or its secondLanguage.
        return filter(u -> isHost(u) && !blocks.contains(id(me) + ">" + id(u))
                && (regions.isEmpty() || regions.contains(str(u, "region")))
                && (languages.isEmpty() || languages.contains(str(u, "language")) || languages.contains(str(u, "secondLanguage"))));
    }

    /**
     * Accepts a JSON array or a comma list: "en,fr" gives [en, fr], and an absent, null or empty
     * value gives an empty list, which means no filter.
     */
    private static List<String> values(JsonObject filter, String key) {
        List<String> list = new ArrayList<>();
        JsonElement value = filter.get(key);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(v -> list.add(v.getAsString()));
        } else if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
            list.addAll(Arrays.asList(value.getAsString().split(",")));
        }
        return list;
    }

    private List<JsonObject> filter(Predicate<JsonObject> predicate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (predicate.test(u)) {
                list.add(u);
            }
        }
        return list;
    }

    private static JsonObject page(Call call, List<JsonObject> all, java.util.function.Function<JsonObject, JsonObject> view) {
        // Both numbers are clamped to at least 1; for 25 items, pageNum 2 and pageSize 20 yield
        // indices 20 to 24, and a page past the end yields an empty list with total still 25.
        int pageNum = Math.max(1, call.num("pageNum", 1));
        int pageSize = Math.max(1, call.num("pageSize", 20));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(view.apply(all.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    private JsonArray dictionary(String type, int limit) {
        JsonArray all = seed.getAsJsonObject("dictionaries").getAsJsonArray(type);
        JsonArray list = new JsonArray();
        // An unknown type gives an empty array; items are deep copies, so turning values that
        // start with "/" into URLs does not change the seed.
        for (int i = 0; all != null && i < Math.min(limit, all.size()); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            if (item.get("dictValue").getAsString().startsWith("/")) {
                item.addProperty("dictValue", url(item.get("dictValue").getAsString()));
            }
            list.add(item);
        }
        return list;
    }

    private JsonElement byCode(String table, String code, JsonElement fallback) {
        // A code not in the table gives the fallback as it is, and a found value is a linked copy.
        JsonElement value = seed.getAsJsonObject(table).get(code);
        return value == null ? fallback : linked(value);
    }

    /** A copy of a seed part with each path of this server in it ("/h5/...", "/files/...") as a full URL. */
    private JsonElement linked(JsonElement part) {
        if (part.isJsonObject()) {
            JsonObject copy = new JsonObject();
            part.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), linked(e.getValue())));
            return copy;
        }
        if (part.isJsonArray()) {
            JsonArray copy = new JsonArray();
            part.getAsJsonArray().forEach(e -> copy.add(linked(e)));
            return copy;
        }
        // Any string starting with "/" is rewritten, not only the two prefixes; numbers and
        // booleans keep their value.
        return part.isJsonPrimitive() && part.getAsString().startsWith("/") ? new JsonPrimitive(url(part.getAsString())) : part;
    }

    private JsonObject sendGift(Call call, JsonObject me) {
        // The recipient is found by userId, or failing that by the first imId match.
        JsonObject to = users.get(call.str("toUserId"));
        for (JsonObject other : users.values()) {
            to = to == null && str(other, "imId").equals(call.str("toUserId")) ? other : to;
        }
        if (to == null) {
            return fail(404, "No such user");
        }
        for (JsonElement element : seed.getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if (gift.get("id").getAsString().equals(call.str("itemId"))) {
                // Cost is price × max(1, number): a gift of price 10 sent 3 times costs 30, so
                // with a balance of 25 the answer is 4002 and nothing changes; number 0 or less
                // counts as 1.
                double cost = gift.get("price").getAsDouble() * Math.max(1, call.num("number", 1));
                if (me.get("balance").getAsDouble() < cost) {
                    return fail(4002, "Insufficient balance");
                }
                me.addProperty("balance", me.get("balance").getAsDouble() - cost);
                to.addProperty("income", (to.has("income") ? to.get("income").getAsDouble() : 0) + cost);
                JsonObject attach = new JsonObject();
                attach.addProperty("type", 1);
                attach.add("data", new JsonObject());
                attach.getAsJsonObject("data").addProperty("svgaUrl", url(str(gift, "svgaUrl")));
                // The gift reaches the recipient as a custom IM message whose attachment holds
                // type 1 and the gift's svgaUrl.
                NimHub.deliverMessage(str(me, "imId"), str(to, "imId"), MsgTypeEnum.custom, null, attach.toString(), null);
                return ok(null);
            }
        }
        return fail(404, "No such gift");
    }

    private JsonObject createChannel(Call call, JsonObject me) {
        // Recorded before any check, so refused calls also appear in received.
        record(call, me);
        JsonObject to = users.get(call.str("toUserId"));
        if (to == null) {
            return fail(404, "No such user");
        }
        if (busy(id(to))) {
            return fail(4003, "The user is busy");
        }
        // Only an online value of "0" counts as offline; a user without the field passes.
        if (str(to, "online").equals("0")) {
            return fail(4006, "The user is offline, try again later");
        }
        double price = Double.parseDouble(str(to, "talkPrice").isEmpty() ? "0" : str(to, "talkPrice"));
        // The balance only has to cover one price here; nothing is charged until the call is
        // answered.
        if (me.get("balance").getAsDouble() < price) {
            return fail(4002, "Insufficient balance");
        }
        return ok(openChannel(me, to, call.str("type"), call.str("bizSource"), call.str("toUserSource")));
    }

    private JsonObject openChannel(JsonObject from, JsonObject to, String type, String bizSource, String toUserSource) {
        // Every channel opens as "calling" and carries the caller's rtcUid, so both sides count as
        // busy at once.
        String channelId = "c" + (nextId++);
        JsonObject channel = new JsonObject();
        channel.addProperty("id", channelId);
        channel.addProperty("orderId", "o" + channelId);
        channel.addProperty("orderType", type);
        channel.addProperty("price", str(to, "talkPrice"));
        channel.addProperty("rtcChannelName", "rtc-" + channelId);
        channel.addProperty("rtcChannelType", type);
        channel.addProperty("rtcToken", UUID.randomUUID().toString());
        channel.addProperty("rtcUid", rtcUid(from));
        channel.addProperty("callStatus", 1);
        channel.addProperty("bizSource", bizSource.isEmpty() ? "1" : bizSource);
        channel.addProperty("toUserSource", toUserSource);
        channel.addProperty("fromUserId", id(from));
        channel.addProperty("fromUserImId", str(from, "imId"));
        channel.addProperty("fromNickName", str(from, "nickName"));
        channel.addProperty("fromFace", url(str(from, "face")));
        channel.add("fromTags", labels(from));
        channel.addProperty("toUserId", id(to));
        channel.addProperty("toUserImId", str(to, "imId"));
        channel.addProperty("toNickName", str(to, "nickName"));
        channel.addProperty("toFace", url(str(to, "face")));
        channel.addProperty("toVideoFace", url(str(to, "videoFace")));
        channel.add("toTags", labels(to));
        channel.addProperty("status", "calling");
        channel.addProperty("startTime", System.currentTimeMillis());
        channels.put(channelId, channel);
        return channel;
    }

    /** A host's app creating a channel to call the user (the channel JSON it sends in its RTM invitation). */
    public synchronized JsonObject hostCall(String hostId, String userId) {
        JsonObject host = users.get(hostId);
        // The host is the from side, so answerCall charges the user.
        return openChannel(host, users.get(userId), "1", "1", str(host, "regSource"));
    }

    private JsonObject answerCall(String channelId, JsonObject me) {
        JsonObject channel = channels.get(channelId);
        if (channel == null || !"calling".equals(str(channel, "status"))) {
            return fail(4003, "The call has ended");
        }
        JsonObject payer = users.get(str(channel, "fromUserId"));
        // The payer is the non-host side: the caller, unless the caller is a host, then the
        // callee.
        if (isHost(payer)) {
            payer = users.get(str(channel, "toUserId"));
        }
        double price = Double.parseDouble(str(channel, "price").isEmpty() ? "0" : str(channel, "price"));
        if (payer.get("balance").getAsDouble() < price) {
            return fail(4002, "Insufficient balance");
        }
        // One price is charged once, on answer; a channel not calling, including one already
        // answered, gives 4003.
        payer.addProperty("balance", payer.get("balance").getAsDouble() - price);
        channel.addProperty("status", "talking");
        channel.addProperty("callStatus", 2);
        channel.addProperty("answerTime", System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("rtcChannelName", str(channel, "rtcChannelName"));
        answer.addProperty("rtcChannelType", str(channel, "rtcChannelType"));
        answer.addProperty("rtcToken", str(channel, "rtcToken"));
        // rtcUid and signalUid are the answerer's own, while the token and channel name are shared
        // with the caller.
        answer.addProperty("rtcUid", rtcUid(me));
        answer.addProperty("signalUid", rtcUid(me));
        answer.addProperty("callStatus", 2);
        return ok(answer);
    }

    private JsonObject closeChannel(String channelId, String status) {
        JsonObject channel = channels.get(channelId);
        if (channel == null) {
            return fail(404, "No such channel");
        }
        if (!"closed".equals(str(channel, "status"))) {
            // A calling channel takes the given status; any other open or ended status becomes
            // "closed"; closed stays closed, keeping its endTime.
            channel.addProperty("status", "calling".equals(str(channel, "status")) ? status : "closed");
            channel.addProperty("endTime", System.currentTimeMillis());
        }
        return ok(null);
    }

    /**
     * True while the user is either side of a calling or talking channel.
     */
    private boolean busy(String userId) {
        for (JsonObject channel : channels.values()) {
            String status = str(channel, "status");
            if (("calling".equals(status) || "talking".equals(status))
                    && (userId.equals(str(channel, "fromUserId")) || userId.equals(str(channel, "toUserId")))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject videoRecords(Call call, String myId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject channel : channels.values()) {
            if (myId.equals(str(channel, "fromUserId")) || myId.equals(str(channel, "toUserId"))) {
                // Inserting at index 0 puts the newest channel first.
                mine.add(0, channel);
            }
        }
        return page(call, mine, channel -> {
            JsonObject other = users.get(myId.equals(str(channel, "fromUserId")) ? str(channel, "toUserId") : str(channel, "fromUserId"));
            JsonObject record = new JsonObject();
            record.addProperty("id", str(channel, "id"));
            record.addProperty("type", str(channel, "orderType"));
            record.addProperty("status", str(channel, "status"));
            record.addProperty("statusDesc", str(channel, "status"));
            long end = channel.has("endTime") ? channel.get("endTime").getAsLong() : System.currentTimeMillis();
            // Whole seconds from answer to end, or to now while talking: answered at t and ended
            // at t + 95,500 ms gives 95; unanswered calls give 0.
            record.addProperty("duration", channel.has("answerTime") ? (end - channel.get("answerTime").getAsLong()) / 1000 : 0);
            record.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    .format(new Date(channel.get("startTime").getAsLong())));
            record.addProperty("providerId", id(other));
            record.addProperty("providerImId", str(other, "imId"));
            record.addProperty("providerNickName", str(other, "nickName"));
            record.addProperty("providerFace", url(str(other, "face")));
            record.addProperty("providerSource", str(other, "regSource"));
            return record;
        });
    }

    private JsonObject startMatch(Call call, JsonObject me) {
        // Each call spends a card, even when the user is already queued; with no cards the answer
        // is 4001, and while in a call 4003, both before any card is spent.
        int cards = me.get("matchCard").getAsInt();
        if (cards <= 0) {
            return fail(4001, "No matching cards left");
        }
        if (busy(id(me))) {
            return fail(4003, "You are in a call");
        }
        me.addProperty("matchCard", cards - 1);
        if (!matchQueue.contains(id(me))) {
            matchQueue.add(id(me));
        }
        JsonObject state = new JsonObject();
        state.addProperty("id", "match-" + id(me));
        state.addProperty("type", call.str("type"));
        return ok(state);
    }

    private void pairQueue() {
        // Iterates a copy because matched users are removed from the queue inside the loop.
        for (String userId : new ArrayList<>(matchQueue)) {
            JsonObject user = users.get(userId);
            for (JsonObject host : users.values()) {
                // The first free host in users order that the user has not blocked is taken;
                // opening the channel makes that host busy, so the next queued user skips it, and
                // users with no free host stay queued.
                if (free(host) && !blocks.contains(userId + ">" + id(host))) {
                    matchQueue.remove(userId);
                    // bizSource "3" marks a match, against "1" for direct and sales calls.
                    JsonObject channel = openChannel(user, host, "1", "3", str(host, "regSource"));
                    JsonObject payload = new JsonObject();
                    payload.addProperty("channelId", str(channel, "id"));
                    payload.addProperty("orderId", str(channel, "orderId"));
                    payload.addProperty("orderType", "1");
                    payload.addProperty("channelType", "1");
                    payload.addProperty("price", str(channel, "price"));
                    payload.addProperty("rtcChannelName", str(channel, "rtcChannelName"));
                    payload.add("provider", rtcUser(host, str(channel, "rtcToken")));
                    payload.add("user", rtcUser(user, str(channel, "rtcToken")));
                    JsonObject order = new JsonObject();
                    order.addProperty("status", "1");
                    order.addProperty("countdown", 60);
                    order.addProperty("tipsTime", 2);
                    order.addProperty("reduceCardTime", 1);
                    order.addProperty("msg", "Free time left #countdown#s, then #diamond# " + str(channel, "price") + "/min");
                    payload.add("channelInfo", order);
                    notifyRtm(userId, "RTC_MATCH_NOTIFY", payload);
                    break;
                }
            }
        }
    }

    /** An online host who is not in a call: one a match or a sales call can reach. */
    private boolean free(JsonObject u) {
        return isHost(u) && "1".equals(str(u, "online")) && !busy(id(u));
    }

    private int freeHosts() {
        return filter(this::free).size();
    }

    private JsonObject queueInfo(String userId) {
        JsonObject queue = new JsonObject();
        queue.addProperty("count", freeHosts());
        // 1-based place in the queue, or 0 when the user is not queued, since indexOf gives -1.
        queue.addProperty("index", matchQueue.indexOf(userId) + 1);
        return queue;
    }

    private void notifyRtm(String toUserId, String eventType, JsonElement payload) {
        JsonObject notice = new JsonObject();
        notice.addProperty("eventType", eventType);
        notice.addProperty("noticeId", UUID.randomUUID().toString());
        notice.addProperty("notifyMs", System.currentTimeMillis());
        notice.add("payload", payload);
        // Sent from "system"; when the user has no RtmClient online, sendMessageToPeer returns
        // false and the notice is dropped.
        RtmHub.sendMessageToPeer("system", toUserId, notice.toString());
    }

    /** What the app sent to a recorded path (each call's params plus "method" and "userId"), oldest first. */
    public synchronized List<JsonObject> received(String method) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : events) {
            if (method.equals(str(event, "method"))) {
                list.add(event.deepCopy());
            }
        }
        return list;
    }

    private JsonObject record(Call call, JsonObject me) {
        // The event is a deep copy of the params, so later changes to the call do not alter it.
        JsonObject event = call.params.deepCopy();
        event.addProperty("method", call.method);
        event.addProperty("userId", id(me));
        events.add(event);
        // uploadLog is the chat path: it is recorded first, so even an undelivered message appears
        // in received.
        if ("uploadLog".equals(call.method)) {
            return sendChat(call, me);
        }
        return ok(null);
    }

    private JsonObject sendChat(Call call, JsonObject me) {
        JsonObject to = null;
        // The last user in users order whose imId matches is the recipient.
        for (JsonObject u : users.values()) {
            if (str(u, "imId").equals(call.str("toUserImId"))) {
                to = u;
            }
        }
        if (to == null) {
            return fail(404, "No such user");
        }
        // A block in either direction stops delivery with 4005.
        if (blocks.contains(id(to) + ">" + id(me)) || blocks.contains(id(me) + ">" + id(to))) {
            return fail(4005, "The message was not delivered");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("msgId", UUID.randomUUID().toString());
        sent.addProperty("source", str(to, "regSource"));
        // Only messageType 0 is delivered, as text; the body may come as a JSON object or as a
        // JSON string, and other types are only answered with a msgId.
        if (call.num("messageType", 0) == 0) {
            JsonElement body = call.params.get("body");
            JsonObject content = body != null && body.isJsonObject() ? body.getAsJsonObject()
                    : JsonParser.parseString(call.str("body")).getAsJsonObject();
            Map<String, Object> extension = new HashMap<>();
            extension.put("source", str(me, "regSource"));
            NimHub.deliverMessage(str(me, "imId"), str(to, "imId"), MsgTypeEnum.text, str(content, "content"), null, extension);
        }
        return ok(sent);
    }

    private JsonObject greet(Call call, JsonObject me) {
        // saveSetting: after recording, a host named by providerUserId sends the user its
        // selfIntroduction as a text message.
        JsonObject host = users.get(call.str("providerUserId"));
        record(call, me);
        if (host != null && isHost(host)) {
            NimHub.deliverMessage(str(host, "imId"), str(me, "imId"), MsgTypeEnum.text,
                    str(host, "selfIntroduction"), null, null);
        }
        return ok(null);
    }

    private JsonObject salesCall(Call call, JsonObject me) {
        JsonObject host = users.get(call.str("providerUserId"));
        record(call, me);
        // submitFeedback: a free host calls the user, who must not be in a call; the host is the
        // from side, so answering charges the user, and the answer is ok whether or not the call
        // was placed.
        if (host != null && free(host) && !busy(id(me))) {
            JsonObject channel = openChannel(host, me, "1", "1", str(host, "regSource"));
            JsonObject payload = channelUser(host);
            payload.addProperty("id", str(channel, "id"));
            payload.addProperty("userImId", str(host, "imId"));
            payload.addProperty("faceVideo", url(str(host, "videoFace")));
            payload.addProperty("type", "1");
            notifyRtm(id(me), "RTC_EVENT_SALES_CALL", payload);
        }
        return ok(null);
    }

    private JsonObject reply(Call call, JsonObject me) {
        record(call, me);
        return ok(null);
    }

    private JsonObject acknowledgePurchase(Call call, JsonObject me) {
        for (JsonObject event : events) {
            // Duplicates are found among recorded updatePassword events with the same zza, and
            // only successes are recorded, so a failed attempt can be retried.
            if ("updatePassword".equals(str(event, "method")) && call.str("zza").equals(str(event, "zza"))) {
                return fail(4007, "The purchase was acknowledged already");
            }
        }
        // The coins come from skuCoins under the text of what BillingClient.paidSku gives for zza;
        // no entry there gives 4007 and no credit.
        JsonElement coins = seed.getAsJsonObject("skuCoins").get(String.valueOf(BillingClient.paidSku(call.str("zza"))));
        if (coins == null) {
            return fail(4007, "No paid purchase has this order id");
        }
        record(call, me);
        me.addProperty("balance", me.get("balance").getAsDouble() + coins.getAsDouble());
        me.addProperty("userFirstChargeStatus", 1);
        JsonObject status = new JsonObject();
        status.addProperty("userFirstChargeStatus", "1");
        notifyRtm(id(me), "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS", status);
        return ok(null);
    }

    private JsonObject upload(Call call) {
        JsonArray list = new JsonArray();
        // Parts without a file name are skipped, and with no parts the list is empty.
        for (Multipart.Part part : call.parts == null ? new ArrayList<Multipart.Part>() : call.parts) {
            if (part.fileName == null) {
                continue;
            }
            // The stored name keeps the extension: "a.jpg" becomes "/files/" + uuid + ".jpg", and
            // a name with no dot is appended whole.
            String path = "/files/" + UUID.randomUUID() + part.fileName.substring(Math.max(0, part.fileName.lastIndexOf('.')));
            files.put(path, new StoredFile(part.type, part.bytes));
            JsonObject info = new JsonObject();
            info.addProperty("fileUrl", url(path));
            list.add(info);
        }
        return ok(list);
    }

    /**
     * The IM profile extension holds the userId and regSource as JSON text.
     */
    private String extension(JsonObject u) {
        JsonObject ext = new JsonObject();
        ext.addProperty("userId", id(u));
        ext.addProperty("regSource", str(u, "regSource"));
        return ext.toString();
    }

    private static JsonArray array(JsonObject u, String key) {
        return u.has(key) && u.get(key).isJsonArray() ? u.getAsJsonArray(key) : new JsonArray();
    }

    /**
     * Each tag becomes a label of type 1 with sortCode counting from 0 in tag order.
     */
    private JsonArray labels(JsonObject u) {
        JsonArray labels = new JsonArray();
        if (u.has("tags")) {
            int sort = 0;
            for (JsonElement tag : u.getAsJsonArray("tags")) {
                JsonObject label = new JsonObject();
                label.addProperty("type", 1);
                label.addProperty("text", tag.getAsString());
                label.addProperty("sortCode", sort++);
                labels.add(label);
            }
        }
        return labels;
    }

    private JsonObject media(int type, String path) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("url", url(path));
        return item;
    }

    private JsonArray urls(JsonArray paths) {
        JsonArray list = new JsonArray();
        if (paths != null) {
            paths.forEach(p -> list.add(url(p.getAsString())));
        }
        return list;
    }

    private String url(String path) {
        // Drops the leading slash before appending, so baseUrl must end in a slash; text not
        // starting with "/" is returned unchanged.
        return path.startsWith("/") ? baseUrl + path.substring(1) : path;
    }

    /**
     * Keys the source lacks are left out, not set to null.
     */
    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
        return to;
    }

    private static int count(Set<String> pairs, String part, boolean prefix) {
        int n = 0;
        for (String pair : pairs) {
            if (prefix ? pair.startsWith(part) : pair.endsWith(part)) {
                n++;
            }
        }
        return n;
    }

    /**
     * A null object, a missing key or JSON null all give "".
     */
    private static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String id(JsonObject u) {
        return u.get("userId").getAsString();
    }

    private static boolean isHost(JsonObject u) {
        // Only users flagged host true count; null gives false.
        return u != null && u.has("host") && u.get("host").getAsBoolean();
    }

    private static int gender(JsonObject u) {
        // Reads gender, then sex, and gives 0 when neither is set.
        return u.has("gender") ? u.get("gender").getAsInt() : u.has("sex") ? u.get("sex").getAsInt() : 0;
    }

    private static int rtcUid(JsonObject u) {
        return u.get("rtcUid").getAsInt();
    }
}
