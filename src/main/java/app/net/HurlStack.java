/*
 * HttpStack built on HttpURLConnection. openConnection2 applies timeouts, user agent and both
 * header maps, calls the prepareConnection hook, connects, and wraps the connection in a
 * HurlResponse whose methods all read from that one connection. Only SocketTimeoutException counts
 * as retryable, and the limit comes from maxRetryCount.
 */
package app.net;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HurlStack implements HttpStack {

    /**
     * Milliseconds for setReadTimeout and setConnectTimeout; 7000 is seven seconds, and 0 would
     * mean no limit.
     */
    public int readTimeoutMs = 7000;
    /**
     * Defaults to 0, so getMaxRetryCount reports no retries unless raised.
     */
    public int maxRetryCount = 0;
    public int connectTimeoutMs = 7000;
    public String userAgent;
    /**
     * Added with addRequestProperty, which appends to any existing value of the same name.
     */
    public Map<String, String> extraHeaders;
    /**
     * Applied last with setRequestProperty, so an entry here replaces a User-Agent or extraHeaders
     * value of the same name.
     */
    public Map<String, String> requestHeaders;

    public static class HurlResponse implements HttpResponse{

        public HttpURLConnection connection;

        public HurlResponse(HttpURLConnection httpConnection) {
            this.connection = httpConnection;
        }

        @Override
        public void close() {
            // For error statuses HttpURLConnection throws from getInputStream. The exception is
            // printed and the error stream and connection are released, so close never throws.
            try {
                StreamUtils.closeQuietly(getContent());
            } catch (IOException e) {
                e.printStackTrace();
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    StreamUtils.closeQuietly(errorStream);
                }
                connection.disconnect();
            }
        }

        @Nullable
        @Override
        public String getHeader(@NonNull String name) {
            return connection.getHeaderField(name);
        }
        @Override
        public String getHeaders() {
            // Gives e.g. [{Content-Type:text/html}, {Vary:[a, b]}]: one value prints bare, several
            // print as a list, none print nothing.
            Map<String, List<String>> headers = connection.getHeaderFields();
            if (headers == null || headers.size() == 0) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // Before the first entry the builder holds only "[", so no separator is written
                // then.
                if (builder.length() != 1)
                    builder.append(", ");

                builder.append("{").append(entry.getKey()).append(":");
                List<String> value = entry.getValue();
                if (value.size() == 0) {
                    builder.append("");
                } else if (value.size() == 1) {
                    builder.append(value.get(0));
                } else {
                    builder.append(value.toString());
                }
                builder.append("}");
            }
            return builder.append("]").toString();
        }

        @Override
        public long getContentLength() {
            long length;
            // getContentLengthLong exists only from API 24 (N); earlier versions parse the header
            // and get -1 when it is missing or not a number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                length = connection.getContentLengthLong();
            } else {
                length = getHeaderLong("content-length", -1);
            }
            return length;
        }

        public long getHeaderLong(@NonNull String name, long defValue) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return connection.getHeaderFieldLong(name, defValue);
            }

            // A missing header gives null, Long.parseLong(null) throws NumberFormatException, and
            // the catch returns defValue.
            String value = connection.getHeaderField(name);
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                return defValue;
            }
        }

        @Override
        public int getCode() throws IOException {
            // Sends the request if needed and blocks until the status line is read.
            return connection.getResponseCode();
        }

        @NonNull
        @Override
        public InputStream getContent() throws IOException {
            // Throws IOException for status 400 and above; that body is then in getErrorStream.
            return connection.getInputStream();
        }
    }

    @Override
    public boolean shouldRetry(@NonNull Throwable tr) {
        return tr instanceof SocketTimeoutException;
    }

    @Override
    public int getMaxRetryCount() {
        return this.maxRetryCount;
    }

    /**
     * Empty hook for subclasses, called after all headers are set and just before connect, so an
     * override can still change any request property.
     */
    public void prepareConnection(String url, HttpURLConnection connection) {

    }

    @NonNull
    @Override
    public HttpResponse openConnection2(String url) throws IOException {
        URL realUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
        connection.setConnectTimeout(this.connectTimeoutMs);
        connection.setReadTimeout(this.readTimeoutMs);
        connection.setDoInput(true);

        if (this.userAgent != null) {
            connection.setRequestProperty("User-Agent", this.userAgent);
        }

        if (this.extraHeaders != null && this.extraHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : this.extraHeaders.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        if (this.requestHeaders != null && this.requestHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : this.requestHeaders.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        prepareConnection(url, connection);
        connection.connect();

        return new HurlResponse(connection);
    }

    @NonNull
    @Override
    public String toString() {
        // Header maps are left out of this text.
        return String.format(Locale.US, "%s(maxRetryCount=%d,connectTimeout=%d,readTimeout=%d,userAgent=%s)", "HurlStack", maxRetryCount, connectTimeoutMs, readTimeoutMs, userAgent);
    }
}
