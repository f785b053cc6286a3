package unnamed;

/**
 * The divider after the first category on the publisher recommendation page.
 */
public class SectionDividerItem extends ListItem2 {
    public static final int TYPE_ID = NotificationHelper.nextId();

    public final PublisherRecommendationSource source;

    public SectionDividerItem(PublisherRecommendationSource source) {
        this.source = source;
    }

    @Override
    public int countChildren() {
        return TYPE_ID;
    }
}
