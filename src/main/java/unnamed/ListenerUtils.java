package unnamed;

/** What a favorites adapter listener does by default. */
public final class ListenerUtils {
    private ListenerUtils() {
    }

    /** Changed data needs nothing from a listener that keeps no menu open. */
    public static void onDataChanged(FavoriteAdapter.Listener listener) {
    }
}
