package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.recsys.internal.cache.RecsysContentProvider;

public final class RecsysRecommendationColumns implements BaseColumns {
    /**
     * Content URI for recommended articles, formed by adding the "recommendation" path to the
     * provider's base URI.
     */
    public static final Uri RECOMMENDATION_URI = RecsysContentProvider.CONTENT_URI.buildUpon().appendPath("recommendation").build();
}
