package unnamed;

/**
 * A source whose data changes; its listeners are told through onDataChanged.
 */
public interface ChangeNotifier {

    interface Listener {
        default void onDataChanged() {
        }
    }
}
