/*
 * Declares a single query for whether a piece of work has been cancelled.
 */
package unnamed;

public interface Cancelable2 {
    boolean isCancelled();
}
