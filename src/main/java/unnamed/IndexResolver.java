/*
 * Maps an index plus a description string to an int.
 */
package unnamed;

public interface IndexResolver {
    int resolve(int index, String descr);
}
