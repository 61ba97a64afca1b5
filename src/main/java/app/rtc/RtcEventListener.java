package app.rtc;

import com.weltalia.one.model.rtc.MRtcStats;

public interface RtcEventListener {

    /**
     * Called when joining a channel succeeded.
     *
     * @param channel Channel name.
     * @param uid     User ID.
     * @param elapsed Elapsed time.
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * Receives the engine's stats already converted to MRtcStats by the broadcaster through
     * JsonUtils.
     */
    void onLeaveChannel(MRtcStats rtcStats);

    /**
     * Called when a remote user goes offline.
     *
     * @param uid    User ID of the user going offline.
     * @param reason Reason code.
     */
    void onUserOffline(int uid, int reason);

    void onRequestToken();

    /**
     * Forwarded unchanged from the engine callback, in the same order.
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onConnectionLost();

    /**
     * Called when a remote user joins.
     *
     * @param uid     User ID of the remote user.
     * @param elapsed Elapsed time.
     */
    void onUserJoined(int uid, int elapsed);


    /**
     * Error codes
     *
     * @param err Error codes.
     */
    void onError(int err);
}
