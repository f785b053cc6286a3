/*
 * List item pairing a news feed controller with a feed section; its class-wide type id is taken
 * once from AppUtils.nextId when the class loads.
 */
package unnamed;

public class RequestHolder3 extends ListItem2 {
    public static final int typeId = AppUtils.nextId();
    public CityInfo handler;
    public final NewsFeedController request;
    public final FeedSection response;

    public RequestHolder3(NewsFeedController component, FeedSection feedSection) {
        this.request = component;
        this.response = feedSection;
    }

    @Override // unnamed.ListItem2
    public int countChildren() {
        return typeId;
    }
}
