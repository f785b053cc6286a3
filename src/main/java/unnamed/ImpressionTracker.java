package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers which recommended articles (by source id) the user has seen and which ones were
 * clicked, so that each is reported once. The two sets are kept in the app's preferences; articles
 * that leave a feed's collection are forgotten.
 */
public class ImpressionTracker implements ArticleCollection.Listener {
    public static final String PREFS_NAME = "recsys_impressions";
    public static final String KEY_IMPRESSED = "impressed";
    public static final String KEY_CLICKED = "clicked";

    public final SharedPreferences prefs;
    public final Set<String> impressedIds;
    public final Set<String> clickedIds;

    public ImpressionTracker() {
        this.prefs = AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.impressedIds = new HashSet<>(prefs.getStringSet(KEY_IMPRESSED, new HashSet<>()));
        this.clickedIds = new HashSet<>(prefs.getStringSet(KEY_CLICKED, new HashSet<>()));
    }

    public void save() {
        prefs.edit()
                .putStringSet(KEY_IMPRESSED, new HashSet<>(impressedIds))
                .putStringSet(KEY_CLICKED, new HashSet<>(clickedIds))
                .apply();
    }

    @Override
    public void onRemoved(List<MediaFile> removedArticles) {
        boolean changed = false;
        for (MediaFile article : removedArticles) {
            changed |= impressedIds.remove(article.sourceId);
            changed |= clickedIds.remove(article.sourceId);
        }
        if (changed) {
            save();
        }
    }
}
