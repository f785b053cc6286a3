/*
 * Keeps the browser's settings in one private SharedPreferences file and supplies fallbacks from
 * an in-memory Bundle for keys that were never stored. The constructor fills that Bundle, counts
 * launches, migrates stored values from older settings versions in one batched editor, and records
 * first-run data. Getters read the stored value or the Bundle fallback, and enum settings are
 * stored as ordinals. Setters write through getEditor and post a SettingChangedEvent on the
 * EventBus, usually only when the effective value changed. Compression has extra state: a
 * suspension flag held only in memory, and a mode derived from two keys plus smart compression
 * rules.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.LoggingProperties;
import android.text.TextUtils;

import com.opera.android.browser.SmartCompressionManager;
import com.opera.mini.pro.R;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AbstractFile;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.BrowserSettingsUtils;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.Exposed;
import unnamed.FeatureFlags2;
import unnamed.FileNameUtils;
import unnamed.MainThread;
import unnamed.SystemUtils;

public class SettingsManager {

    public static final Set<String> notificationKeys = new HashSet<String>(2);
    static {
        notificationKeys.add("opera_notifications");
        notificationKeys.add("news_notifications");
    }

    /**
     * List settings that are stored as JSON arrays.
     */
    public static final String[] listSettingKeys = {
            "discover_removed_category_list",
            "geolocation_allow_list",
            "geolocation_deny_list",
            "user_media_allow_list",
            "user_media_deny_list",
            "data_savings_history",
    };

    /**
     * Backing store for every setting, opened once in the constructor with MODE_PRIVATE; all reads
     * and writes in this class go through it.
     */
    public final SharedPreferences prefs;
    /**
     * Fallback values that getIntSetting, getLongSetting, getStringSetting and getStringSetSetting
     * use when a key is absent from prefs; it is never persisted.
     */
    public final Bundle defaults;
    /**
     * The version_code stored when the constructor ran, before anything in this session could
     * change it; 0 means no earlier run recorded one, which isFirstRun and needsUpgrade rely on.
     */
    public int installedVersionCode;
    /** The number of times the app has started, this one included. */
    public int launchCount;
    /**
     * Held only in memory, so a new SettingsManager always starts unsuspended; while true,
     * isCompressionEnabled is false whatever prefs hold.
     */
    public boolean compressionSuspended;
    /**
     * Filled by the constructor from the stored version_name or, when that is empty, from package
     * info or the installed version code.
     */
    public String versionName;

    /**
     * Must be created after AppContext.context is set, since the prefs and the downloads default
     * come from it.
     */
    public SettingsManager() {
        prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SETTINGS.prefName, Context.MODE_PRIVATE);

        // Default values for settings that are not stored in the preferences.
        defaults = new Bundle();
        // Keys with no entry in this Bundle fall back to 0, "" or null through the Bundle getters,
        // so only non-zero or typed defaults strictly need an entry here.
        defaults.putInt("eula_privacy_accepted", 0);
        defaults.putInt("install_fragment_shown", 0);
        defaults.putInt("version_code", 0);
        defaults.putString("version_name", "");
        // Runs before isTabletDevice and isSmallScreen, which pick the layout and fullscreen
        // defaults below.
        AppUtils.initDisplay();
        defaults.putInt("app_layout", AppUtils.isTabletDevice() ? AppLayout.TABLET.ordinal() : AppLayout.CLASSIC.ordinal());
        defaults.putInt("app_theme_mode", ThemeMode.AUTO.ordinal());
        defaults.putInt("app_theme", AppTheme.RED.ordinal());
        defaults.putInt("compression", CompressionPref.AUTO.ordinal());
        defaults.putInt("compression_enabled", 1);
        defaults.putInt("accept_cookies", CookiesPolicy.ENABLED.ordinal());
        defaults.putInt("geolocation", 1);
        defaults.putInt("javascript", 1);
        defaults.putInt("image_mode", 3);
        defaults.putInt("image_mode_turbo", ImageQuality.HIGH.ordinal());
        defaults.putInt("user_agent", UserAgent2.MOBILE.ordinal());
        defaults.putInt("block_popups", 1);
        defaults.putInt("tab_disposition", TabDisposition.BACKGROUND.ordinal());
        defaults.putString("install_referrer", "");
        defaults.putString("dist_install_referrer", "");
        defaults.putInt("text_wrap", 1);
        defaults.putStringArray("geolocation_allow_list", null);
        defaults.putStringArray("geolocation_deny_list", null);
        defaults.putStringArray("user_media_allow_list", null);
        defaults.putStringArray("user_media_deny_list", null);
        defaults.putStringArray("discover_removed_category_list", null);
        defaults.putInt("file_browser_sort", 0);
        defaults.putInt("night_mode", 0);
        defaults.putInt("night_mode_sunset", 0);
        defaults.putFloat("night_mode_brightness", 0.4f);
        defaults.putInt("night_mode_ask_on_resume", 0);
        defaults.putString("installation_id", "");
        defaults.putInt("push_content_succeeded", 0);
        defaults.putLong("push_content_update_time", 0);
        defaults.putInt("downloads_disposition", DownloadsDisposition.BACKGROUND.ordinal());
        defaults.putInt("downloads_confirm_all", 1);
        // Resolved once per instance, so the default downloads path is fixed for this object's
        // life.
        defaults.putString("downloads_location", getDefaultDownloadsPath());
        defaults.putInt("downloads_concurrent_count", 1);
        defaults.putInt("downloads_notify_paused", 1);
        defaults.putInt("obml_text_size", TextSize.MEDIUM.ordinal());
        defaults.putInt("obml_single_column_view", 0);
        defaults.putInt("obml_protocol", 1);
        defaults.putString("ignored_unknown_protocol_errors", ":");
        defaults.putInt("fullscreen", AppUtils.isSmallScreen() ? FullscreenMode.ENABLED_WITH_STATUS_BAR.ordinal()
                                                              : FullscreenMode.DISABLED.ordinal());
        defaults.putInt("start_page_tabs", StartPageTabs.ALL.ordinal());
        defaults.putInt("start_page_entertainment_channels", 1);
        defaults.putStringArray("data_savings_history_turbo", null);
        defaults.putStringArray("data_savings_history", null);
        defaults.putInt("ga_usage_statistics", UsageStatistics.ENABLED.ordinal());
        defaults.putInt("beta_startup_dialog_shown", 0);
        defaults.putInt("opera_notifications", 1);
        defaults.putInt("default_news_notifications", 1);
        defaults.putInt("save_passwords", 1);
        defaults.putInt("turbo_on_wifi", 1);
        defaults.putInt("https_compression", 1);
        defaults.putInt("default_ad_blocking", 0);
        defaults.putInt("default_acceptable_ads", 0);
        defaults.putInt("default_amazon_assistant", 0);
        defaults.putInt("reader_mode", ReaderMode.AUTO.ordinal());
        defaults.putInt("default_se_override", OverriddenDefaultSearchEngine.NONE.ordinal());
        // A null string default still reads back as an empty string, because getStringSetting
        // turns a null default into "".
        defaults.putString("recommendations_language_region", null);
        // Reads the stored version_code through the default set above, so a fresh install yields
        // 0; this must come before the savings-reset default that depends on it.
        installedVersionCode = getVersionCode();
        // Counts this launch too: a stored 4 becomes 5. It is written with its own apply, apart
        // from the batched editor below.
        launchCount = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launchCount).apply();
        // Only a first run gets 1 here, so a savings reset is pending by default only on a fresh
        // install.
        defaults.putInt("pending_initial_savings_reset", installedVersionCode == 0 ? 1 : 0);
        defaults.putInt("allow_opera_news_poking", 0);
        defaults.putInt("cm_rollback_performed", 0);
        defaults.putInt("ads_location_sharing", 0);
        defaults.putInt("fast_access_to_hype", 0);

        // Collects every migration and first-run write so they land in a single apply at the end.
        SharedPreferences.Editor preferencesEditor = this.prefs.edit();
        // Missing on a fresh install, so it reads 0 and every migration step below runs against
        // empty prefs.
        int settingsVersion = this.prefs.getInt("settings_version_key", 0);
        boolean tryUpgrade = true;
        // The steps are cumulative: a stored version of 4 skips the first step and runs the <5, <6
        // and <7 steps in order. Every step reads the old values from prefs, not from the pending
        // editor, so no step sees another step's changes.
        if (settingsVersion != 7) {
            preferencesEditor.putInt("settings_version_key", 7);


            // Reset a small text size to the default on low density screens.
            if (settingsVersion < 4 && isLowDensityScreen() && prefs.contains("obml_text_size")) {
                // The stored int is used as an index into TextSize.values(), so it must be a valid
                // ordinal.
                TextSize textSize = TextSize.values()[getIntSetting("obml_text_size")];
                if (textSize == TextSize.SMALL) {
                    preferencesEditor.remove("obml_text_size");
                }
            }
            // Convert all list settings from serialized objects (old format) to JSON strings.
            if (settingsVersion < 5) {
                // Only the keys in listSettingKeys are converted. If a value is empty or fails to
                // deserialize, list stays null and the key is rewritten through putStringList with
                // null.
                for (String listSettingKey: listSettingKeys) {
                    Set<String> list = null;
                    try {
                        // The empty default means an absent key skips deserialization.
                        String oldValue = prefs.getString(listSettingKey, "");
                        if (oldValue.length() > 0) {
                            Object rawList = AppUtils2.deserialize(oldValue);
                            //noinspection unchecked
                            list = (Set<String>)rawList;
                        }
                    } catch (IOException e) {
                        e.getMessage();
                        LoggingProperties.DisableLogging();
                    } catch (ClassNotFoundException e) {
                        e.getMessage();
                        LoggingProperties.DisableLogging();
                    }
                    // Replaces the serialized value under the same key with the JSON form that
                    // getStringSetSetting parses.
                    AppUtils.putStringList(preferencesEditor, listSettingKey, list);
                }
            }
            if (settingsVersion < 6) {
                // Split the opera notification setting into two.
                if (prefs.contains("opera_notifications")) {
                    // Only an explicitly stored 0 carries over: news_notifications is then also
                    // set to 0, so turning the old single flag off keeps both notification kinds
                    // off.
                    int operaNotifications = prefs.getInt("opera_notifications", 0);
                    if (operaNotifications == 0) {
                        preferencesEditor.putInt("news_notifications", 0);
                    }
                }
            }
            if (settingsVersion < 7) {
                // Migrate the old reader mode flag to the reader mode setting.
                if (prefs.contains("reader_mode_by_default")) {
                    // The old flag maps 1 to ENABLED and any other stored value to DISABLED; AUTO
                    // is never chosen when an old flag exists.
                    int reader_preference
                            = prefs.getInt("reader_mode_by_default", 0) == 1 ?
                                    ReaderMode.ENABLED.ordinal() : ReaderMode.DISABLED.ordinal();
                    preferencesEditor.putInt("reader_mode", reader_preference)
                                     .remove("reader_mode_by_default");
                }
                // Merge turbo_ad_blocking into obml_ad_blocking.
                if (prefs.contains("turbo_ad_blocking")) {
                    // Either old flag being on turns the merged flag on; for example obml 0 plus
                    // turbo 1 sums to 1 and stores 1, and only 0 plus 0 stores 0.
                    int obml_preference =
                            prefs.getInt("obml_ad_blocking", 0) +
                            prefs.getInt("turbo_ad_blocking", 0);
                    preferencesEditor.putInt("obml_ad_blocking", obml_preference == 0 ? 0 : 1)
                                     .remove("turbo_ad_blocking");
                }
            }
            // False marks the editor as holding writes; each branch that adds writes clears it,
            // and only then is apply called.
            tryUpgrade = false;
        }

        // An empty stored name triggers the fallbacks below; if the package lookup fails and this
        // is a first run, versionName stays empty.
        this.versionName = getStringSetting("version_name");
        if (TextUtils.isEmpty(versionName)) {
            // Looks up another installed package named by the fixed string and takes its
            // versionName when it exists.
            PackageInfo packageInfo = SystemUtils.getPackageInfoByName(AppContext.context, "com.opera.mini.android");
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            } else if (installedVersionCode != 0) {
                versionName = String.valueOf(installedVersionCode);
                if (versionName.startsWith("8")) {
                    versionName = "8";
                } else if (versionName.startsWith("9")) {
                    versionName = "9";
                } else if (versionName.startsWith("10")) {
                    versionName = "10";
                }
            }
        }

        // An installation id is generated only when none is stored, so it stays fixed across
        // launches once written.
        if (TextUtils.isEmpty(getInstallationId())) {
            preferencesEditor.putString("installation_id", generateInstallationId());
            tryUpgrade = false;
        }

        // On the first run, remember which app version was installed first.
        if (installedVersionCode == 0) {
            // Written only on a first run; getFirstAppVersion and getFirstAppMajorVersion read it
            // back, and installs that predate this write read it as empty.
            preferencesEditor.putString("settings_first_app_version", "52.2.2254.54723");
            tryUpgrade = false;
        }


        // Skipped when no step queued a write, so launches after the first do no extra write here.
        if (!tryUpgrade) {
            preferencesEditor.apply();
        }

        // The flags are set right away on the main thread; from any other thread the same call is
        // posted to the main thread and runs later.
        if (MainThread.isMainThread()) {
            FeatureFlags2.setFlags(8388608);
        }
        else {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    FeatureFlags2.setFlags(8388608);
                }
            });
        }
    }

    /** The stored settings as they are now; later changes do not show in the returned map. */
    public Map<String, ?> getSnapshot() {
        return prefs.getAll();
    }

    /** Settings changes reach the listener as SettingChangedEvents on the event bus. */
    public void addListener(Object listener) {
        EventBus.register(listener);
    }

    /**
     * Screen density comes from the smaller of the x and y dpi, so a 320 x 160 dpi screen counts
     * as 160 and is low density.
     */
    public static boolean isLowDensityScreen() {
        AppUtils.initDisplay();
        float dpi = Math.min(AppUtils2.displayMetrics.xdpi, AppUtils.getYdpi());
        return dpi <= 200;
    }

    /**
     * Builds the id from the low 24 bits of one random int as three two-digit hex bytes separated
     * by spaces. For example n = 0x12AB34CD gives "ab 34 cd", and the top byte is dropped.
     */
    public static String generateInstallationId() {
        int n = new Random().nextInt();
        // Each byte is masked with 0xFF, so a negative n still yields digits in the 00 to ff
        // range.
        return String.format(Locale.US, "%02x %02x %02x", (n >> 16) & 0xFF, (n >> 8) & 0xFF, n & 0xFF);
    }

    public boolean isOperaNotificationsEnabled() {
        return getIntSetting("opera_notifications") != 0;
    }

    /**
     * No default is registered for this key, so an absent value reads 0 and maps to DISABLED.
     */
    public PersonalizedAds getPersonalizedAds() {
        return PersonalizedAds.values()[getIntSetting("personalized_ads")];
    }

    public int[] getIntArraySetting(String key) {
        throw new NullPointerException();
    }

    public int getPushContentSucceeded() {
        return getIntSetting("push_content_succeeded");
    }

    /**
     * Like the other enum getters, this indexes values() with the stored int, so enum constants
     * must keep their order; a stored value out of range throws.
     */
    public ReaderMode getReaderMode() {
        return ReaderMode.values()[getIntSetting("reader_mode")];
    }

    public boolean isPasswordSavingEnabled() {
        return getIntSetting("save_passwords") != 0;
    }

    public StartPageTabs getStartPageTabs() {
        return StartPageTabs.values()[getIntSetting("start_page_tabs")];
    }

    /**
     * A key with no Bundle entry or a null default reads "" when absent, never null, unless null
     * was stored.
     */
    public String getStringSetting(String key) {
        String defaultValue = defaults.getString(key);
        if (defaultValue == null) {
            defaultValue = "";
        }
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSetSetting(String key) {
        return getStringSetSetting(key, false);
    }

    /**
     * Reads a JSON array string; when the stored value is absent or not valid JSON, it falls back
     * to the default array. With mustExist set and no stored or default array it returns null,
     * otherwise an empty set.
     */
    public final Set<String> getStringSetSetting(String key, boolean mustExist) {
        String json = prefs.getString(key, null);
        if (json != null) {
            try {
                JSONArray jarr = new JSONArray(json);
                Set<String> set = new HashSet<String>();
                // The order of the loop does not matter, since the result is a HashSet and
                // duplicate entries collapse.
                for (int i = jarr.length() - 1; i >= 0; --i) {
                    set.add(jarr.getString(i));
                }
                return set;
            } catch (JSONException e) {
                // fall back to the default value
            }
        }
        // Keys registered with a null array and unregistered keys both give null here.
        String[] list = defaults.getStringArray(key);
        if (list == null && mustExist) {
            return null;
        }
        Set<String> set = new HashSet<String>();
        if (list != null) Collections.addAll(set, list);
        return set;
    }

    public TabDisposition getTabDisposition() {
        return TabDisposition.values()[getIntSetting("tab_disposition")];
    }

    public UsageStatistics getUsageStatistics() {
        return UsageStatistics.values()[getIntSetting("ga_usage_statistics")];
    }

    public boolean isDataCollectionEnabled() {
        return getUsageStatistics() == UsageStatistics.ENABLED;
    }

    /**
     * A stored MOBILE choice becomes TABLET on tablet devices, so the MOBILE default never reaches
     * a tablet; DESKTOP is returned as stored.
     */
    public UserAgent2 getUserAgent() {
        UserAgent2[] userAgents = UserAgent2.values();
        int userAgent = getIntSetting("user_agent");
        if (userAgent == UserAgent2.MOBILE.ordinal() && AppUtils.isTabletDevice()) {
            userAgent = UserAgent2.TABLET.ordinal();
        }

        return userAgents[userAgent];
    }

    /**
     * The stored value, which differs from installedVersionCode once something writes version_code
     * during this session.
     */
    public int getVersionCode() {
        return getIntSetting("version_code");
    }

    public boolean isEulaPrivacyAccepted() {
        return getIntSetting("eula_privacy_accepted") != 0;
    }

    /**
     * Fixed for the life of the object, since installedVersionCode is read only in the
     * constructor.
     */
    public boolean isFirstRun() {
        return installedVersionCode == 0;
    }

    /** Launches before this many count as the early ones. */
    public int getLaunchThreshold() {
        return 5;
    }

    /**
     * True when the stored version differs from the running app's version code, or when the stored
     * version already matches the running app but was written after the constructor read
     * installedVersionCode. A first run never needs an upgrade.
     */
    public boolean needsUpgrade() {
        return isUpdatedSinceLastRun() ||
                (!isFirstRun() && (getVersionCode() == SystemUtils.getVersionCode(AppContext.context)) &&
                        installedVersionCode != getVersionCode());
    }

    public boolean isAdsLocationSharing() {
        return getIntSetting("ads_location_sharing") != 0;
    }

    /**
     * Compares the stored version_code with the running package's version code; for example stored
     * 100 against running 101 gives true.
     */
    public boolean isUpdatedSinceLastRun() {
        return !isFirstRun() &&
                (getVersionCode() != SystemUtils.getVersionCode(AppContext.context));
    }

    public void setAdBlocking(boolean enabled) {
        setFlagSetting("obml_ad_blocking", "default_ad_blocking", enabled);
    }

    /**
     * The old value is resolved through the alias while the new one is always written explicitly
     * to name, so after any call name no longer follows the alias.
     */
    public final void setFlagSetting(String name, String alias, boolean value) {
        // An absent name reads through the alias: with the ad-blocking default of 0, turning it on
        // writes 1 and posts "1".
        boolean oldValue = isEnabledWithDefault(name, alias);

        SharedPreferences.Editor editor = getEditor();
        editor.putInt(name, value ? 1 : 0);
        editor.apply();

        // The event fires only when the effective value changes, including the change from
        // following the alias to an explicit value.
        if (oldValue != value) {
            EventBus.post(new SettingChangedEvent(name, value ? "1" : "0"));
        }
    }

    /**
     * Clears any suspension first, so the chosen mode takes effect at once; clearing it may post
     * its own compression_mode event.
     */
    public void setCompressionMode(CompressionMode compressionMode) {
        setCompressionSuspended(false);
        applyCompressionMode(compressionMode);
    }

    /**
     * Writes compression and compression_enabled through setIntSetting, which posts per-key
     * events, and then posts a compression_mode event when the mode reported by getCompressionMode
     * differs from the requested one.
     */
    public final void applyCompressionMode(CompressionMode compressionMode) {
        // Taken before the writes, so the comparison below is against the mode as reported before
        // this call, suspension included.
        CompressionMode oldCompressionMode = getCompressionMode();

        switch (compressionMode) {
            case AUTO:
                setIntSetting("compression", CompressionPref.AUTO.ordinal());
                setIntSetting("compression_enabled", 1);
                break;
            case TURBO:
                setIntSetting("compression", CompressionPref.TURBO.ordinal());
                setIntSetting("compression_enabled", 1);
                break;
            case OBML:
                setIntSetting("compression", CompressionPref.OBML.ordinal());
                setIntSetting("compression_enabled", 1);
                break;
            // Leaves the stored compression choice untouched, so enabling compression again brings
            // back the previous choice.
            case NO_COMPRESSION:
                setIntSetting("compression_enabled", 0);
                break;
        }

        if (oldCompressionMode != compressionMode) {
            EventBus.post(new SettingChangedEvent("compression_mode", compressionMode.toString()));
        }
    }

    /**
     * The argument order is alias then name, the reverse of setFlagSetting. The old value is
     * name's own int with its default, not resolved through the alias, and an unchanged value
     * returns without writing.
     */
    public final void setFlagWithAlias(String alias, String name, boolean value) {
        final boolean oldValue = isFlagSet(name);
        if (oldValue == value) {
            return;
        }
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(name, value ? 1 : 0);
        editor.apply();
        String eventValue = value ? "1" : "0";
        EventBus.post(new SettingChangedEvent(name, eventValue));
        // The alias gets the same event only when no value for it is stored.
        if (!prefs.contains(alias)) {
            // also notify under the alias name if it is not stored
            EventBus.post(new SettingChangedEvent(alias, eventValue));
        }
    }

    /**
     * Stores the file's path as a string; getDownloadsLocation turns it back into a file.
     */
    public void setDownloadsLocation(AbstractFile location) {
        setStringSetting("downloads_location", location.getPath().toString());
    }

    /**
     * The old value includes the Bundle default, so writing a value equal to the default on an
     * absent key stores it without posting an event.
     */
    public void setIntSetting(String key, int value) {
        final int oldValue = getIntSetting(key);
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.apply();
        if (value != oldValue) {
            EventBus.post(new SettingChangedEvent(key, Integer.toString(value)));
        }
    }

    /**
     * Removes both keys in one apply and posts empty-string events for both, even when neither key
     * was stored.
     */
    public final void removeSettings(String primaryName, String alias) {
        getEditor().remove(primaryName).remove(alias).apply();
        EventBus.post(new SettingChangedEvent(primaryName, ""));
        EventBus.post(new SettingChangedEvent(alias, ""));
    }

    /**
     * An unregistered key reads 0 as its old value, so writing 0 posts no event.
     */
    public void setLongSetting(String key, long value) {
        final long oldValue = getLongSetting(key);
        final SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
        if (value != oldValue) {
            EventBus.post(new SettingChangedEvent(key, Long.toString(value)));
        }
    }

    public void setStartPageTabs(StartPageTabs value) {
        setIntSetting("start_page_tabs",value.ordinal());
    }

    /**
     * A call that matches the current state does nothing. Suspending also stores AUTO with
     * compression enabled, so that setting is what remains stored after suspension ends.
     */
    public void setCompressionSuspended(boolean suspended) {
        if (suspended == compressionSuspended) {
            return;
        }

        // Taken before the flag flips, so the final notification compares against the mode from
        // before suspension.
        CompressionMode oldCompressionMode = getCompressionMode();
        compressionSuspended = suspended;
        if (compressionSuspended) {
            applyCompressionMode(CompressionMode.AUTO);
        }
        notifyCompressionModeChanged(oldCompressionMode);
    }

    /**
     * An absent key's old value is its default or "", so storing "" over it posts no event;
     * TextUtils.equals treats two nulls as equal.
     */
    public void setStringSetting(String key, String value) {
        final String oldValue = getStringSetting(key);
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.apply();
        if (!TextUtils.equals(value, oldValue)) {
            EventBus.post(new SettingChangedEvent(key, value));
        }
    }

    /**
     * The set is stored as JSON through putStringList; a null set posts a null value, and other
     * sets are joined with commas in iteration order.
     */
    public void setStringSetSetting(String key, Set<String> value) {
        AppUtils.putStringList(getEditor(), key, value).apply();

        // The two savings-history keys are stored with no event.
        if (!"data_savings_history".equals(key)
            && !"data_savings_history_turbo".equals(key)) {
            EventBus.post(new SettingChangedEvent(key, value == null
                    ? null
                    : TextUtils.join(",", value)));
        }
    }

    public boolean isAcceptableAdsEnabled() {
        return isEnabledWithDefault("acceptable_ads", "default_acceptable_ads");
    }

    /**
     * Ad blocking works only while pages come through compression.
     */
    public boolean isAdBlockingAvailable() {
        // Derived from the current compression mode, so it changes whenever compression changes or
        // is suspended.
        return BrowserSettingsUtils.isEnabledSetting(getCompressionMode());
    }

    /**
     * Posts only when the current mode differs from the given one; callers must capture that mode
     * before they change anything.
     */
    public void notifyCompressionModeChanged(CompressionMode oldCompressionMode) {
        CompressionMode compressionMode = getCompressionMode();

        if (compressionMode != oldCompressionMode) {
            EventBus.post(new SettingChangedEvent("compression_mode", compressionMode.toString()));
        }
    }

    // The names some callers use for the setters and getters above.
    public int getInt(String key) {
        return getIntSetting(key);
    }

    public void setInt(String key, int value) {
        setIntSetting(key, value);
    }

    public String getString(String key) {
        return getStringSetting(key);
    }

    public void putString(String key, String value) {
        setStringSetting(key, value);
    }

    public void setString(String key, String value) {
        setStringSetting(key, value);
    }

    public boolean isEnabled() {
        return isAcceptableAdsEnabled();
    }

    public void setBooleanSetting(String name, String alias, boolean value) {
        setFlagSetting(name, alias, value);
    }

    public void onCompressionModeChanged(CompressionMode oldCompressionMode) {
        notifyCompressionModeChanged(oldCompressionMode);
    }

    /**
     * With no stored value this follows the ad-blocking default, which is 0.
     */
    public boolean isAdBlockingEnabled() {
        return isEnabledWithDefault("obml_ad_blocking", "default_ad_blocking");
    }

    public AppTheme getAppTheme() {
        return AppTheme.values()[getIntSetting("app_theme")];
    }

    public ThemeMode getAppThemeMode() {
        return ThemeMode.values()[getIntSetting("app_theme_mode")];
    }

    /**
     * Any non-zero stored int counts as set, not only 1.
     */
    public boolean isFlagSet(String key) {
        return getIntSetting(key) != 0;
    }

    /**
     * The stored int decides: 0 is off, 1 is on, and anything else, including absence, follows the
     * alias.
     */
    public final boolean isEnabledWithDefault(String name, String alias) {
        // -1 marks an absent key, since flags are written only as 0 or 1.
        int value = prefs.getInt(name, -1);
        switch (value) {
            case 0:
                // Off
                return false;
            case 1:
                // On
                return true;
            // The alias is read with its Bundle default, so an absent alias with no default counts
            // as off.
            default:
                // Same as alias
                return getIntSetting(alias) != 0;
        }
    }

    /**
     * Suspension overrides the stored flag.
     */
    public boolean isCompressionEnabled() {
        return !compressionSuspended && getIntSetting("compression_enabled") != 0;
    }

    /**
     * The disabled or suspended state wins first; otherwise the stored compression choice picks
     * the mode.
     */
    public CompressionMode getCompressionMode() {
        if (!isCompressionEnabled()) {
            return CompressionMode.NO_COMPRESSION;
        }

        // The stored int indexes CompressionPref.values(), whose order differs from
        // CompressionMode; the AUTO default is CompressionPref ordinal 2.
        switch (CompressionPref.values()[getIntSetting("compression")]) {
            case AUTO:
                // Only when neither compression key was ever stored does AUTO follow the cached
                // smart compression rules, so any explicit user choice bypasses them.
                if (!prefs.contains("compression") && !prefs.contains("compression_enabled")) {
                    // Not chosen by the user: follow the smart compression state.
                    SmartCompressionManager.RuleSet state =
                            (SmartCompressionManager.RuleSet) AppContext.getSmartCompressionManager().rulesCache.getValue();
                    // NO_COMPRESSION is reported only if the default rule is no compression and
                    // there are no domain or IP rules; any such rule keeps AUTO.
                    if (state.defaultRule.compression == CompressionMode.NO_COMPRESSION
                            && state.domainRules.isEmpty() && state.ipRules.isEmpty()) {
                        return CompressionMode.NO_COMPRESSION;
                    }
                }
                return CompressionMode.AUTO;
            case OBML:
                return CompressionMode.OBML;
            case TURBO:
                return CompressionMode.TURBO;
            default:
                return null;
        }
    }

    public CookiesPolicy getAcceptCookies() {
        return CookiesPolicy.values()[getIntSetting("accept_cookies")];
    }

    public String getDefaultDownloadsPath() {
        return FileNameUtils.getDefaultDirectory().getAbsolutePath();
    }

    /**
     * Without a stored value this is the default directory captured by the constructor.
     */
    public AbstractFile getDownloadsLocation() {
        return AbstractFile.fromPath(getStringSetting("downloads_location"));
    }

    /**
     * Every setter gets its editor here, so MainThread.init always runs before a write.
     */
    public final SharedPreferences.Editor getEditor() {
        MainThread.init();
        return prefs.edit();
    }

    public String getFirstAppVersion() {
        return getStringSetting("settings_first_app_version");
    }

    /**
     * Returns the digits before the first dot as an int, or -1 when nothing is stored, there is no
     * dot, or the digits don't parse. For example "52.2.2254.54723" gives 52, "abc.1" gives -1 and
     * "7" gives -1.
     */
    public int getFirstAppMajorVersion() {
        final String version = getFirstAppVersion();
        int majorVersion = -1;
        if (!TextUtils.isEmpty(version)) {
            // the version is like '52.2.2254.54723'
            final int dotIndex = version.indexOf('.');
            if (dotIndex != -1) {
                final String majorVersionString = version.substring(0, dotIndex);
                try {
                    // A leading part such as "x1" throws and keeps -1.
                    majorVersion = Integer.parseInt(majorVersionString);
                } catch (NumberFormatException ignored) {
                    // not a number, keep -1
                }
            }
        }
        return majorVersion;
    }

    public FullscreenMode getFullscreenMode() {
        return FullscreenMode.values()[getIntSetting("fullscreen")];
    }

    public String getInstallationId() {
        return getStringSetting("installation_id");
    }

    /**
     * An unregistered and absent key reads 0, since Bundle.getInt returns 0 for missing keys.
     */
    public int getIntSetting(String key) {
        int defaultValue = defaults.getInt(key);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Each array position is the stored value of that option, so the length must match the enum or
     * range the key stores; -1 marks a slot with no label.
     */
    public int[] getOptionLabelIds(String key) {
        switch (key) {
            case "obml_ad_blocking":
                return new int[] {
                        R.string.settings_personalized_ads_disabled_button,
                        R.string.settings_personalized_ads_enabled_button
                };
            case "image_mode":
                return new int[] {
                        R.string.settings_off_button,
                        R.string.settings_images_low_button,
                        R.string.settings_images_medium_button,
                        R.string.settings_images_high_button
                };
            case "image_mode_turbo":
                return new int[] {
                        R.string.settings_images_low_button,
                        R.string.settings_images_medium_button,
                        R.string.settings_images_high_button
                };
            case "tab_disposition":
                return new int[] {
                        R.string.settings_tab_disposition_background_button,
                        R.string.settings_tab_disposition_foreground_button
                };
            // Slot 0 stays -1 so layouts keep their ordinal positions.
            case "app_layout":
                return new int[] {
                        -1, // phone layout is deprecated
                        R.string.settings_app_layout_phone_style_button,
                        R.string.settings_app_layout_tablet_style_button
                };
            case "fullscreen":
                return new int[] {
                        R.string.settings_fullscreen_enabled,
                        R.string.settings_fullscreen_enabled_with_status_bar,
                        R.string.settings_fullscreen_disabled
                };
            case "reader_mode":
                return new int[] {
                        R.string.settings_reader_mode_auto,
                        R.string.settings_reader_mode_enabled,
                        R.string.settings_reader_mode_disabled
                };
            case "amazon_assistant":
                return new int[] {
                        R.string.option_disabled,
                        R.string.option_enabled
                };
            // Unknown keys give an empty array, which makes getOptionLabels return no labels.
            default:
                return new int[] {};
        }
    }

    /**
     * Concurrent downloads get six fixed labels, the numbers 1 to 5 and unlimited; other keys map
     * their label ids to strings.
     */
    public String[] getOptionLabels(Context context, String key) {
        if (key.equals("downloads_concurrent_count")) {
            return new String[] {
                    AppUtils.formatInt(1),
                    AppUtils.formatInt(2),
                    AppUtils.formatInt(3),
                    AppUtils.formatInt(4),
                    AppUtils.formatInt(5),
                    context.getString(R.string.downloads_concurrent_unlimited)
            };
        }
        int[] optionLabelIds = getOptionLabelIds(key);
        String[] labels = new String[optionLabelIds.length];
        for (int i = 0; i < optionLabelIds.length; i++) {
            // Slots marked -1 stay null in the returned array.
            if (optionLabelIds[i] != -1) labels[i] = context.getString(optionLabelIds[i]);
        }
        return labels;
    }

    /**
     * Unregistered keys default to 0.
     */
    public long getLongSetting(String key) {
        long defaultValue = defaults.getLong(key);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Needs both the news flag, resolved through its default alias, and the start page showing all
     * tabs; with SPEED_DIAL_ONLY it is false whatever the flag holds.
     */
    public boolean isNewsNotificationsEnabled() {
        return isEnabledWithDefault("news_notifications", "default_news_notifications") && getStartPageTabs() == SettingsManager.StartPageTabs.ALL;
    }

    public boolean isNightMode() {
        return getIntSetting("night_mode") != 0;
    }

    /**
     * The ordinal is stored in default_se_override, and getDontAskKey builds a per-engine key from
     * the ordinal, for example ordinal 1 gives "default_se_dont_ask_1"; a null argument throws
     * NullPointerException.
     */
    @Exposed
    public enum OverriddenDefaultSearchEngine {
        NONE,
        GOOGLE,
        YANDEX;

        public static String getDontAskKey(OverriddenDefaultSearchEngine overriddenDefaultSearchEngine) {
            if (overriddenDefaultSearchEngine == null) {
                throw new NullPointerException();
            }
            return "default_se_dont_ask_" + overriddenDefaultSearchEngine.ordinal();
        }
    }

    /**
     * Each mode carries a one-character code; its ordinal order differs from CompressionPref, so
     * the two must not be mixed.
     */
    public enum CompressionMode {
        AUTO('a'),
        OBML('e'),
        TURBO('h'),
        NO_COMPRESSION('o');

        public final char code;

        CompressionMode(char code_) {
            this.code = code_;
        }
    }

    /**
     * Stored by ordinal under reader_mode, with AUTO as the default; the label array for this key
     * follows the same order.
     */
    public enum ReaderMode {
        AUTO,
        ENABLED,
        DISABLED
    }

    /**
     * Stored by ordinal under compression; reordering these constants would change what stored
     * values mean.
     */
    public enum CompressionPref {
        TURBO,
        OBML,
        AUTO
    }

    public enum PersonalizedAds {
        DISABLED,
        ENABLED;

        /**
         * True only for ENABLED, which is ordinal 1.
         */
        public boolean isEnabled() {
            return ordinal() == 1;
        }
    }

    public enum UsageStatistics {
        DISABLED,
        ENABLED
    }

    /**
     * Stored by ordinal, so the low-density migration's SMALL check relies on SMALL staying first.
     */
    public enum TextSize {
        SMALL,
        MEDIUM,
        LARGE,
        EXTRA_LARGE
    }

    public enum DownloadsDisposition {
        BACKGROUND,
        FOREGROUND
    }

    public enum StartPageTabs {
        ALL,
        SPEED_DIAL_ONLY
    }

    public enum FullscreenMode {
        ENABLED, ENABLED_WITH_STATUS_BAR, DISABLED
    }

    public enum ThemeMode {
        LIGHT, DARK, AUTO
    }

    /**
     * Each theme holds a light, a dark and a private style resource, which app_theme selects by
     * ordinal.
     */
    public enum AppTheme {
        RED(R.style.AppTheme, R.style.AppTheme_Dark, R.style.AppTheme_Private),
        DODGER_BLUE(R.style.AppTheme_DodgerBlue, R.style.AppTheme_DodgerBlue_Dark, R.style.AppTheme_DodgerBlue_Private),
        GREEN(R.style.AppTheme_Green, R.style.AppTheme_Green_Dark, R.style.AppTheme_Green_Private),
        PURPLE(R.style.AppTheme_Purple, R.style.AppTheme_Purple_Dark, R.style.AppTheme_Purple_Private),
        SLATE_GRAY(R.style.AppTheme_SlateGray, R.style.AppTheme_SlateGray_Dark, R.style.AppTheme_SlateGray_Private),
        SHARK(R.style.AppTheme_Shark, R.style.AppTheme_Shark_Dark, R.style.AppTheme_Shark_Private),
        /**
         * Uses the base style for all three variants, so selecting it shows the base theme in
         * every mode.
         */
        DARK_DEPRECATED(R.style.AppTheme, R.style.AppTheme, R.style.AppTheme);

        public final int lightStyle;
        public final int darkStyle;
        public final int privateStyle;

        AppTheme(int lightStyle, int darkStyle, int privateStyle) {
            this.lightStyle = lightStyle;
            this.darkStyle = darkStyle;
            this.privateStyle = privateStyle;
        }
    }

    /**
     * PHONE_DEPRECATED keeps ordinal 0 so stored layouts keep their meaning; its label slot is -1.
     */
    public enum AppLayout {
        PHONE_DEPRECATED, CLASSIC, TABLET
    }

    public enum TabDisposition {
        BACKGROUND, FOREGROUND
    }

    public enum CookiesPolicy {
        DISABLED, ENABLED, ENABLED_NO_THIRD_PARTY
    }

    public enum UserAgent2 {
        MOBILE, DESKTOP, TABLET
    }

    /**
     * Each level has a fixed numeric value from 1 to 5 in declaration order.
     */
    public enum ImageLevel {
        NO_IMAGES(1), LOW(2), MEDIUM(3), HIGH(4), RIDICULOUS(5);

        public final int value;

        ImageLevel(int value) {
            this.value = value;
        }
    }

    /**
     * Each quality copies its ImageLevel value, so LOW, MEDIUM and HIGH have levels 2, 3 and 4;
     * the image_mode_turbo default is HIGH.
     */
    public enum ImageQuality {
        LOW(ImageLevel.LOW.value), MEDIUM(ImageLevel.MEDIUM.value), HIGH(ImageLevel.HIGH.value);

        public final int level;

        ImageQuality(int level) {
            this.level = level;
        }
    }
}
