/*
 * Transition that never applies: matches returns false for any input. The nested factory hands out
 * the one shared instance, whatever data source or first-resource flag it receives.
 */
package app.transition;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

/**
 * <p>A transition that does nothing.</p>
 *
 * @param <R> The resource.
 */
public class NoOpMatcher<R> implements GlideTransition<R> {
    @NonNull
    public static final NoOpMatcher<?> INSTANCE = new NoOpMatcher<>();

    @Override
    public boolean matches(@NonNull Object o, @NonNull GlideTransition.ViewAdapter adapter) {
        return false;
    }

    @NonNull
    public static <R> TransitionFactory<R> getFactory() {
        // One factory object serves every resource type R. The cast is unchecked, and neither the
        // factory nor the instance stores an R.
        return (TransitionFactory<R>) FACTORY;
    }

    @NonNull
    public final static TransitionFactory<?> FACTORY = new NoOpTransitionFactory<>();

    public static class NoOpTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public GlideTransition<R> create(@NonNull DataSource dataSource, boolean isFirstResource) {
            return (GlideTransition<R>) NoOpMatcher.INSTANCE;
        }
    }
}
