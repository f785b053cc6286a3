/*
 * Runtime-visible parameter annotation holding a value string and an encoded flag that defaults to
 * false.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedParam2 {
	String value();

	/** Whether {@link #value()} is already encoded. */
	boolean encoded() default false;
}
