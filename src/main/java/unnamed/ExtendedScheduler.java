/*
 * Marker interface that declares nothing beyond what ReadOnlyIterator provides.
 */
package unnamed;

public interface ExtendedScheduler extends ReadOnlyIterator {
}
