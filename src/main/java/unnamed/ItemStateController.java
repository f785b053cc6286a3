package unnamed;

/**
 * Whether a page of list items is active (resumed and showing). Its listeners, the view holders
 * bound to the page's items, hear when it turns active or inactive; a page starts inactive.
 */
public class ItemStateController {

    public interface StateListener {
        void onActive();

        void onInactive();
    }

    public final ListenerList<StateListener> listeners = new ListenerList<>();
    public boolean active;

    public boolean isActive() {
        return active;
    }

    /** The page shows again: listeners hear onActive, unless it was active already. */
    public void resume() {
        if (!active) {
            active = true;
            for (StateListener listener : listeners) {
                listener.onActive();
            }
        }
    }

    /** The page stops showing: listeners hear onInactive, unless it was inactive already. */
    public void pause() {
        if (active) {
            active = false;
            for (StateListener listener : listeners) {
                listener.onInactive();
            }
        }
    }
}
