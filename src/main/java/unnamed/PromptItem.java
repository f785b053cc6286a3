package unnamed;

/** The prompt row kept at the top of a city feed. */
public class PromptItem extends ListItem2 {
    public static final int VIEW_TYPE = NotificationHelper.nextId();

    public final NewsFeedController controller;
    public final FeedSection section;

    public PromptItem(NewsFeedController controller, FeedSection section) {
        this.controller = controller;
        this.section = section;
    }

    @Override
    public int countChildren() {
        return VIEW_TYPE;
    }
}
