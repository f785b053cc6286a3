package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helps with the news editions and categories: the edition in use and the editions offered next
 * to it, their display names, and whether two sections are the same category.
 */
public class CategoryHelper {
    public final Context context;
    /** The edition whose news is shown, or null when none is chosen. */
    public final KeyValue current;
    public final CategoryResponse response;

    public CategoryHelper(Context context, CategoryResponse response) {
        this.context = context;
        this.response = response;
        this.current = response != null ? response.locale : null;
    }

    /** The editions of the response: the shown one, then the translation one when it differs. */
    public List<KeyValue> getEntries() {
        List<KeyValue> entries = new ArrayList<>(2);
        if (response != null) {
            if (response.locale != null) {
                entries.add(response.locale);
            }
            if (response.translationLocale != null && !response.translationLocale.equals(response.locale)) {
                entries.add(response.translationLocale);
            }
        }
        return entries;
    }

    /** The edition's language named in that language, capitalised, e.g. "Deutsch" for de. */
    public String getLabel(KeyValue entry) {
        Locale locale = new Locale(entry.language, entry.country == null ? "" : entry.country);
        String name = locale.getDisplayLanguage(locale);
        if (name.isEmpty()) {
            return entry.language;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** Equal sections, or two top news sections, are the same category. */
    public static boolean isSameCategory(FeedSection first, FeedSection second) {
        return first.equals(second) || (first.isTopNews() && second.isTopNews());
    }
}
