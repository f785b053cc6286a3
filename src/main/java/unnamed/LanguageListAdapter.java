/*
 * Builds the rows of a language picker. Suggested languages come first, then a separator row, then
 * the available codes that are absent from getSupportedLocales, sorted by label. The row matching
 * the saved language is preselected. Subclasses create and fill row views through newView and
 * bindView. getView calls newView only when there is no view to reuse, then always binds. The
 * separator row has its own view type and is disabled, so it cannot be picked.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.loc.Localize;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class LanguageListAdapter extends BaseAdapter {
    /**
     * Position of the separator row, equal to the number of suggested languages placed before it.
     */
    public final int separatorIndex;
    public final List<LanguageItem> items = new ArrayList<>();
    /**
     * Row matching the saved language; stays 0 when none is saved or none matches.
     */
    public int preselectedIndex;

    public LanguageListAdapter(Context context) {
        Localize.PackIndex packIndex = new Localize.PackIndex(context.getApplicationContext());
        List<String> localeCodes = Localize.getAvailableLanguages(packIndex);
        List<String> languageCodes = LocaleListFilter.getSupportedLocales();
        List<String> recommendedCodes = Localize.getSuggestedLanguages(packIndex, languageCodes, localeCodes);
        for (String localeCode : localeCodes) {
            // Only codes missing from languageCodes are listed. When one matches the system
            // language, the system's own code replaces it in the row.
            if (!languageCodes.contains(localeCode)) {
                Locale locale = Localize.parseLocale(localeCode);
                Locale system = Locale.getDefault();
                String systemCode = Localize.getLocaleCode(system);

                if (Localize.languagesMatch(packIndex, Localize.getLocaleCode(locale), systemCode)) {
                    localeCode = systemCode;
                }

                items.add(new LanguageItem(localeCode));
            }
        }

        // Sorts by label with a US collator at PRIMARY strength, which ignores case and accents.
        // "español" and "Espanol" therefore compare equal and keep their input order, since
        // Collections.sort is stable.
        Collections.sort(items, new Comparator() {
            private final Collator collator = Collator.getInstance(Locale.US);

            {
                collator.setStrength(Collator.PRIMARY);
            }

            @Override
            public int compare(Object c1, Object c2) {
              return collator.compare(((LanguageItem) c1).label, ((LanguageItem) c2).label);
            }
          });

        // Suggested languages go to the front in their given order; they are not removed from the
        // sorted rows if also present there.
        int idx = 0;
        for (String recommendedLanguageCode : recommendedCodes) {
            items.add(idx++, new LanguageItem(recommendedLanguageCode));
        }

        // The separator sits between the recommended languages and the sorted rest.
        items.add(idx, new LanguageItem());
        separatorIndex = idx;

        String savedLanguageCode = Localize.getSavedLanguageCode();
        if (!TextUtils.isEmpty(savedLanguageCode)) {
            Locale locale = Localize.parseLocale(savedLanguageCode);
            // Starts at 1, skipping row 0, which is also the fallback value; the loop stops at the
            // first match.
            for (int i = 1; i < items.size(); i++) {
                LanguageItem item = items.get(i);
                if (!item.isSeparator()) {
                    Locale rowItemLocale = item.locale;
                    // The first match wins, so a suggested row beats the same language further
                    // down the list.
                    if (Localize.languagesMatch(packIndex, Localize.getLocaleCode(locale), 
                        Localize.getLocaleCode(rowItemLocale))) {
                        preselectedIndex = i;
                        break;
                    }
                }
            }
        }
    }

    public LanguageItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the separator and 0 every language row, matching the count of 2 from
        // getViewTypeCount.
        return items.get(position).isSeparator() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageItem item = items.get(position);
        View view = convertView;
        // A recycled view is reused as is; getItemViewType keeps separator and language views
        // apart.
        if (view == null) {
            view = newView(position, item, parent);
        }
        bindView(position, item, view);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isSeparator();
    }

    public static class LanguageItem {
        public final String languageCode;
        public final Locale locale;
        public final String label;

        /**
         * The separator has a null locale and an empty code and label; isSeparator tests only the
         * locale.
         */
        public LanguageItem() {
            languageCode = "";
            locale = null;
            label = "";
        }

        public LanguageItem(String languageCode) {
            this.languageCode = languageCode;
            locale = Localize.parseLocale(languageCode);
            String label = LanguageNames.getLanguageName(languageCode);
            // Codes without a known name fall back to the locale's own display name.
            if (label == null) {
                label = locale.getDisplayName(locale);
            }

            this.label = label;
        }

        public boolean isSeparator() {
            return locale == null;
        }
    }

    public abstract View newView(int position, LanguageItem item, ViewGroup parent);

    public abstract void bindView(int position, LanguageItem languageItem, View view);
}
