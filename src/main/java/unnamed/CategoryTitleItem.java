package unnamed;

/**
 * The title row of one category on the publisher recommendation page.
 */
public class CategoryTitleItem extends ListItem2 {
    public static final int TYPE_ID = NotificationHelper.nextId();

    public final String title;

    public CategoryTitleItem(String title) {
        this.title = title;
    }

    @Override
    public int countChildren() {
        return TYPE_ID;
    }
}
