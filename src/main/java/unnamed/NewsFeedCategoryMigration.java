/*
 * Converts three comma-separated category lists, stored in the news feed preferences, into an
 * ordered section list and a subscription set. handle matches the stored ids against the loaded
 * result's categories and hands both collections to the callback. It then deletes the keys, so a
 * later run finds no list and returns early.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Migrates the stored news feed category lists to the subscription list
 */
public class NewsFeedCategoryMigration extends LocaleAction {
    public final NewsFeedLoader callback;

    public NewsFeedCategoryMigration(NewsFeedLoader callback) {
        super(callback);
        this.callback = callback;
    }

    public static List<String> readCategoryList(String key) {
        SharedPreferences prefs =
                AppContext.context.getSharedPreferences(
                        DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
        String prefString = prefs.getString(key, null);
        // A missing or empty value gives null rather than an empty list. Example: "a,b" gives [a,
        // b].
        return !TextUtils.isEmpty(prefString) ? Arrays.asList(prefString.split(",")) : null;
    }

    @Override
    public void handle(Object o) {
        NewsFeedResult result = (NewsFeedResult) o;
        List<String> allCats = readCategoryList("news_feed_cat_all");
        // Without the full list there is nothing to migrate, and the stored keys are left in
        // place.
        if (allCats == null) return;
        List<String> selected = readCategoryList("news_feed_cat_selected");
        // An absent selected or unselected list acts as an empty set.
        Set<String> selectedSet =
                selected != null ? new HashSet<>(selected) : Collections.emptySet();
        List<String> unselected = readCategoryList("news_feed_cat_unselected");
        Set<String> unselectedSet = unselected != null ? new HashSet<>(unselected) : Collections.emptySet();

        ArrayList<FeedSection> sections = new ArrayList<>(allCats.size());
        HashSet<FeedSection> subscriptions = new HashSet<>(selectedSet.size());
        // Sections follow the stored order, and stored ids missing from result.categories are
        // dropped. Example: stored "a,b,c" with a result holding c and a gives sections [a, c]; if
        // only a was selected, a is subscribed.
        for (String key : allCats) {
            FeedSection section = null;
            for (FeedSection sec : result.categories) {
                if (sec.id.equals(key)) {
                    section = sec;
                    break;
                }
            }
            if (section != null) {
                sections.add(section);
                if (selectedSet.contains(key)) {
                    subscriptions.add(section);
                }
            }
        }

        // Separately from the stored order, every section with pages is subscribed unless its id
        // was stored as unselected. So a section can end up subscribed without having been
        // selected.
        for (FeedSection section : result.categories) {
            if (section.hasPages && !unselectedSet.contains(section.id))
                subscriptions.add(section);
        }

        callback.updateSubscriptions(sections, subscriptions);

        SharedPreferences prefs =
                AppContext.context.getSharedPreferences(
                        DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
        // apply writes asynchronously. The keys are removed after the callback has run.
        prefs.edit()
                .remove("news_feed_cat_all")
                .remove("news_feed_cat_selected")
                .remove("news_feed_cat_unselected")
                .apply();
    }
}
