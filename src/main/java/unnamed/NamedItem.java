/*
 * List item holding a fixed name; countChildren returns the class-wide TYPE_ID, taken once from
 * NotificationHelper.nextId when the class loads.
 */
package unnamed;

public class NamedItem extends ListItem2 {
    public static final int TYPE_ID = NotificationHelper.nextId();
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }

    @Override
    public int countChildren() {
        return TYPE_ID;
    }
}
