/*
 * Holds one process-wide RtcEngine and the broadcaster that receives its callbacks; getInstance
 * creates the manager lazily with double-checked locking on the volatile instance field. init must
 * run before the room and media methods have any effect, since each of them checks getEngine() and
 * does nothing while the engine is null. Listeners added here go to the broadcaster handed to
 * RtcEngine.create, so they can be registered before or after init.
 */
package app.rtc;

import android.util.Log;

import com.dravano.platform.base.BaseApplication;

import app.util.LogUtils;

import manager.AppManager;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcManager {

    public static volatile RtcManager instance;

    public RtcEngine engine;

    public RtcEventBroadcaster dispatcher = new RtcEventBroadcaster();

    public static RtcManager getInstance() {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new RtcManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again after a successful call does nothing, because engine is then non-null.
     */
    public void init() {
        if (engine == null) {
            try {
                String appId = AppManager.getInstance().getConfig().getInitConfig().getAgoraAppId();
                // The app ID comes from the app config; any failure is logged and rethrown as a
                // RuntimeException carrying the stack trace, so the caller gets an unchecked
                // exception instead of a null engine.
                engine = RtcEngine.create(BaseApplication.getInstance(), appId, dispatcher);
            } catch (Exception e) {
                LogUtils.info("FsAgoraManager", "-->initRtcEngine error：" + e.getMessage());
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
        }
    }


    public void joinRoom(String channel, String token, int rtcUid) {
        LogUtils.info("room", "-->rtc joinRoom");
        LogUtils.info("room", "-->rtc channel:" + channel);
        // Only whether the token is null is logged, never its value.
        LogUtils.info("room", "-->rtc token:" + (token == null ? "null" : "***"));
        LogUtils.info("room", "-->rtc rtcUid:" + rtcUid);
        if (getEngine() != null) {
            engine.joinChannel(token, channel, null, rtcUid);
        }
    }

    public void leaveRoom() {
        LogUtils.debug("FsAgoraManager", "-->rtc leaveRoom");
        if (getEngine() != null) {
            this.engine.leaveChannel();
        }
    }

    public void muteLocalAudio(boolean mute) {
        if (getEngine() != null) {
            this.engine.muteLocalAudioStream(mute);
        }
    }

    public void addListener(RtcEventListener listener) {
        this.dispatcher.addListener(listener);
    }

    public void removeListener(RtcEventListener listener) {
        this.dispatcher.removeListener(listener);
    }

    public RtcEngine getEngine() {
        return engine;
    }

    public void enableVideo() {
        if (getEngine() != null) {
            this.getEngine().enableVideo();
            this.engine.setChannelProfile(1);
            this.engine.setClientRole(1);
        }
    }

    public void setVideoEncoderConfig() {
        //设置分辨率，帧率，码率
        if (getEngine() != null) {
            this.getEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
    }
}
