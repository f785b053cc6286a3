/*
 * Constants for the newsfeed cache provider: category names treated as topics, a layout type, and
 * the URIs of the feed and image tables, each made by appending one path segment to the provider's
 * content URI.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

import java.util.Arrays;
import java.util.List;

public class NewsfeedContract {

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing throws.
     */
    public static final List<String> TOPIC_CATEGORIES = Arrays.asList(
            "hot_topic", "trending",
            "local_news", "double_videos",
            "video_slides",
            "top_news_group"
    );

    public enum LayoutType {
        NORMAL,
        COMPOSITE,
    }

    public static final class FeedTable implements BaseColumns {

        public static final Uri FEED_URI =
                NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath("newsfeed").build();
    }

    public static final class ImagesTable implements BaseColumns {

        public static final Uri IMAGES_URI = NewsfeedContentProvider.CONTENT_URI
                .buildUpon()
                .appendPath("newsfeedimgs")
                .build();
    }
}
