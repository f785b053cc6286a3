/*
 * A list row that is always selectable and stores an int label. Its view type is a single id taken
 * from NotificationHelper.nextId() when the class initialises.
 */
package unnamed;

public class ContentItem2 extends BaseItemRow implements NavigationHost {
    public static final int TYPE_ID = NotificationHelper.nextId();

    public final int label;

    public ContentItem2(NewsFeedController host, String id, Renderer renderer, int index,
                        int label) {
        super(host, null, id, renderer, index);
        this.label = label;
    }

    @Override
    public int getViewType() {
        return TYPE_ID;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
