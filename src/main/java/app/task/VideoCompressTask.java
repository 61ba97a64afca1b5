package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Brings a picked video into the given folder as an .mp4 for upload, off the main thread, and
 * hands its path to the callback on the main thread ("" when that fails). The video is copied as
 * it is: no encoder is bundled, so width and height are not applied.
 */
public class VideoCompressTask {
    public interface Callback {
        void onResult(String path);
    }

    public final Context context;
    public Callback callback;

    public VideoCompressTask(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute(String source, String destDir, String width, String height) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String path = "";
            File out = new File(destDir, "VID_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
                path = out.getAbsolutePath();
            } catch (Exception ignored) {
            }
            String result = path;
            main.post(() -> {
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        }).start();
    }
}
