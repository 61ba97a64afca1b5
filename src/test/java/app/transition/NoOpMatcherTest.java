/*
 * Checks that the transition factory returns the same shared instance for two different
 * data-source and first-resource argument pairs, and that this transition reports it did not
 * handle the resource.
 */
package app.transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

import org.junit.Test;

public class NoOpMatcherTest {

    @Test
    public void theFactoryHandsOutTheSharedNoOpTransition() {
        Transition<String> transition = NoOpMatcher.<String>getFactory().create(DataSource.REMOTE, true);
        assertSame(NoOpMatcher.INSTANCE, transition);
        assertSame(transition, NoOpMatcher.<String>getFactory().create(DataSource.MEMORY_CACHE, false));
        assertFalse(transition.transition("image", null));
    }
}
