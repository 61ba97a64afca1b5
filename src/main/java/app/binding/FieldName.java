/*
 * Runtime-retained field annotation holding one name; naming it value allows the short form
 * @FieldName("x").
 */
package app.binding;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldName {
    @NonNull
    String value();
}
