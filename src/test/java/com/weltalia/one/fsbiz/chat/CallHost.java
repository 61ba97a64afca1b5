/*
 * Acts as the remote party of a video call in tests: each instance logs its own RTM client in
 * under a user id and records invitation callbacks as words in events, which tests poll. Built to
 * answer, it accepts an incoming invitation and joins the RTC channel named in the invitation's
 * JSON. call sends the app's user an invitation, and leave ends the channel and logs out. The
 * static helpers read the backend's private fields by reflection, and changes to those fields
 * belong under the backend's lock.
 */
package com.weltalia.one.fsbiz.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

/** Test helper: a host's own RTM client and RTC engine (the remote side of a call), through the stand-ins' APIs. */
public final class CallHost implements RtmCallEventListener, RtmClientListener {
    final String userId;
    final RtmClient rtm;
    final RtmCallManager calls;
    /**
     * Callback words in arrival order; tests check them with contains or compare the whole list as
     * text, such as "[received]".
     */
    final List<String> events = new ArrayList<>();
    /**
     * Uids the RTC engine reports as gone; the list fills only after join has created the engine.
     */
    final List<Integer> offline = new ArrayList<>();
    /**
     * When true, onRemoteInvitationReceived accepts and joins at once; when false the invitation
     * is only recorded.
     */
    boolean answer;
    RemoteInvitation invitation;
    /**
     * The last invitation sent by call, kept so a test can cancel it later.
     */
    LocalInvitation sent;
    RtcEngine rtc;

    public CallHost(String userId, boolean answer) {
        this.userId = userId;
        this.answer = answer;
        rtm = RtmClient.createInstance(null, "test", this);
        calls = rtm.getRtmCallManager();
        calls.setEventListener(this);
        rtm.login(null, userId, null);
    }

    /** Ends every call an earlier test left open on the server, so each test starts with free hosts. */
    public static void freeHosts() throws Exception {
        Map<String, JsonObject> channels = serverState("channels");
        // The channel map is fetched first and then changed while holding the backend's monitor,
        // the same lock the tests take before writing server state.
        synchronized (server.BackendServer.start().backend) {
            for (JsonObject channel : channels.values()) {
                // Every channel is marked closed whatever its status, so none is left as an open
                // call.
                channel.addProperty("status", "closed");
            }
        }
    }

    /** A field of the server stand-in's in-memory state (users, channels, matchQueue...); change it under the backend's lock. */
    @SuppressWarnings("unchecked")
    public static <T> T serverState(String name) throws Exception {
        Object backend = server.BackendServer.start().backend;
        // getDeclaredField sees only fields declared on the backend's own class; an unknown name
        // throws NoSuchFieldException.
        java.lang.reflect.Field field = backend.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked, so a wrong T fails only where the caller uses the value.
        return (T) field.get(backend);
    }

    public void join(String channel) {
        rtc = RtcEngine.create(null, "test", new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                offline.add(uid);
            }
        });
        rtc.enableVideo();
        // The uid is the numeric user id, so userId "20002" joins as 20002; a non-numeric id
        // throws NumberFormatException here.
        rtc.joinChannel(null, channel, null, Integer.parseInt(userId));
    }

    /** Sends the app's user a call invitation carrying the channel JSON, as a host's app does. */
    void call(String toUserId, String channelJson) {
        sent = calls.createLocalInvitation(toUserId);
        sent.setContent(channelJson);
        calls.sendLocalInvitation(sent, null);
    }

    public void leave() {
        // rtc is null unless join ran, which for a host built with answer false happens only if a
        // test calls join itself.
        if (rtc != null) {
            rtc.leaveChannel();
        }
        rtm.logout(null);
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        this.invitation = invitation;
        events.add("received");
        if (answer) {
            // Accepts before joining; the content must be a JSON object with a string
            // rtcChannelName field, or parsing throws.
            calls.acceptRemoteInvitation(invitation, null);
            JsonObject channel = JsonParser.parseString(invitation.getContent()).getAsJsonObject();
            join(channel.get("rtcChannelName").getAsString());
        }
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        events.add("canceled");
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        events.add("accepted");
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        events.add("refused");
    }

    /**
     * Callbacks left empty add nothing to events, so tests cannot wait on them.
     */
    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        events.add("failure");
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onMessageReceived(RtmMessage message, String peerId) {
    }

    @Override
    public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
    }

    @Override
    public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
    }

    @Override
    public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    @Override
    public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
    }
}
