/*
 * Unit tests of three small core.util helpers: Assert's argument checks, RegexMatcher's
 * whole-input matching, and the generic type capture of TypeReference and ParameterizedTypeImpl.
 */
package core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;

public class CoreUtilTest {

    @Test
    public void assertionsPassTheirArgumentOrThrowAFormattedMessage() {
        assertEquals("a", Assert.notNull("a"));
        assertEquals("abc", Assert.checkHasText("abc", "unused"));
        try {
            // Blank text fails, and the {} placeholders are filled in order from the trailing
            // arguments.
            Assert.checkHasText("  ", "{} must have text, got {}", "name", "blank");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("name must have text, got blank", e.getMessage());
        }
        try {
            Assert.notNull(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void regexMatchesTheWholeInput() {
        assertTrue(RegexMatcher.matches(Pattern.compile("\\d+"), "123"));
        // A prefix match is not enough: 12a fails even though 12 matches.
        assertFalse(RegexMatcher.matches(Pattern.compile("\\d+"), "12a"));
        assertTrue(RegexMatcher.matchesDefault("user_1"));
        // The default pattern accepts user_1 but rejects user 1 with a space.
        assertFalse(RegexMatcher.matchesDefault("user 1"));
    }

    @Test
    public void typeReferenceCapturesTheSubclassTypeArgument() {
        // The anonymous subclass is what keeps the full Map<String, List<Integer>> argument at run
        // time.
        Type type = new TypeReference<Map<String, List<Integer>>>() {}.getRuntimeType();
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", type.toString());
        // The type arguments come first, and the printed name uses Map.Entry in dotted form.
        ParameterizedTypeImpl entry = new ParameterizedTypeImpl(new Type[]{String.class, Integer.class}, Map.class, Map.Entry.class);
        assertEquals("java.util.Map.Entry<java.lang.String, java.lang.Integer>", entry.toString());
    }
}
