/*
 * One id from NotificationHelper.nextId, taken at class load, serves as both view type and data.
 */
package unnamed;

public class StaticViewItem extends ListEntry {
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
