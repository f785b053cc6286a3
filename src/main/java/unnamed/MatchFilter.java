/*
 * Single-method predicate deciding whether an ExpiringItem matches.
 */
package unnamed;

public interface MatchFilter {

  boolean matches(ExpiringItem item);
}
