/*
 * Declares one callback, onAdClicked, which takes no arguments and returns nothing.
 */
package unnamed;

public interface AdClickListener {
    void onAdClicked();
}
