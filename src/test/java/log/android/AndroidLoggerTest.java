/*
 * Checks under Robolectric that the logger factory hands out one cached logger per class name
 * under a shortened tag, fills {} placeholders and appends stack traces, and that LogLevel
 * converts to and from android.util.Log priorities. ShadowLog records each line so its tag,
 * priority and text can be read back.
 */
package log.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.log.LogLevel;
import diagnostic.log.DiagnosticLog;
import logapi.Logger2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidLoggerTest {

    @Test
    public void loggersAreSharedPerShortTagAndFormatTheirMessages() {
        Logger2 logger = LoggerManager.getInstance().getFactory().getLogger("org.example.widgets.AdapterFactory");
        assertSame(logger, LoggerManager.getInstance().getFactory().getLogger("org.example.widgets.AdapterFactory"));
        // Each package segment shrinks to its first letter and '*', while the class name stays
        // whole.
        assertEquals("o*.e*.w*.AdapterFactory", AndroidLoggerFactory.safeTag("org.example.widgets.AdapterFactory"));
        // A 40-character name without dots keeps its last 22 characters behind a '*', 23
        // characters in all, which is Android's long-standing tag length limit.
        assertEquals("*stuvwxyzabcdefghijklmn", AndroidLoggerFactory.safeTag("abcdefghijklmnopqrstuvwxyzabcdefghijklmn"));

        ShadowLog.clear();
        logger.warn("{} of {}", 3, 4);
        logger.error("failed", new IllegalStateException("boom"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("o*.e*.w*.AdapterFactory");
        assertEquals("3 of 4", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(0).type);
        // The exception's stack trace follows the message after a newline.
        assertEquals(true, logs.get(1).msg.startsWith("failed\njava.lang.IllegalStateException: boom"));

        DiagnosticLog.logInfo(DiagnosticLog.getLogger(), "started");
        assertEquals("Kochava Diagnostic - started", ShadowLog.getLogsForTag("Diagnostic").get(0).msg);
    }

    @Test
    public void logLevelsMapToAndroidPriorities() {
        assertEquals(LogLevel.WARN, LogLevel.fromPriority(Log.WARN));
        assertEquals(LogLevel.TRACE, LogLevel.fromPriority(Log.VERBOSE));
        // A priority with no matching level, such as 42, falls back to INFO.
        assertEquals(LogLevel.INFO, LogLevel.fromPriority(42));
        assertEquals(Log.ASSERT, LogLevel.NONE.toPriority());
        assertEquals("DEBUG", LogLevel.DEBUG.toString());
    }
}
