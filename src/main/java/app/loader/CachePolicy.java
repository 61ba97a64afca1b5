/*
 * Read-only settings deciding how a loader falls back on cached data.
 */
package app.loader;

import androidx.annotation.AnyThread;

@AnyThread
public interface CachePolicy {

    boolean isCacheOnly();

    boolean allowsStale();

    long getMaxAge();
}
