package core.util;

import text.StringHelper;

/**
 * <p>Assertion utility class that assists in validating arguments. If a condition fails, an
 * {@link IllegalArgumentException} is thrown.</p>
 */
public class Assert {

    /**
     * Assert that the CharSequence has text.
     *
     * @param <T> The type of {@link CharSequence} object the test
     * @param object        The object to check has text.
     * @param messagePattern A message format pattern to embed in the {@link IllegalArgumentException} if thrown and the
     *                       assertion fails.
     * @param args The arguments that are used to format {@code messagePattern} if the object has no text.
     * @throws IllegalArgumentException if the {@code object} has no text.
     */
    public static <T extends CharSequence> T checkHasText(final T object, final String messagePattern, final Object... args) {
        // What counts as having text is decided by StringHelper.isBlank.
        if (StringHelper.isBlank(object)) {
            // The message is formatted only on failure, so passing arguments costs nothing when
            // the check passes.
            throw new IllegalArgumentException(StringHelper.format(messagePattern, args));
        }
        // The argument is returned so the check can be used inline, e.g. this.name =
        // checkHasText(name, "...").
        return object;
    }

    /**
     * Assert that the object is not null.
     *
     * @param <T> The type of object to test
     * @param object the object check
     * @return T Returns the object checked
     * @throws IllegalArgumentException when the object to test was null.
     */
    public static <T> T notNull(final T object) {
        // The default message has no placeholders, so no arguments are passed.
        return notNullWithMessage(object, "[Assertion failed] - this argument is required; it must not be null");
    }

    /**
     * Assert that the object is not null.
     *
     * @param <T> The type of object to test
     * @param object the object check
     * @param messagePattern the exception message if the assertion fails
     * @param args the arguments are used to format <code>messagePattern</code>
     * @return T Returns the object checked
     * @throws IllegalArgumentException when the object to test was null.
     */
    public static <T> T notNullWithMessage(final T object, final String messagePattern, final Object... args) {
        // Only null fails here. Empty strings and collections pass.
        if (object == null) {
            throw new IllegalArgumentException(StringHelper.format(messagePattern, args));
        }
        return object;
    }
}
