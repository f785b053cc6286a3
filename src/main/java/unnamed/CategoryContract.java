package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

/** Content URI of the news categories table of the news feed provider. */
public final class CategoryContract implements BaseColumns {
    public static final Uri CONTENT_URI = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath("categories").build();
}
