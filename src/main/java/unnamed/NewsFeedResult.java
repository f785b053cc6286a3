package unnamed;

import java.util.List;

/**
 * What a news feed load delivers: the hosts and category features it was made for, the news feed
 * user id, all categories and the selected ones.
 */
public class NewsFeedResult {
    public final HostConfig server;
    public final int features;
    public final String userId;
    public final List<FeedSection> categories;
    public final List<FeedSection> selectedCategories;

    public NewsFeedResult(HostConfig server, int features, String userId,
                          List<FeedSection> categories, List<FeedSection> selectedCategories) {
        this.server = server;
        this.features = features;
        this.userId = userId;
        this.categories = categories;
        this.selectedCategories = selectedCategories;
    }
}
