/*
 * On each event, passes a pending locale to the listener and then clears where it came from. A
 * locale chosen in the settings manager wins; only if none is set does the locale stored in the
 * discover shared preferences get used. Either source counts only when both region and language
 * are non-empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class DiscoverLocaleAction extends LocaleAction {
	public final NewsLocaleSource listener;

	public DiscoverLocaleAction(NewsLocaleSource listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	public void handle(Object event) {
		// Any event that is not a FeedEvent throws ClassCastException here.
		FeedEvent e = (FeedEvent) event;
		KeyValue selected = readSelectedLocale();
		if (selected != null) {
			listener.saveLanguageRegion(selected);
			// Writing empty strings is enough to clear, since readSelectedLocale treats empty
			// values as absent; the next event then falls through to the saved locale.
			PreferenceStore2.getSettingsManager().putString("discover_selected_country", "");
			PreferenceStore2.getSettingsManager().putString("discover_selected_language", "");
		} else {
			KeyValue saved = readSavedLocale();
			if (saved != null) {
				listener.saveLanguageRegion(saved);
				// Removes both keys so the saved locale is applied once; apply writes
				// asynchronously.
				AppContext.context.getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE).edit().remove("lang").remove("region").apply();
			}
		}
	}

	public final KeyValue readSavedLocale() {
		SharedPreferences sp = AppContext.context.getSharedPreferences(DiscoverSettingsKey.DISCOVER_SETTINGS.prefName, Context.MODE_PRIVATE);
		String language = sp.getString("lang", null);
		String region = sp.getString("region", null);
		// Builds KeyValue with region first, the same argument order readSelectedLocale uses.
		return (TextUtils.isEmpty(language) || TextUtils.isEmpty(region))
				? null : new KeyValue(region, language);
	}

	public final KeyValue readSelectedLocale() {
		String region = PreferenceStore2.getSettingsManager().getString("discover_selected_country");
		String language = PreferenceStore2.getSettingsManager().getString("discover_selected_language");
		return (TextUtils.isEmpty(region) || TextUtils.isEmpty(language))
				? null : new KeyValue(region, language);
	}
}
