/*
 * Immutable load outcome built by UriLoader.buildResult through the two factories. success carries
 * the loaded element and passes false and 0 for the stale flag and age. failure carries an empty
 * element plus the stale flag and maximum age taken from the cache policy. The success flag and
 * timings go to the inherited BaseConfig, while the element is held here and guarded by getData.
 */
package app.loader;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.data.DataElement;
import app.data.DataElementImpl;
import session.SessionSettings;
import app.sync.BaseConfig;

@AnyThread
public final class LoadResult extends BaseConfig implements DataResult {

    @NonNull
    public final DataElement data;

    @NonNull
    public static DataResult success(long receivedAtMillis, @NonNull SessionSettings sessionSettings, @NonNull DataElement data) {
        return new LoadResult(true, false, 0, receivedAtMillis, sessionSettings, data);
    }

    @NonNull
    public static DataResult failure(long receivedAtMillis, boolean allowsStale, long tsdMaxAgeMillis, @NonNull SessionSettings sessionSettings) {
        return new LoadResult(false, allowsStale, tsdMaxAgeMillis, receivedAtMillis, sessionSettings, DataElementImpl.fromString(""));
    }

    public LoadResult(boolean success, boolean allowsStale, long timeSinceDepartureMillis, long receivedAtMillis, @NonNull SessionSettings sessionSettings, @NonNull DataElement data) {
        super(success, allowsStale, timeSinceDepartureMillis, receivedAtMillis, sessionSettings);
        this.data = data;
    }

    /**
     * Throws whenever the inherited isEnabled() is false, so callers check that before reading the
     * data.
     */
    @NonNull
    @Override
    public final DataElement getData() {
        if (!isEnabled()) {
            throw new IllegalStateException("Data not accessible on failure.");
        } else {
            return data;
        }
    }
}
