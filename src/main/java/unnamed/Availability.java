/*
 * Three availability levels: unavailable, temporarily blocked, available.
 */
package unnamed;

public enum Availability {
    UNAVAILABLE, TEMPORARY_BLOCKED, AVAILABLE
}
