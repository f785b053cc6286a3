/*
 * Holds the title, subtitle, source, media flags and collaborators for one content block.
 * flagItems walks a request list and sets isRelatedPreloaded on every NewsFeedItem, descending
 * into the tracks of each Playlist2 at any depth.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlockContentItem extends ProductUrlBuilder {
    public final LoadCallback3 callback;
    public final String title;
    public final String source;
    public final String subtitle;
    public final NewsFeedEventLogger logger;
    public final NewsCardFactory cardFactory;
    public final boolean hasImage;
    public final boolean hasVideo;
    public final AppConfig config;

    public BlockContentItem(LoadCallback3 callback, ConfigItem config, String title, String subtitle, String source, ItemContext context, NewsFeedEventLogger logger, boolean hasImage, boolean hasVideo, AppConfig appConfig) {
        super(config, context);

        this.callback = callback;
        this.title = title;
        this.source = source;
        this.subtitle = subtitle;
        this.logger = logger;
        // The card factory is built from the same config and context handed to the superclass.
        this.cardFactory = new NewsCardFactory(config, context);
        this.hasImage = hasImage;
        this.hasVideo = hasVideo;
        this.config = appConfig;
    }

    public final void flagItems(List<AbstractRequest> request) {
        Iterator<AbstractRequest> iterator = request.iterator();
        AbstractRequest item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (item instanceof NewsFeedItem) {
                ((NewsFeedItem) item).isRelatedPreloaded = true;
            } else if (item instanceof Playlist2) {
                // Tracks are copied into a new list before recursing; items of other types are
                // skipped.
                flagItems(new ArrayList<>(((Playlist2) item).tracks));
            }
        }
    }
}
