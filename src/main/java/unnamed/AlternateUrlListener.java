/*
 * Keeps a list of selectable entries built from the latest category response. The constructor and
 * onDone both register with the shared category observable, which delivers responses to onItem.
 * onItem rebuilds items with the current entry first, followed by entries in the same country that
 * have a different language.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlternateUrlListener implements ResultListener6 {
    public CategoryHelper helper;
    public boolean loaded;
    public boolean popupShowing;
    public final Context context;
    public final List<BinderCallbackPair<String, KeyValue>> items = new ArrayList();

    public AlternateUrlListener(Context context) {
        this.context = context;
        AppContext.getCategoryObservable().request(this);
    }

    @Override
    public void onDone() {
        AppContext.getCategoryObservable().request(this);
    }

    @Override
    public void onItem(Object obj) {
        CategoryResponse categoryResponse = (CategoryResponse) obj;
        // A null response clears both the helper and the list.
        if (categoryResponse == null) {
            this.helper = null;
            this.items.clear();
            return;
        }
        CategoryHelper categoryHelper = new CategoryHelper(this.context, categoryResponse);
        this.helper = categoryHelper;
        this.items.clear();
        List<KeyValue> entries = categoryHelper.getEntries();
        KeyValue current = categoryHelper.current;
        this.items.add(new BinderCallbackPair<>(categoryHelper.getLabel(current), current));
        // Add the other entries that share the current country but differ in language
        for (KeyValue entry : entries) {
            String entryKey = entry.country;
            String currentKey = current.country;
            // Example: if the current entry is country X with language en, then X/fr is added,
            // while X/en (the current entry again) and Y/fr are skipped.
            if (currentKey.equals(entryKey) && !current.language.equals(entry.language)) {
                this.items.add(new BinderCallbackPair<>(categoryHelper.getLabel(entry), entry));
            }
        }
    }
}
