package app.diagnostics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Future;

/** Sends the saved payloads one by one on the sender's thread, deleting each once the server took it. */
public final class BufferFlusher {
    public static Future<?> flush() {
        return LogSender.EXECUTOR.getExecutor().submit(() -> {
            File[] files = new File(Config.filesPath).listFiles(SavedDataFileFilter.getInstance());
            if (files == null) return;
            for (File file : files) {
                try {
                    String data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    if (LogSender.sendNow(data).getSendSuccessfully()) file.delete();
                } catch (IOException e) {
                    if (AppContext.debug) e.printStackTrace();
                }
            }
        });
    }
}
