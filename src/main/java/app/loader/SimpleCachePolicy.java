/*
 * Immutable CachePolicy holding three fixed values, with factories for common combinations.
 */
package app.loader;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public final class SimpleCachePolicy implements CachePolicy {

    public final boolean cacheOnly;
    public final boolean allowStale;
    /**
     * A negative value makes UriLoader fall back to its per-tag default age instead.
     */
    public final long maxAge;

    @NonNull
    public static CachePolicy noCache() {
        return new SimpleCachePolicy(false, false, 0L);
    }

    @NonNull
    public static CachePolicy staleAllowed() {
        // Uses -1 so that the fallback age applies, unlike staleWithMaxAge.
        return new SimpleCachePolicy(false, true, -1L);
    }

    @NonNull
    public static CachePolicy staleWithMaxAge(long maxAge) {
        // Negative input is clamped, e.g. -5 becomes 0, so this factory never selects the fallback
        // age.
        return new SimpleCachePolicy(false, true, Math.max(0, maxAge));
    }

    @NonNull
    public static CachePolicy onlyIfCached() {
        // Cache-only makes buildResult report success even when the request failed.
        return new SimpleCachePolicy(true, false, 0L);
    }

    public SimpleCachePolicy(boolean cacheOnly, boolean allowStale, long maxAge) {
        this.cacheOnly = cacheOnly;
        this.allowStale = allowStale;
        this.maxAge = maxAge;
    }

    @Override
    public final long getMaxAge() {
        return maxAge;
    }

    @Override
    public final boolean allowsStale() {
        return allowStale;
    }

    @Override
    public final boolean isCacheOnly() {
        return cacheOnly;
    }
}
