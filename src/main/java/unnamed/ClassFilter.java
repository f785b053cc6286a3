/*
 * Filter that tests classes and field accessors separately.
 */
package unnamed;

public interface ClassFilter {
    boolean matchesClass(Class<?> clz);

    boolean matches(FieldAccessor fd);
}
