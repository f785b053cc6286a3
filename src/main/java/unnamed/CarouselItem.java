package unnamed;

/** A row that shows a child source as a horizontal carousel under the page's state. */
public class CarouselItem extends ListItem2 {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final ChildSource childSource;
    public final NewsFeedController controller;
    public final ItemStateController pageState;

    public CarouselItem(ChildSource childSource, NewsFeedController controller, ItemStateController pageState) {
        this.childSource = childSource;
        this.controller = controller;
        this.pageState = pageState;
    }

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }
}
