// Stand-in for the Agora RTC 3.x engine (io.agora.rtc.RtcEngine), no media: engines of this process in one channel see each other join, show first video (video on) and leave.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;
    private static final int PROFILE_LIVE_BROADCASTING = 1;
    private static final int ROLE_BROADCASTER = 1;
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static int nextUid = 1000;

    private final IRtcEngineEventHandler handler;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean audioMuted;
    private int profile;
    private int role = ROLE_BROADCASTER;
    private VideoEncoderConfiguration configuration;
    private IVideoSource videoSource;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * The token and optionalInfo are ignored here, while the SDK checks the token against the
     * project before it lets the engine join.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return ERR_REFUSED;
            }
            List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
            channel = channelName;
            // A zero uid takes the next number from a counter that starts at 1000 and is shared by
            // every engine in the process, whereas the SDK assigns a random uid.
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            joinedAt = System.currentTimeMillis();
        }
        if (videoSource != null) {
            videoSource.onStart();
        }
        // As with the SDK, the join is reported after joinChannel has returned, not inside it.
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.onJoinChannelSuccess(channelName, uid, 0);
            for (RtcEngine other : others) {
                other.seen(this);
                seen(other);
            }
        });
        return 0;
    }

    private void seen(RtcEngine other) {
        if (other.profile == PROFILE_LIVE_BROADCASTING && other.role != ROLE_BROADCASTER) {
            return;
        }
        handler.onUserJoined(other.uid, (int) (System.currentTimeMillis() - joinedAt));
        if (other.videoEnabled) {
            VideoEncoderConfiguration.VideoDimensions size = other.configuration != null ? other.configuration.dimensions : VideoEncoderConfiguration.VD_640x360;
            boolean portrait = other.configuration != null && other.configuration.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
            int width = portrait ? Math.min(size.width, size.height) : size.width;
            int height = portrait ? Math.max(size.width, size.height) : size.height;
            handler.onFirstRemoteVideoDecoded(other.uid, width, height, (int) (System.currentTimeMillis() - joinedAt));
        }
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            others = new ArrayList<>(members);
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
            stats.users = others.size() + 1;
            channel = null;
            remoteCanvases.clear();
        }
        if (videoSource != null) {
            videoSource.onStop();
        }
        // Unlike the join, onLeaveChannel and the peers' onUserOffline run synchronously on the
        // calling thread before leaveChannel returns, while the SDK reports them from its own
        // callback thread.
        handler.onLeaveChannel(stats);
        for (RtcEngine other : others) {
            if (profile != PROFILE_LIVE_BROADCASTING || role == ROLE_BROADCASTER) {
                other.handler.onUserOffline(uid, 0);
            }
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setChannelProfile(int profile) {
        this.profile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        this.role = role;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        this.configuration = configuration;
        return 0;
    }

    public boolean setVideoSource(IVideoSource source) {
        videoSource = source;
        return true;
    }

    /**
     * The canvas is only stored and cleared on leave; nothing is drawn into its view, unlike the
     * SDK, which renders the remote stream there.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }
}
