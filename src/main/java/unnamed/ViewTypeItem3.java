/*
 * List item whose child count returns a view-type id taken once from NotificationHelper.nextId
 * when the class is initialized.
 */
package unnamed;

public class ViewTypeItem3 extends ListItem2 {

    public final static int VIEW_TYPE = NotificationHelper.nextId();

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }
}
