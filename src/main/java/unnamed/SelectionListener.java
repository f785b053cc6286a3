/*
 * Callback that receives whether selection is active and whether it is enabled.
 */
package unnamed;

public interface SelectionListener {

    void onStateChanged(boolean selectionActive, boolean selectionEnabled);
}
