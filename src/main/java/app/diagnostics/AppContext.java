package app.diagnostics;

import android.app.Application;

import java.io.File;

/** The telemetry's application and start-up. */
public final class AppContext {
    public static boolean debug = false;
    private static volatile Application application;

    public static Application getApplication() {
        return application;
    }

    /** Keeps the application, sets the saved-data folder and the endpoint (Config.baseUrl), and starts the auto flush. */
    public static void init(Application app, String appId) {
        application = app;
        Config.packageName = app.getPackageName();
        Config.appId = appId;
        File dir = new File(app.getFilesDir(), "telemetry");
        dir.mkdirs();
        Config.filesPath = dir.getAbsolutePath();
        new TraceBuffer(Config.baseUrl, Config.filesPath, appId);
        AutoFlushManager.initialize();
    }

    public static void flush() {
        BufferFlusher.flush();
    }
}
