/*
 * Records feature use in the analytics preferences file, keyed by feature name. activate and
 * deactivate each increment a per-feature counter, store the current session count, and post an
 * event on the event bus. One shared instance is created when the class loads.
 */
package com.opera.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.StringUtils;

public class FeatureTracker {
    /**
     * Built during class loading, so AppContext.context must already be set.
     */
    public static final FeatureTracker INSTANCE = new FeatureTracker();

    public static class FeatureDeactivationEvent {
        public FeatureDeactivationEvent(Feature2 feature) {
        }
    }

    public static class FeatureActivationEvent {
        public final Feature2 feature;

        public FeatureActivationEvent(Feature2 feature) {
            this.feature = feature;
        }
    }

    public enum Feature2 {
        CREATE_NEW_TAB,
        DATA_SAVINGS_OVERVIEW,
        DISCOVER_READ_MORE,
        FIND_IN_PAGE,
        HISTORY_VIEW,
        NIGHT_MODE_MENU,
        OMNIBAR_URL_FIELD,
        OPERA_MENU,
        PLUS_BUTTON_MENU,
        QR_CODE_READER,
        SEARCH_CATEGORY_SWITCH,
        SHARE_PAGE,
        TAB_GALLERY, PULL_TO_REFRESH, REFRESH_BUTTON, SYNCED_SD_BUTTON, OMNIBAR_SEARCH_FIELD, SPLIT_OMNIBAR_URL_FIELD,
        OMNIBAR_URL_FIELD_GO, SPLIT_OMNIBAR_URL_FIELD_GO, OMNIBAR_SEARCH_FIELD_GO;

        Feature2() {
        }
    }

    public final SharedPreferences prefs;

    public final UserSessionManager sessionManager;

    public FeatureTracker() {
        this.prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.ANALYTICS.prefName, Context.MODE_PRIVATE);
        this.sessionManager = new UserSessionManager();
    }

    /**
     * Reads the "ft_is_" value, which deactivate sets to the session count; it returns 0 until
     * deactivate has run for the feature.
     */
    public int getSeenCount(Feature2 feature) {
        return this.prefs.getInt("ft_is_" + feature.name(), 0);
    }

    /**
     * Example for OPERA_MENU: "ft_ac_OPERA_MENU" goes from 2 to 3, and "ft_as_OPERA_MENU" is set
     * to the current session count before the event is posted.
     */
    public void activate(Feature2 feature) {
        getSeenCount(feature);
        incrementCounter("ft_ac_" + feature.name());
        this.prefs.edit().putInt("ft_as_" + feature.name(), this.sessionManager.getSessionCount()).apply();
        AppContext.getSessionTracker();
        feature.ordinal();
        this.prefs.getInt("ft_ac_" + feature.name(), 0);
        EventBus.post(new FeatureActivationEvent(feature));
    }

    /**
     * Mirrors activate with the "ft_ic_" counter and the "ft_is_" session key.
     */
    public void deactivate(Feature2 feature) {
        getSeenCount(feature);
        incrementCounter("ft_ic_" + feature.name());
        this.prefs.edit().putInt("ft_is_" + feature.name(), this.sessionManager.getSessionCount()).apply();
        AppContext.getSessionTracker();
        feature.ordinal();
        this.prefs.getInt("ft_ic_" + feature.name(), 0);
        EventBus.post(new FeatureDeactivationEvent(feature));
    }

    public final void incrementCounter(String key) {
        // A missing key counts as 0, so the first call stores 1.
        StringUtils.putInt(this.prefs, key, this.prefs.getInt(key, 0) + 1);
    }
}
