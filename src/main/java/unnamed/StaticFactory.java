package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the static method that returns an enum value for its wire number.
 */
@Documented
@Target(ElementType.METHOD)
public @interface StaticFactory {
}
