/*
 * A runtime annotation for a type or field that names a class in value, with nullSafe defaulting
 * to true.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface TypeAdapterSpec {

    Class<?> value();

    boolean nullSafe() default true;

}
