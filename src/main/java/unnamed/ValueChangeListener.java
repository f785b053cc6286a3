/*
 * Abstract listener holding an int value and receiving allow and position changes.
 */
package unnamed;

public abstract class ValueChangeListener {

    public int value;

    public abstract void onChanged(boolean allow, int position);
}
