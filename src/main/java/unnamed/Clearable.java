/*
 * Declares a single no-argument clear method for implementing types.
 */
package unnamed;

public interface Clearable {
    void clear();
}
