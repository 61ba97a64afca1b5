/*
 * Fans out RTC engine callbacks to every listener registered through addListener. Each override
 * takes a copy of the listener list under this object's lock via snapshot, then calls the
 * same-named listener method outside the lock, so a slow listener does not hold up registration.
 * Most callbacks pass their arguments through unchanged, while onLeaveChannel first converts the
 * engine's stats object to MRtcStats.
 */
package app.rtc;

import com.weltalia.one.model.rtc.MRtcStats;

import app.util.JsonUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;

/**
 * Forwards RTC engine callbacks to every registered {@link RtcEventListener}.
 */
public class RtcEventBroadcaster extends IRtcEngineEventHandler {

    /**
     * Plain ArrayList guarded by this object's lock. Callbacks iterate over a copy, so a listener
     * may add or remove itself inside a callback.
     */
    public ArrayList<RtcEventListener> listeners = new ArrayList<>();

    @Override
    public void onConnectionLost() {
        for (RtcEventListener listener : snapshot()) {
            listener.onConnectionLost();
        }
    }

    @Override
    public void onError(int i) {
        for (RtcEventListener listener : snapshot()) {
            listener.onError(i);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int i, int i1, int i2, int i3) {
        for (RtcEventListener listener : snapshot()) {
            listener.onFirstRemoteVideoDecoded(i, i1, i2, i3);
        }
    }

    @Override
    public void onJoinChannelSuccess(String s, int i, int i1) {
        for (RtcEventListener listener : snapshot()) {
            listener.onJoinChannelSuccess(s, i, i1);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats rtcStats) {
        for (RtcEventListener listener : snapshot()) {
            // The conversion sits inside the loop, so it runs once per listener, and never runs
            // when no listener is registered.
            listener.onLeaveChannel(JsonUtils.convert(rtcStats, MRtcStats.class));
        }
    }

    @Override
    public void onRequestToken() {
        for (RtcEventListener listener : snapshot()) {
            listener.onRequestToken();
        }
    }

    @Override
    public void onUserJoined(int i, int i1) {
        for (RtcEventListener listener : snapshot()) {
            listener.onUserJoined(i, i1);
        }
    }

    @Override
    public void onUserOffline(int i, int i1) {
        for (RtcEventListener listener : snapshot()) {
            listener.onUserOffline(i, i1);
        }
    }

    /**
     * Adding the same listener twice makes it receive each callback twice; removeListener drops
     * one occurrence per call.
     */
    public synchronized void addListener(RtcEventListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(RtcEventListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * The copy is taken under the same lock as addListener and removeListener, so a dispatch sees
     * the list as it was at that moment and changes made during dispatch apply from the next
     * callback.
     */
    private synchronized ArrayList<RtcEventListener> snapshot() {
        return new ArrayList<>(listeners);
    }

}
