package app.process;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

/**
 * 主进程检验
 */
@AnyThread
public final class MainProcessChecker implements ProcessCheck {

    /**
     * Lock used to prevent multiple instantiations.
     */
    @NonNull
    public static final Object lock = new Object();

    /**
     * Created on the first getInstance call and reused after that.
     */
    @Nullable
    public static volatile ProcessCheck instance;

    /**
     * Previously assigned stored process identifier.
     */
    @Nullable
    public String storedId = null;

    /**
     * Provides unique instance of {@link MainProcessChecker}.
     *
     * @return A single instance of {@link ProcessCheck}.
     */
    @NonNull
    public static ProcessCheck getInstance() {
        // Double-checked creation. The outer test skips the lock once the instance exists. The
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MainProcessChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Compares the current process name and the previously stored process name.
     *
     * @param context Any valid instance of {@link Application} or {@link Activity}.
     * @return True if the current process name matches the stored process name, or no name is stored
     * and the current process name equals the package name; Otherwise, false.
     */
    @Override
    public final synchronized boolean isMainProcess(@NonNull final Context context) {
        final String packageName = context.getPackageName();
        final String processName = AppUtils.getProcessName();
        // With nothing stored, the main process is the one named exactly like the package. Once
        // storedId is set, only that name matches, even if it differs from the package name.
        return (storedId == null && processName.equals(packageName)) || processName.equals(storedId);
    }
}
