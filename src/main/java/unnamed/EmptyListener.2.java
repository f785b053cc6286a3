package unnamed;

// Relies on the listener interface's default callbacks
public class EmptyListener implements ChangeNotifier.Listener {
    /**
     * Both constructors ignore their arguments and keep no state.
     */
    public EmptyListener() {
    }

    public EmptyListener(ListenerHost host) {
    }
}
