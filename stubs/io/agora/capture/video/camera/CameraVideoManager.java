// Stand-in for Agora video capture's camera manager (io.agora.capture.video.camera.CameraVideoManager): a camera device that reports capture start (first frame at the asked size), switches and close; it captures no image.
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.TextureView;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private VideoCapture.VideoCaptureStateListener listener;
    private TextureView localPreview;
    private int width = 640;
    private int height = 480;
    private int frameRate = 24;
    private int facing;
    private int mirrorMode;
    private boolean capturing;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setLocalPreview(TextureView view) {
        localPreview = view;
    }

    /**
     * No camera is opened here: onFirstCapturedFrame runs synchronously on the caller's thread
     * with the requested picture size, and onCameraCaptureError is never called, whereas the
     * library reports from its capture thread once real frames arrive.
     */
    public void startCapture() {
        if (capturing) {
            return;
        }
        capturing = true;
        if (preprocessor != null) {
            preprocessor.initPreprocessor();
        }
        if (listener != null) {
            listener.onFirstCapturedFrame(width, height);
        }
    }

    public void switchCamera() {
        facing = 1 - facing;
        if (capturing && listener != null) {
            listener.onFirstCapturedFrame(width, height);
        }
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (preprocessor != null) {
            preprocessor.releasePreprocessor();
        }
        if (listener != null) {
            listener.onCameraClosed();
        }
    }
}
