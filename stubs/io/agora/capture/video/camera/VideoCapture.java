// Stand-in for Agora video capture camera capture (io.agora.capture.video.camera.VideoCapture): its state callbacks.
package io.agora.capture.video.camera;

public abstract class VideoCapture {
    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);

        void onCameraClosed();
    }
}
