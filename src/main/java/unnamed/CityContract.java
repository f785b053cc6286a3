/*
 * Holds the city list content URI, which is NewsfeedContentProvider's base URI with a citylist
 * segment appended; BaseColumns supplies _ID.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public final class CityContract  implements BaseColumns {
    public static final Uri CONTENT_URI = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath("citylist").build();
}
