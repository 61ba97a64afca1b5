/*
 * Abstraction over an HTTP client: openConnection2 opens a URL and returns an HttpResponse for
 * code, headers, length and body, while shouldRetry and getMaxRetryCount let callers decide
 * whether to repeat a failed attempt.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface HttpStack {

    interface HttpResponse {
        @NonNull
        InputStream getContent() throws IOException;
        int getCode() throws IOException;
        @Nullable
        String getHeader(@NonNull String name);
        long getContentLength();
        void close();
        @Nullable
        String getHeaders();
    }

    /**
     * 是否应该重试
     */
    boolean shouldRetry(@NonNull Throwable tr);

    /**
     * 获取最大重试次数
     */
    int getMaxRetryCount();


    @NonNull
    HttpResponse openConnection2(String url) throws IOException;

}
