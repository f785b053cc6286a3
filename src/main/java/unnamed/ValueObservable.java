package unnamed;

/** A boolean value that tells its listeners when it changes. */
public interface ValueObservable {
    interface Listener {
        void onValueChanged(boolean value);
    }
}
