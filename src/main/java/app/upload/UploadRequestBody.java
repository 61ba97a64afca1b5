/*
 * Presents a file as an OkHttp RequestBody whose length is the file size. writeTo streams the file
 * into the sink in reads of up to 8192 bytes, flushes after each read and reports the cumulative
 * percentage to the UploadCallback.
 */
package app.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file as a request body that reports the percentage written to its callback. */
public class UploadRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final File file;
    public final UploadCallback<?> callback;

    public UploadRequestBody(MediaType mediaType, File file, UploadCallback<?> callback) {
        this.mediaType = mediaType;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(file)) {
            long read;
            // Each read goes straight into the sink's buffer, and the flush pushes it onward, so
            // progress counts bytes handed on.
            while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                written += read;
                sink.flush();
                // A zero-length file never reports progress, which avoids dividing by zero.
                if (callback != null && total > 0) {
                    // Multiplies before dividing in long arithmetic: 16384 of 65536 bytes gives
                    // 1638400 / 65536 = 25.
                    callback.onProgress((int) (written * 100 / total));
                }
            }
        }
    }
}
