/*
 * Arranges the views of a video call. It attaches the local camera preview to frameContainer,
 * shows a spinning avatar cover over rootLayout, and attaches the remote video through the RTC
 * engine. rootLayout, frameContainer, cardView, cameraManager and listener come from setters and
 * must be set before the methods that use them. A typical order is configureCamera,
 * startCameraListening, then addLocalPreview, which also adds the cover. addRemoteView follows
 * when a remote user appears. Whether the cover is removed depends on channelInfo's call status.
 */
package gift;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.chat.view.FsBigContainerView;
import com.weltalia.one.model.chat.TalkChannelInfo;

import app.rtc.RtcManager;
import app.util.Logger2;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import camera.CameraStateListener;

public class VideoCallController {
    public static final String TAG = "d";
    public FrameLayout frameContainer;
    public RelativeLayout rootLayout;
    public CardView cardView;
    public CameraStateListener listener;

    public FsChatVideoActivity activity;
    public SurfaceView remoteView;
    public VideoCanvas remoteCanvas;

    public TextureView localView;

    public CameraVideoManager cameraManager;
    public TalkChannelInfo channelInfo;
    public FsBigContainerView bigContainer;


    public VideoCallController(FsChatVideoActivity activity, TalkChannelInfo channelInfo) {
        this.activity = activity;
        this.channelInfo = channelInfo;
    }

    /**
     * The cover is built once and reused; call status 1 shows the avatar from getToFace, and any
     * other status shows the one from getFromFace.
     */
    public void addBigContainer() {
        if (bigContainer == null) {
            bigContainer = new FsBigContainerView(activity);
            bigContainer.startSpin();
            if (channelInfo.getCallStatus() == 1) {
                bigContainer.loadImage(channelInfo.getToFace());
            } else {
                bigContainer.loadImage(channelInfo.getFromFace());
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bigContainer.setLayoutParams(layoutParams);
        }
        rootLayout.addView(bigContainer);
    }

    /**
     * Detaches the capture listener from the camera manager.
     */
    public void clearCameraListener() {
        if (cameraManager != null) {
            cameraManager.setCameraStateListener(null);
        }
    }

    public void setRootLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setListener(CameraStateListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told first, a thread-id log is queued through runOnGlThread, and only then
     * does the camera manager switch cameras.
     */
    public void flipCamera() {
        listener.onSwitchCamera();
        listener.runOnGlThread(VideoCallController::logThread);
        cameraManager.switchCamera();
    }

    /**
     * Only hides the cover's label; the cover stays in the layout and keeps spinning.
     */
    public void releaseBigContainer() {
        if (bigContainer != null) {
            bigContainer.hideLabel();
        }
    }

    /**
     * Logs the id of the thread it runs on, which shows the thread runOnGlThread actually uses.
     */
    public static void logThread() {
        Logger2.info(TAG, "-->test doGLAction thread id:" + Thread.currentThread().getId());
    }

    public void setFrameContainer(FrameLayout frameContainer) {
        this.frameContainer = frameContainer;
    }

    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    /**
     * Changes nothing unless all three containers and channelInfo are set; otherwise it requests
     * 1280x720 capture at 24 frames per second.
     */
    public void configureCamera() {
        if (frameContainer == null || rootLayout == null || cardView == null) {
            Logger2.debug(TAG, "-->The view container cannot be empty");
            return;
        }

        if (channelInfo == null) {
            return;
        }

        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(24);
        cameraManager.setFacing(0);
        cameraManager.setLocalPreviewMirror(0);
    }

    public void setCameraManager(CameraVideoManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * A capture error stops capture entirely; the first frame only logs its size.
     */
    public void startCameraListening() {
        cameraManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                Logger2.debug(TAG, "-->onFirstCapturedFrame: " + width + "x" + height);
            }

            @Override
            public void onCameraClosed() {

            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                Logger2.debug(TAG, "-->onCameraCaptureError: error:" + error + " " + msg);
                if (cameraManager != null) {
                    cameraManager.stopCapture();
                }
            }
        });
    }

    /**
     * Each call creates a new TextureView for the preview and then puts the avatar cover on top.
     */
    public void addLocalPreview() {
        localView = new TextureView(activity);
        cameraManager.setLocalPreview(localView);
        frameContainer.addView(localView);
        addBigContainer();
    }

    public void addRemoteView(int uid) {
        if (channelInfo == null) {
            return;
        }

        //连接成功后 如果是主动呼出的状态 移除大背景图片
        if (channelInfo.getCallStatus() == 1) {
            // Relies on addLocalPreview having created bigContainer earlier.
            bigContainer.stopSpin();
            rootLayout.removeView(bigContainer);
        }
        // Once a remote canvas exists, later calls do nothing more here, so the first uid passed
        // keeps the remote view.
        if (remoteCanvas != null) {
            return;
        }

        // RENDER_MODE_HIDDEN fills the view and crops whatever overflows.
        remoteView = RtcEngine.CreateRendererView(activity);
        remoteCanvas = new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        RtcManager.getInstance().getEngine().setupRemoteVideo(remoteCanvas);
        rootLayout.addView(remoteView);
    }
}
