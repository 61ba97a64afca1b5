package log.android;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import logapi.Logger2;
import logapi.LoggerProvider;

public class AndroidLoggerFactory implements LoggerProvider {

	/**
	 * Keyed by the shortened tag, so two long names that shorten alike share one logger.
	 */
	public final ConcurrentMap<String, Logger2> loggers = new ConcurrentHashMap<String, Logger2>();

	@Override
	public Logger2 getLogger(final String name) {
		final String safeName = safeTag(name);
		Logger2 logger = this.loggers.get(safeName);
		if (logger == null) {
			// probably create a new logger
			final Logger2 newInstance = new AndroidLogger(safeName);
			// use putIfAbsent to avoid race condition
			logger = this.loggers.putIfAbsent(safeName, newInstance);
			if (logger == null) {
				// successfully added our instance
				logger = newInstance;
			}
		}
		return logger;
	}

	/**
	 * Builds a log tag of at most 23 characters, abbreviating every package part to its first letter.
	 */
	public static String safeTag(final String tag) {
		// A null name becomes the literal tag "null" instead of failing.
		if (tag == null) {
			return "null";
		}
		final int tagLength = tag.length();
		if (tagLength <= 23) {
			return tag;
		}

		// Each part becomes its first letter plus '*' and '.'. For example,
		// "org.example.widgets.Adapter" (27 chars) becomes "o*.e*.w*.Adapter" (16 chars).
		final StringBuilder sb = new StringBuilder(26);
		int chainedDots = 0, last = 0;
		int dotPosition = tag.indexOf('.', last);
		while (dotPosition != -1) {
			// Save the first char of the part between the dots
			sb.append(tag.charAt(last));
			// If the part before this dot is not empty *add a star*
			if (dotPosition - last > 1) {
				// A single-letter part is already as short as it can get, so it gets no star.
				sb.append('*');
			}
			// save the current dot
			sb.append('.');
			// next iteration starts after the current dot
			last = dotPosition + 1;
			// save the actual length, used later to calculate the chainedDots length
			chainedDots = sb.length();
			// fall back to shortenTag() when the abbreviation is already too long
			if (chainedDots > 23) {
				return shortenTag(tag);
			}
			// next dot position
			dotPosition = tag.indexOf('.', last);
		}
		// Did we reached the end of the tag?
		if (chainedDots == 0 || chainedDots + (tagLength - last) > 23) {
			// Handles a tag with no dots, or an abbreviation that still exceeds 23 characters once
			// the last part is added.
			return shortenTag(tag);
		}

		// Append the last part to the sb
		sb.append(tag, last, tagLength);
		return sb.toString();
	}

	/**
	 * Returns the part after the last dot if it fits into 23 characters, otherwise the rightmost
	 * characters prefixed with '*'.
	 *
	 * @param tag
	 *            the tag to shorten
	 * @return the shortened tag
	 */
	public static String shortenTag(final String tag) {
		final int tagLength = tag.length();
		int lastDotPos = tag.lastIndexOf('.');
		if (lastDotPos != -1) {
			lastDotPos++;
			if (tagLength - lastDotPos <= 23) {
				return tag.substring(lastDotPos);
			}
		}
		// Keeps the last 22 characters plus '*', so the result is exactly 23 characters long.
		return "*" + tag.substring(tagLength - 23 + 1);
	}

}
