package app.transition;

import com.bumptech.glide.request.transition.Transition;

/** A Glide transition whose work is done by matches(current, adapter); true means it set the resource itself. */
public interface GlideTransition<R> extends Transition<R> {
    boolean matches(Object current, ViewAdapter adapter);

    @Override
    default boolean transition(R current, ViewAdapter adapter) {
        return matches(current, adapter);
    }
}
