/*
 * Returns the DataSource output at a given integer position.
 */
package unnamed;

public interface ResultProvider {
    DataSource getOutputAt(int index);
}
