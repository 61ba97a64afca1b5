/*
 * Loads a URI through BaseRequest.send and wraps the outcome in a DataResult. loadWithTimeout
 * times the request and fills a fresh metrics object. It then hands the element, success flag and
 * elapsed time to buildResult, which asks the PolicyProvider for a CachePolicy and picks a success
 * or failure result. Both load methods lock the instance, so one load runs at a time per loader;
 * load re-enters the same monitor when it calls loadWithTimeout.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;

import app.common.TextUtil;
import app.common.TimeUtil;
import app.data.DataElement;
import app.data.DataElementImpl;
import session.SessionSettings;
import session.SessionSettingsImpl;
import app.sync.BaseRequest;

@AnyThread
public final class UriLoader extends BaseRequest implements Loader {

    @NonNull
    public static Loader create(@NonNull Context context, @NonNull Uri source) {
        return new UriLoader(context, source, null);
    }

    @NonNull
    public static Loader createWithData(@NonNull Context context, @NonNull Uri source, @NonNull DataElement data) {
        return new UriLoader(context, source, data);
    }

    public UriLoader(@NonNull Context context, @NonNull Uri source, @Nullable DataElement data) {
        super(context, source, data);
    }

    @Override
    @NonNull
    @WorkerThread
    public final synchronized DataResult load(int tag, @NonNull PolicyProvider policyProvider) {
        // Fixed timeout of 20000 ms, i.e. 20 seconds.
        return loadWithTimeout(tag, 20000, policyProvider);
    }

    /**
     * Duration, url and response are recorded in the metrics on every outcome,
     * before the result is built on success and after it on an I/O error.
     */
    @NonNull
    @WorkerThread
    public final synchronized DataResult loadWithTimeout(int tag, int timeoutMillis, @NonNull PolicyProvider policyProvider) {
        final long receivedAt = TimeUtil.currentTimeMillis();
        final SessionSettings metrics = SessionSettingsImpl.create();
        // Stays empty when send throws, so the failure result and the recorded response carry an
        // empty element.
        DataElement result = DataElementImpl.fromString("");

        try {
            result = BaseRequest.send(metrics, context, uri, data, config, timeoutMillis);
        } catch (IOException e) {
            metrics.putString("error", TextUtil.orDefault(e.getMessage(), ""));
            return buildResult(tag, policyProvider, TimeUtil.currentTimeMillis() - receivedAt, metrics, false, result);
        } finally {
            metrics.putNumber("duration", TimeUtil.toDuration(TimeUtil.currentTimeMillis() - receivedAt));
            metrics.putString("url", uri.toString());
            metrics.putElement("response", result);
        }
        return buildResult(tag, policyProvider, TimeUtil.currentTimeMillis() - receivedAt, metrics, true, result);
    }

    @WorkerThread
    public final DataResult buildResult(int tag, @NonNull PolicyProvider policyProvider, long elapsedMillis, @NonNull SessionSettings sessionSettings, boolean success, @NonNull DataElement data) {
        final CachePolicy policy = policyProvider.getPolicy(tag, success, data);
        // A cache-only policy reports success even after a failed request, carrying whatever
        // element data holds.
        if (success || policy.isCacheOnly()) {
            return LoadResult.success(elapsedMillis, sessionSettings, data);
        } else if (policy.getMaxAge() < 0) {
            return LoadResult.failure(elapsedMillis, policy.allowsStale(), fallbackMaxAge(tag), sessionSettings);
        } else {
            return LoadResult.failure(elapsedMillis, policy.allowsStale(), policy.getMaxAge(), sessionSettings);
        }
    }
}
