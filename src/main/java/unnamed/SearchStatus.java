package unnamed;

/** Where a paged search stands: its kind, total, position and the pages still to come. */
public class SearchStatus {
    public int kind;
    public int total;
    public int position;
    public int remaining;

    public interface Listener {
        void onStatusChanged(SearchStatus status);
    }

    public static void notifyChanged(SearchStatus status, Listener listener) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
