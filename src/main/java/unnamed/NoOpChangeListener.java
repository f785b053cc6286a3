package unnamed;

// Relies on the listener interface's default callbacks
public class NoOpChangeListener implements ChangeNotifier.Listener {
    /**
     * Both constructors ignore their arguments and keep no state.
     */
    public NoOpChangeListener() {
    }

    public NoOpChangeListener(ListenerHost host) {
    }
}
