/*
 * Maps one string argument to a PendingNavigation result.
 */
package unnamed;

public interface StringResolver2 {
    PendingNavigation resolve(String arg);
}
