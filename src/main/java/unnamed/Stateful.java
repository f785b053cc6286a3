/*
 * Interface for objects that report a NonEmptyState status and whether they are active.
 */
package unnamed;

public interface Stateful {

	NonEmptyState getStatus();

	boolean isActive();

}
