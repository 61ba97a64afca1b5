package app.transition;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

/**
 * <p>Creates a {@link GlideTransition}.</p>
 *
 * @param <R> The resource.
 */
public interface TransitionFactory<R> {
    /**
     * Must never return null; isFirstResource is passed through unchanged.
     */
    @NonNull
    GlideTransition<R> create(@NonNull DataSource source, boolean isFirstResource);
}
