package ui.callback;

/** Told whether a bitmap was saved (ImageLoader.saveBitmap). */
public interface ImageSaveCallback {
    void onSuccess();

    void onError(String msg);

    default void onFailure(String msg) {
        onError(msg);
    }
}
