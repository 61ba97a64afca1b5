package app.crypto;

/**
 * Holds the device orientation (0, 90, 180 or 270 degrees) that the beauty renderer applies to
 * camera frames; reset when the preview stops.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private volatile int orientation;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void reset() {
        orientation = 0;
    }
}
