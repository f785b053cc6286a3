/*
 * Column constants for recommendation categories, with CATEGORY_URI formed by appending "category"
 * to the provider's content URI.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.recsys.internal.cache.RecsysContentProvider;

public final class RecsysCategoryColumns implements BaseColumns {
    public static final Uri CATEGORY_URI = RecsysContentProvider.CONTENT_URI.buildUpon().appendPath("category").build();
}
