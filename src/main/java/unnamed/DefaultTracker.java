/*
 * Tracker implementation that declares no members of its own.
 */
package unnamed;

public class DefaultTracker implements Tracker {
}
