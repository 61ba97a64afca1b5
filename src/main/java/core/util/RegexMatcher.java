package core.util;

import java.util.regex.Pattern;

import tools.RegexUtils;

/**
 * Pattern matching helpers.
 */
public class RegexMatcher {

	public static boolean matchesDefault(final CharSequence input) {
		// Always matches against the shared Patterns.DEFAULT pattern.
		return matches(Patterns.DEFAULT, input);
	}

	/**
	 * Checks the given input against the given pattern.
	 *
	 * @param pattern {@link Pattern}
	 * @param input {@link CharSequence} to match by the given {@link Pattern}
	 * @return the result of the match
	 */
	public static boolean matches(final Pattern pattern, final CharSequence input) {
		// RegexUtils.isMatch decides whether the whole input or only a part of it must match.
		return RegexUtils.isMatch(pattern, input);
	}
}
