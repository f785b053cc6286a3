package unnamed;

/**
 * A publisher group row: the publisher's follow widget and videos, shown in a section of their
 * own.
 */
public class PublisherGroupItem extends BaseItemRow {
    public static final int TYPE_ID = NotificationHelper.nextId();

    public final PublisherDetailCard group;

    public PublisherGroupItem(NewsFeedController controller, PublisherDetailCard group, Renderer renderer, int index) {
        super(controller, null, group.itemId, renderer, index);
        this.group = group;
    }

    @Override
    public int getViewType() {
        return TYPE_ID;
    }
}
