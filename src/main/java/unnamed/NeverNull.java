package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that never returns null: it returns a value or throws.
 */
@Documented
@Target(ElementType.METHOD)
public @interface NeverNull {
}
