/*
 * Lifecycle contract with start, stop and a start variant that takes a location priority; each may
 * throw any Throwable.
 */
package unnamed;

public interface TaskRunner {
    void stop() throws Throwable;

    void start() throws Throwable;

    void startWith(FusedLocationSource.Priority location) throws Throwable;
}
