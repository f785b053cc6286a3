/*
 * Callback with a single notification method that takes and returns nothing.
 */
package unnamed;

public interface SimpleCallback {

    void onResult();
}
