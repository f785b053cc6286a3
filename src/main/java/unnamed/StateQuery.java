/*
 * Two read-only status checks: ready and loading.
 */
package unnamed;

public interface StateQuery {
  boolean isReady();
  boolean isLoading();
}
