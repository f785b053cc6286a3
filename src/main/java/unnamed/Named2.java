/*
 * Declares one method that returns a name as a String.
 */
package unnamed;

public interface Named2 {
    String getName();
}
