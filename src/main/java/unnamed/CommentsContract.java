/*
 * Content URI for message rows: NewsfeedContentProvider's CONTENT_URI with the path segment
 * message appended.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public final class CommentsContract implements BaseColumns {
    public static final Uri CONTENT_URI = NewsfeedContentProvider.CONTENT_URI.buildUpon()
            .appendPath("message").build();
}
