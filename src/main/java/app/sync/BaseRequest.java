/*
 * Holds one request's Uri, optional body and header settings, and performs the fetch in the static
 * send. Headers arrive through onStringPair into config, and per-attempt max ages arrive through
 * onLongArray into maxAges, which fallbackMaxAge reads. send chooses its path by scheme:
 * non-http(s) Uris are read through the ContentResolver and http(s) Uris through
 * HttpURLConnection. In both cases the body is decoded as UTF-8 text into a DataElement.
 */
package app.sync;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.data.DataElement;
import app.data.DataElementImpl;
import session.SessionSettings;
import session.SessionSettingsImpl;

/** Fetches a Uri with the headers given through onStringPair: http(s) as GET, or POST of the data as JSON when there is data; other schemes through the ContentResolver. */
public abstract class BaseRequest implements Listener {
    /**
     * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms, computed as a long because of the final 1000L.
     */
    public static final long DEFAULT_MAX_AGE_MILLIS = 24 * 60 * 60 * 1000L;

    @NonNull
    public final Context context;
    @NonNull
    public final Uri uri;
    @Nullable
    public final DataElement data;
    /** Request headers, name to value. */
    @NonNull
    public final SessionSettings config = SessionSettingsImpl.create();

    public BaseRequest(@NonNull Context context, @NonNull Uri uri, @Nullable DataElement data) {
        this.context = context;
        this.uri = uri;
        this.data = data;
    }

    /** Max ages by attempt, set through onLongArray. */
    @Nullable
    public volatile long[] maxAges;

    @Override
    public void onStringPair(@NonNull String key, @NonNull String value) {
        config.putString(key, value);
    }

    @Override
    public void onLongArray(@Nullable long[] values) {
        // The array is stored as given; volatile makes the new reference visible to threads
        // calling fallbackMaxAge.
        maxAges = values;
    }

    /** The max age used when the cache policy gives none: the entry for this attempt (the last one past the end), else one day. */
    public long fallbackMaxAge(int tag) {
        // Reads the field once, so the null check and the indexing see the same array.
        long[] ages = maxAges;
        if (ages == null || ages.length == 0) return DEFAULT_MAX_AGE_MILLIS;
        // Clamps the index: with {1000, 5000}, tag 0 gives 1000, tag 7 gives 5000 and tag -1 gives
        // 1000.
        return ages[Math.max(0, Math.min(tag, ages.length - 1))];
    }

    @NonNull
    public static DataElement send(@NonNull SessionSettings metrics, @NonNull Context context, @NonNull Uri uri, @Nullable DataElement data,
                                   @NonNull SessionSettings headers, int timeoutMillis) throws IOException {
        String scheme = uri.getScheme();
        // The comparison is case-sensitive, so only lowercase http and https use the network; any
        // other scheme, including null, goes to the ContentResolver.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that case becomes an IOException here.
            if (in == null) throw new IOException("No content at " + uri);
            return DataElementImpl.fromString(read(in));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            // Header names come from the underlying JSON object, so headers must be a
            // SessionSettingsImpl or this cast throws ClassCastException.
            java.util.Iterator<String> names = ((SessionSettingsImpl) headers).json.keys();
            while (names.hasNext()) {
                String name = names.next();
                conn.setRequestProperty(name, headers.getString(name, ""));
            }
            // A non-null body turns the request from GET into a POST with a JSON content type. The
            // body is written before getResponseCode, which sends the request.
            if (data != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data.asString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // The status is recorded before the range check, so metrics hold it even when the next
            // line throws.
            metrics.putNumber("status", code);
            // Only 200 through 299 succeed; for example, 304 and 404 both throw.
            if (code < 200 || code > 299) throw new IOException("HTTP " + code + " from " + uri);
            return DataElementImpl.fromString(read(conn.getInputStream()));
        } finally {
            // Runs on success and on every exception thrown after the connection is opened.
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            // Decoding happens once, after all bytes are collected, so a multibyte character split
            // across two reads still decodes whole.
            return out.toString("UTF-8");
        }
    }
}
