package unnamed;

/**
 * The row an empty comment list shows while its first page loads.
 */
public class EmptyStateRow extends ListEntry {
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
