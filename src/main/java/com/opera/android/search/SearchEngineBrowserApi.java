/*
 * Decides whether the default search engine should be overridden. The decision uses a tracker that
 * rescans the engine list on each change notification. AvailabilityTracker.onChanged clears its
 * state and skips removable or disabled engines. It records the last engine matching
 * isGoogleDomain as primary and the last matching isYandexSearch as secondary, takes
 * defaultAvailable from that secondary engine, then posts AvailabilityChangeEvent.
 * shouldOverrideDefault only reads these fields, so its answer reflects the most recent onChanged
 * call.
 */
package com.opera.android.search;

import com.opera.android.settings.SettingsManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.EventBus;
import unnamed.PreferenceStore2;
import unnamed.SearchEngine;
import unnamed.UrlUtils;

public class SearchEngineBrowserApi {
    public final AvailabilityTracker availabilityTracker = new AvailabilityTracker();

    public boolean shouldOverrideDefault(String searchURL) {
        boolean result = false;

        // Override only when the URL is the isYandexSearch kind, both tracked engines exist and
        // the secondary one is not the default; even then, a set don't-ask flag for YANDEX turns
        // the override off.
        if (SearchEngineManager.isYandexSearch(searchURL) &&
                availabilityTracker.primaryEngine.get() != null &&
                !availabilityTracker.defaultAvailable &&
                availabilityTracker.secondaryEngine.get() != null) {

            result = !PreferenceStore2.getSettingsManager().isFlagSet(SettingsManager.OverriddenDefaultSearchEngine.getDontAskKey(
                    SettingsManager.OverriddenDefaultSearchEngine.YANDEX));
        }

        return result;
    }

    public static class AvailabilityTracker implements SearchEngineManager.ChangeListener {
        public final AtomicReference<SearchEngine> secondaryEngine = new AtomicReference<>();
        public final AtomicReference<SearchEngine> primaryEngine = new AtomicReference<>();
        /**
         * Volatile, like the two atomic references, so readers on other threads see the values
         * written by the latest scan.
         */
        public volatile boolean defaultAvailable;

        @Override
        public void onChanged() {
            List<SearchEngine> engines = SearchEngineManager.instance.engines;


            // Reset before scanning so an engine gone since the last call does not linger; if
            // several engines match, the last one in list order wins.
            primaryEngine.set(null);
            secondaryEngine.set(null);
            defaultAvailable = false;

            for (SearchEngine engine : engines) {
                // skip removable and disabled engines
                if (engine.isRemovable() || engine.isDisabled()) {
                    continue;
                }
                // identify primary engine
                if (UrlUtils.isGoogleDomain(engine.getUrl())) {
                    primaryEngine.set(engine);
                } else // identify affected engine
                    if (SearchEngineManager.isYandexSearch(engine.getUrl())) {
                        defaultAvailable = engine.isDefault();
                        secondaryEngine.set(engine);
                    }
            }
            EventBus.post(new AvailabilityChangeEvent());
        }
    }

    public static final class AvailabilityChangeEvent {
        public AvailabilityChangeEvent() {
        }

    }
}
