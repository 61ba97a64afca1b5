/*
 * Runtime-retained field annotation that gives a field a binding key, a null-allowed flag and an
 * implementation type, for reflective reading.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldBinding {

    @NonNull
    String key();

    boolean allowNull() default false;

    /**
     * Defaults to void.class because annotation members cannot default to null.
     */
    @Nullable
    Class<?> interfaceImplType() default void.class;

}
