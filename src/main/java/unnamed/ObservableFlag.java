/*
 * Holds a static Boolean that may be null and a static ListenerList of Listener callbacks that
 * take a boolean; nothing here sets the value or notifies the listeners.
 */
package unnamed;

public class ObservableFlag {

    public static interface Listener {

        public void onChanged(boolean changed);
    }

    public static Boolean value;

    public static final ListenerList<Listener> listeners = new ListenerList<Listener>();
}
