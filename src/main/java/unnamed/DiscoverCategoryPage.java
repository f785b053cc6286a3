package unnamed;

/**
 * A news page of the discover backend: one of its stored categories (the default one is top news).
 */
public class DiscoverCategoryPage extends DiscoverItemBase {
    public final Category category;

    public DiscoverCategoryPage(Category category, KeyValue sourceInfo) {
        super(FeedSection.Discover, sourceInfo, category.isDefault());
        this.category = category;
    }

    @Override
    public String getName() {
        return category.id;
    }

    @Override
    public String getSource() {
        return category.name;
    }
}
