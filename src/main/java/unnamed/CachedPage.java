/*
 * Declares a public class with no fields, methods or state.
 */
package unnamed;

public class CachedPage {
}
