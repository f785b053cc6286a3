/*
 * Builds display names and a sorted order for the locales in a FeedEvent's map, resolving names
 * and labels from string resources through the Context. getLocales sorts once and caches the list.
 * getDisplayName lazily works out which languages appear under more than one key and adds the
 * label to those names so the entries can be told apart. The comparator puts language "zz" first
 * and orders the rest with a Collator on names computed in advance.
 */
package unnamed;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Utility for obtaining information suitable for displaying locales for the user to choose
 * from.
 */
public class LocaleDisplayNames {
    public final Context context;
    /**
     * Held by reference from the FeedEvent. Keys passed to getLabel and getDisplayName must be in
     * this map, since their LocaleInfo is used without a null check.
     */
    public final Map<KeyValue, LocaleInfo> localeInfo;
    public KeyValue defaultLocale;
    public List<KeyValue> sortedLocales;
    public Set<String> duplicateNames;

    public LocaleDisplayNames(Context context, FeedEvent locales) {
        this.context = context;
        this.localeInfo = locales.localeInfo;
        this.defaultLocale = locales.defaultLocale;
    }

    /**
     * Get the list of locales, sorted by display name.
     */
    public List<KeyValue> getLocales() {
        if (sortedLocales == null) {
            sortedLocales = new ArrayList<>(localeInfo.keySet());
            // Each name is computed once before sorting, so the comparator does a map lookup
            // instead of resource calls on every comparison.
            HashMap<KeyValue, String> displayNames = new HashMap<>(sortedLocales.size());
            for (KeyValue li : sortedLocales) {
                displayNames.put(li, getDisplayName(li));
            }

            Collections.sort(sortedLocales, new LocaleComparator(displayNames));
        }

        return sortedLocales;
    }

    /**
     * Label just for this locale.
     */
    public String getLabel(KeyValue l) {
        LocaleInfo li = localeInfo.get(l);
        // An overrideResId of 0 means there is no override, so the plain label resource is used.
        if (li.overrideResId == 0) {
            return context.getString(li.labelResId);
        } else {
            return context.getString(li.overrideResId);
        }
    }

    public final Set<String> findDuplicateNames() {
        Set<String> duplicates = new HashSet<>();
        Set<String> languages = new HashSet<>();
        for (KeyValue locale : localeInfo.keySet()) {
            String language = locale.language;
            // Set.add returns false for a language already seen, so each language with two or more
            // locales is added to the result once.
            if (!languages.add(language)) {
                duplicates.add(language);
            }
        }
        return duplicates;
    }

    /**
     * Display name suitable for user to choose this locale as his/her language preference.
     */
    public String getDisplayName(KeyValue l) {
        if (duplicateNames == null) {
            duplicateNames = findDuplicateNames();
        }

        LocaleInfo li = localeInfo.get(l);
        // Example: with two locales of language en, each becomes "name - label", while a language
        // with only one locale gets its name alone.
        if (duplicateNames.contains(l.language)) {
            return String.format(
                    Locale.getDefault(),
                    "%s - %s", context.getString(li.nameResId),
                    context.getString(li.labelResId));
        } else {
            return context.getString(li.nameResId);
        }
    }

    public static class LocaleComparator implements Comparator<KeyValue> {

        public final Map<KeyValue, String> displayNames;
        /**
         * Collator.getInstance uses the default locale current when the comparator is created.
         */
        public final Collator collator = Collator.getInstance();

        public LocaleComparator(Map<KeyValue, String> displayNames) {
            this.displayNames = displayNames;
        }

        @Override
        public int compare(KeyValue l1, KeyValue l2) {
            if (l1.equals(l2)) {
                return 0;
            } else if (l1.language.equals("zz")) {
                return -1;
            } else if (l2.language.equals("zz")) {
                return 1;
            } else {
                return collator.compare(displayNames.get(l1), displayNames.get(l2));
            }
        }
    }
}
