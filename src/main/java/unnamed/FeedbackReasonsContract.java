/*
 * Builds the feedback reasons content URI by appending the feedback_reasons path to the newsfeed
 * provider's base URI.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public final class FeedbackReasonsContract implements BaseColumns {
    public static final Uri FEEDBACK_REASONS_URI = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath("feedback_reasons").build();
}
