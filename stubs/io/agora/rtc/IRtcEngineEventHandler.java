// Stand-in for Agora RTC 3.x engine events (io.agora.rtc.IRtcEngineEventHandler).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Only two of the SDK's RtcStats fields exist in this stub.
     */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onConnectionLost() {
    }

    public void onRequestToken() {
    }

    public void onError(int err) {
    }
}
