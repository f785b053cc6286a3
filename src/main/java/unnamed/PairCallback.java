/*
 * Callback that receives two strings in one call.
 */
package unnamed;

public interface PairCallback {
    void accept(String first, String second);
}
