package unnamed;

/**
 * The row an empty comment list shows instead of comments.
 */
public class PlaceholderRow extends ListEntry {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public Object getData() {
        return VIEW_TYPE;
    }
}
