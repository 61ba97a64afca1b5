/*
 * Routes logger calls to android.util.Log, using the logger name as the tag. Each level method
 * first asks Log.isLoggable for that tag and level, so disabled levels skip formatting. Formatted
 * warnings go through SLF4J's MessageFormatter before printing, and printLog appends any
 * throwable's stack trace to the message.
 */
package log.android;

import android.util.Log;

import logutil.AbstractLogger;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

public class AndroidLogger extends AbstractLogger {

	private static final long serialVersionUID = -1227274521521287937L;

	public AndroidLogger(final String name) {
		this.name = name;
	}

	@Override
	public void error(final String msg, final Throwable t) {
		this.logIfLoggable(Log.ERROR, msg, t);
	}

	@Override
	public void debug(final String msg) {
		this.logIfLoggable(Log.DEBUG, msg, null);
	}

	@Override
	public void warn(final String msg, final Object arg) {
		this.logFormatted(Log.WARN, msg, arg);
	}

	@Override
	public void error(final String msg) {
		this.logIfLoggable(Log.ERROR, msg, null);
	}

	@Override
	public void warn(final String msg, final Object arg1, final Object arg2) {
		this.logFormatted(Log.WARN, msg, arg1, arg2);
	}

	@Override
	public void info(final String msg) {
		this.logIfLoggable(Log.INFO, msg, null);
	}

	@Override
	public void warn(final String msg) {
		this.logIfLoggable(Log.WARN, msg, null);
	}

	public final void logFormatted(final int level, final String messagePattern, final Object... arguments) {
		if (this.isLoggable(level)) {
			// arrayFormat fills {} placeholders in order and takes a trailing Throwable argument
			// as the throwable; for example warn("x={}", 5) prints "x=5".
			final FormattingTuple ft = MessageFormatter.arrayFormat(messagePattern, arguments);
			this.printLog(level, ft.getMessage(), ft.getThrowable());
		}
	}

	public final boolean isLoggable(final int level) {
		return Log.isLoggable(this.name, level);
	}

	public final void logIfLoggable(final int level, final String msg, final Throwable t) {
		if (this.isLoggable(level)) {
			this.printLog(level, msg, t);
		}
	}

	public final void printLog(final int level, final String msg, final Throwable t) {
		// With no throwable the message prints as is; otherwise a newline and the full stack trace
		// follow it.
		final String fullMsg = t == null ? msg : msg + "\n" + Log.getStackTraceString(t);
		Log.println(level, this.name, fullMsg);
	}

}
