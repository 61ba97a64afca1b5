package camera;

import io.agora.rtc.mediaio.IVideoSource;

/**
 * The RTC engine's video source: frames come from the camera capture rather than the engine's
 * own camera. It only tracks whether the engine has started it.
 */
public class CameraVideoSource implements IVideoSource {
    private boolean started;

    @Override
    public boolean onStart() {
        started = true;
        return true;
    }

    @Override
    public void onStop() {
        started = false;
    }
}
