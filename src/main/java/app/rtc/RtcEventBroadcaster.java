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
     * Plain ArrayList with no locking. A listener that adds or removes itself inside a callback
     * makes the for-each loops throw ConcurrentModificationException.
     */
    public ArrayList<RtcEventListener> listeners = new ArrayList<>();

    @Override
    public void onConnectionLost() {
        for (RtcEventListener listener : listeners) {
            listener.onConnectionLost();
        }
    }

    @Override
    public void onError(int i) {
        for (RtcEventListener listener : listeners) {
            listener.onError(i);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int i, int i1, int i2, int i3) {
        for (RtcEventListener listener : listeners) {
            listener.onFirstRemoteVideoDecoded(i, i1, i2, i3);
        }
    }

    @Override
    public void onJoinChannelSuccess(String s, int i, int i1) {
        for (RtcEventListener listener : listeners) {
            listener.onJoinChannelSuccess(s, i, i1);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats rtcStats) {
        for (RtcEventListener listener : listeners) {
            // The conversion runs inside the loop, so it happens once per listener rather than
            // once per event.
            listener.onLeaveChannel(JsonUtils.convert(rtcStats, MRtcStats.class));
        }
    }

    @Override
    public void onRequestToken() {
        for (RtcEventListener listener : listeners) {
            listener.onRequestToken();
        }
    }

    @Override
    public void onUserJoined(int i, int i1) {
        for (RtcEventListener listener : listeners) {
            listener.onUserJoined(i, i1);
        }
    }

    @Override
    public void onUserOffline(int i, int i1) {
        for (RtcEventListener listener : listeners) {
            listener.onUserOffline(i, i1);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice.
     */
    public void addListener(RtcEventListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Removes only the first occurrence of the listener.
     */
    public void removeListener(RtcEventListener listener) {
        this.listeners.remove(listener);
    }

}
