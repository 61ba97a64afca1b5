/*
 * Keeps one lazily created shared logger and offers helpers that write info and warning lines with
 * a fixed diagnostic prefix. Callers usually pass getLogger() as the logger argument.
 */
package diagnostic.log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.LoggerFactory;
import logapi.Logger2;

/**
 * 诊断日志
 */
@AnyThread
public final class DiagnosticLog {
	/**
	 * 日志,用来打印诊断消息
	 */
	@Nullable
	public static volatile Logger2 logger = null;
	@NonNull
	public static final Object lock = new Object();

	/**
	 * 以诊断前缀记录一条消息。
	 *
	 * @param log          记录器实例。
	 * @param diagnosticLog 要记录的消息。
	 */
	public static void logInfo(@NonNull final Logger2 log, @NonNull final String diagnosticLog) {
		log.info("Kochava Diagnostic - " + diagnosticLog);
	}
	/**
	 * 获取单实例日志器
	 *
	 * @return Logger2的实例
	 */
	@NonNull
	public static Logger2 getLogger() {
		// Double-checked locking: the second null check inside the lock stops two racing threads
		// from each creating a logger, and the volatile field lets other threads see the published
		// reference.
		if (logger == null) {
			synchronized (lock) {
				if (logger == null) {
					logger = LoggerFactory.create();
				}
			}
		}

		return logger;
	}
	/**
	 * 以诊断前缀记录一条警告消息。
	 *
	 * @param log          记录器实例。
	 * @param diagnosticLog 要记录的消息。
	 */
	public static void logWarning(@NonNull final Logger2 log, @NonNull final String diagnosticLog) {
		log.warn("Kochava Diagnostic - " + diagnosticLog);
	}
}
