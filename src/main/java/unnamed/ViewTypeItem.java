/*
 * Stores an id per instance, while countChildren returns the class-wide TYPE_ID taken from
 * NotificationHelper.nextId at class load.
 */
package unnamed;

public class ViewTypeItem extends ListItem2 {
    public static final int TYPE_ID = NotificationHelper.nextId();

    public final int id;

    public ViewTypeItem(int id) {
        this.id = id;
    }

    @Override
    public int countChildren() {
        return TYPE_ID;
    }
}
