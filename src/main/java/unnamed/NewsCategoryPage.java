package unnamed;

/**
 * A news page of the news feed backend: one of its categories.
 */
public class NewsCategoryPage extends DiscoverItemBase {
    public final unnamed.FeedSection category;

    public NewsCategoryPage(unnamed.FeedSection category, KeyValue sourceInfo) {
        super(FeedSection.Newsfeed, sourceInfo, category.isTopNews());
        this.category = category;
    }

    @Override
    public String getName() {
        return category.id;
    }

    @Override
    public String getSource() {
        return category.label;
    }
}
