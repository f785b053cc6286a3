/*
 * Reads an A/B test configuration from a binary stream, turns it into a variant and lets
 * AbTestManager decide whether that variant becomes the current one. readContent and decode both
 * go through parseConfig. onLoaded installs a fixed default variant when it gets the placeholder
 * data from createDefault, otherwise it runs update; either way it then counts down loadLatch.
 * onAfterLoad runs update again with chained set. The getters call get() and then read
 * currentConfig, an AtomicReference shared by every caller. A test name counts as active only when
 * the manager is not disabled and the name is in allowedTests, and a mocked name from overridden
 * settings replaces the variant's "test" parameter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.android.loc.Localize;
import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class AbTestingChannel extends Channel {

    /**
     * getInstance casts what this category creates to AbTestingChannel, so create() must produce
     * an instance of this class or the cast throws.
     */
    public static final PushChannel DEFAULT_CATEGORY = PushChannel.AB_TESTING;
    /**
     * Holds the current variant; every getter reads through it rather than through the loaded
     * data.
     */
    public final AbTestingChannel.AbTestManager testManager = new AbTestingChannel.AbTestManager();

    public AbTestingChannel() {
        super(DEFAULT_CATEGORY, FeedCategory.Category.GENERAL, "AbTesting", 0);
    }

    public static AbTestingChannel getInstance() {
        return (AbTestingChannel) DEFAULT_CATEGORY.create();
    }

    /**
     * Returns the "delay" parameter only when the current variant is enabled and its active test
     * is "comp_dialog"; a disabled variant, another test or null params all give null.
     */
    public String getDelay() {
        get();
        AbTestingChannel.AbTestVariant abTestShowAdDialog =
                AbTestManager.lookupActiveConfig(testManager, "comp_dialog");
        if (abTestShowAdDialog != null) {
            Map<String, String> params = abTestShowAdDialog.params;
            if (params != null) {
                return params.get("delay");
            }
        }
        return null;
    }

    /**
     * The connectivity check level ("low", "medium" or "high") that the running test sets, or
     * null when no test sets one.
     */
    public String getCheckLevel() {
        get();
        AbTestVariant current = testManager.currentConfig.get();
        // Unlike getDelay this does not check which test is running: any enabled variant whose
        // test name is allowed qualifies.
        if (current != null && testManager.getActiveName(current) != null && current.params != null) {
            return current.params.get("check_level");
        }
        return null;
    }

    /**
     * Never returns null. A non-empty mocked name wins, otherwise the current variant's name is
     * used, and an empty string stands in when there is no variant or it has no name.
     */
    public String getVariantName() {
        get();
        String name;
        if (!TextUtils.isEmpty(testManager.mockedTestName)) {
            name = testManager.mockedTestName;
        } else {
            AbTestVariant current = testManager.currentConfig.get();
            if (current != null) {
                name = current.name;
            } else {
                name = "";
            }
            if (name == null) {
                name = "";
            }
        }
        return name;
    }

    @Override
    public Object createDefault() {
        // The no-argument constructor sets isDisabled, which makes onLoaded install a default
        // variant instead of calling update.
        return new AbTestData();
    }

    @Override
    public Object readContent(InputStream in, int version, int config)
            throws IOException {
        return parseConfig(in);
    }

    @Override
    public void onLoaded(Object o) {
        AbTestData config = (AbTestData) o;
        // First-run users get the variant named "new_user", so getVariantName reports that name
        // even though the variant is disabled.
        boolean newUser = PreferenceStore2.getSettingsManager().isFirstRun();
        if (config.isDisabled) {
            testManager.currentConfig.set(newUser
                    ? AbTestManager.NEW_USER_CONFIG
                    : AbTestManager.DEFAULT_CONFIG);
        } else {
            // chained is false here, so the stored client_test_activated preference is left as it
            // is.
            testManager.update(config, false);
        }
        // Counted down only after currentConfig has been set, in both branches.
        loadLatch.countDown();
    }

    @Override
    public void onChanged(Object data) {
        // Any change to the channel data sets the same fixed flag; the data itself is not looked
        // at.
        FeatureFlags2.setFlag(2097152);
    }

    @Override
    public Object decode(byte[] data) throws IOException {
        // Bytes are parsed in the same layout as readContent by wrapping them in a stream.
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        int length = data.length;
        return parseConfig(in);
    }

    @Override
    public void onAfterLoad(Object data) {
        // chained is true, so for enabled data update first clears client_test_activated and the
        // applicability checks run again.
        testManager.update((AbTestData) data, true);
    }

    /**
     * Layout: an int whose bit 0 is the enabled flag, the name string, an int count, then count
     * key/value string pairs. A flags value of 3 gives enabled true, since only bit 0 is read. A
     * negative count throws IOException. A zero count gives empty arrays rather than null, so the
     * variant later gets an empty params map.
     */
    public AbTestingChannel.AbTestData parseConfig(InputStream in) throws IOException {
        int booleanFlags = ByteUtils.readInt(in);
        boolean enabled = (booleanFlags & 1) != 0;
        String name = ByteUtils.readString(in);
        int count = ByteUtils.readInt(in);
        if (count < 0) {
            throw new IOException("Invalid entry count: " + count);
        }

        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            keyList.add(ByteUtils.readString(in));
            valueList.add(ByteUtils.readString(in));
        }
        String[] keys = keyList.toArray(new String[0]);
        String[] values = valueList.toArray(new String[0]);
        return new AbTestingChannel.AbTestData(enabled, name, keys, values);
    }


    /**
     * Keeps the current variant and decides, on each update, whether a newly parsed variant
     * replaces it, falls back to DEFAULT_CONFIG or leaves things unchanged.
     */
    public static class AbTestManager {
        /**
         * Empty name, so isEmpty() is true; disabled, with null params.
         */
        public static final AbTestingChannel.AbTestVariant DEFAULT_CONFIG =
                new AbTestingChannel.AbTestVariant("", false, null, null);
        public static final AbTestingChannel.AbTestVariant NEW_USER_CONFIG =
                new AbTestingChannel.AbTestVariant("new_user", false, null, null);
        /**
         * Only these test names can be active. A variant naming any other test is replaced by
         * DEFAULT_CONFIG when update accepts it.
         */
        public final Set<String> allowedTests = new HashSet<>(
                Arrays.asList("hindi-news", "adblock-onboarding", "language-card", "ad_style", "comp_dialog"));

        /**
         * When true, getActiveName returns null for every variant and isClientActivated returns
         * false.
         */
        public volatile boolean disabled;
        public volatile boolean clientOverride;
        public final AtomicReference<AbTestVariant> currentConfig = new AtomicReference<>();
        public final SharedPreferences preferences;
        /**
         * Null when the settings are not overridden. Otherwise it is the override's abTest, or ""
         * when there is no record. An empty value counts the same as null, because every check
         * uses TextUtils.isEmpty.
         */
        public final String mockedTestName;

        public AbTestManager() {
            DiscoverSettingsKey prefsFile = DiscoverSettingsKey.GENERAL;
            preferences = AppContext.context.getSharedPreferences(prefsFile.prefName, Context.MODE_PRIVATE);
            String testName;
            if (OperaSettingsLoader.instance.isOverridden()) {
                OperaSettingsLoader.SettingsRecord overrides = OperaSettingsLoader.instance.settings;
                testName = overrides != null ? overrides.abTest : "";
            } else {
                testName = null;
            }
            mockedTestName = testName;
        }

        /**
         * True for a disabled variant. For an enabled one it needs an allowed active test name and
         * clientOverride off.
         */
        public final boolean isEnabledFor(AbTestVariant config) {
            return !config.enabled || (getActiveName(config) != null && !clientOverride);
        }

        public final boolean isDisabledFor(AbTestVariant config) {
            // While clientOverride is false this is true for every variant, which lets update
            // replace whatever is current.
            return !config.enabled || !clientOverride;
        }

        /**
         * True only when fieldName is the active test of the enabled current variant and its
         * paramName value equals paramValue; a missing key gives false.
         */
        public static boolean hasParamValue(AbTestManager abTestManager, String fieldName,
                                            String paramName, String paramValue) {
            AbTestVariant config = abTestManager.findActiveConfig(fieldName);
            return config != null && paramValue.equals(config.params.get(paramName));
        }

        public static AbTestVariant lookupActiveConfig(AbTestManager config, String fieldName) {
            return config.findActiveConfig(fieldName);
        }

        public final AbTestVariant findActiveConfig(String fieldName) {
            AbTestVariant config = currentConfig.get();
            // The enabled check comes before getActiveName, so a mocked name never makes a
            // disabled variant active.
            if (config != null && config.enabled && fieldName.equals(getActiveName(config))) {
                return config;
            }
            return null;
        }

        public final String getActiveName(AbTestVariant config) {
            if (disabled) {
                return null;
            }

            String testName = getTestName(config);
            // A name outside allowedTests is reported as null, the same as no test.
            return testName != null && allowedTests.contains(testName) ? testName : null;
        }

        public final String getTestName(AbTestVariant config) {
            // A non-empty mocked name is returned even for a null or disabled variant; callers
            // that need an enabled variant check that themselves.
            if (!TextUtils.isEmpty(mockedTestName)) {
                return mockedTestName;
            }

            Map<String, String> params;
            if (config != null && config.enabled && (params = config.params) != null) {
                return params.get("test");
            }

            return null;
        }

        public final boolean isClientActivated() {
            // The preference defaults to true, so a device that has never stored it counts as
            // activated.
            return !disabled && preferences.getBoolean("client_test_activated", true);
        }

        public final void setCurrent(AbTestVariant config) {
            // Stored before the checks below, so empty or disabled variants become current too.
            currentConfig.set(config);

            if (config == null || config.isEmpty() || !config.enabled) {
                return;
            }

            String name = getActiveName(config);
            // The first time an active test is set while not yet activated, the flag is stored as
            // true, so later updates skip the language and font checks.
            if (name != null && !isClientActivated()) {
                name.hashCode();
                StringUtils.putBooleanPreference(preferences, "client_test_activated", true);
            }
        }

        /**
         * Example with clientOverride off, the client already activated and no current variant:
         * data named "x" and enabled, with test=ad_style. isEmpty() is false and isEnabledFor is
         * true, so update stays true and setCurrent stores it. With test=foo instead,
         * getActiveName is null, isEnabledFor is false, and the else branch stores DEFAULT_CONFIG
         * because prevConfig is null.
         */
        public void update(AbTestData data, boolean chained) {
            if (chained && data.enabledFlag) {
                StringUtils.putBooleanPreference(preferences, "client_test_activated", false);
            }

            AbTestVariant config =
                    new AbTestVariant(data.name, data.enabledFlag, data.keys, data.values);

            // Read before any change so the fallback at the end can look at what was current
            // before this update.
            AbTestVariant prevConfig = currentConfig.get();

            boolean update = true;
            // Applicability is checked only until the client is activated; after that a running
            // test keeps going whatever the locale.
            if (!isClientActivated()) {
                // Some tests only apply to certain languages or fonts.
                boolean applicable;
                if (config.enabled) {
                    String testName = getActiveName(config);
                    if ("hindi-news".equals(testName)) {
                        applicable = "en".equals(AppUtils2.getLanguageCode(Localize.getSavedLocale()));
                    } else if ("language-card".equals(testName)) {
                        if ("en".equals(AppUtils2.getLanguageCode(Localize.getSavedLocale()))) {
                            GlyphSupport glyphSupport = GlyphSupport.create();
                            // The saved locale must be English and the device font must be able to
                            // draw both characters.
                            applicable = glyphSupport.hasGlyph("\u0b85")
                                    && glyphSupport.hasGlyph("\u0905");
                        } else {
                            applicable = false;
                        }
                    } else {
                        applicable = true;
                    }
                } else {
                    applicable = true;
                }
                if (!applicable) {
                    // An inapplicable test is not stored; the final branch may still fall back to
                    // DEFAULT_CONFIG.
                    update = false;
                }
            }

            if (update) {
                AbTestVariant current = currentConfig.get();
                // Replacing a non-empty current variant: an empty new one is accepted when the
                // current one is disabled or can be disabled, and a non-empty one only when the
                // current one can be disabled and the new one is enabled.
                if (current != null && !current.isEmpty()) {
                    update = config.isEmpty()
                            ? !current.enabled || isDisabledFor(current)
                            : isDisabledFor(current) && isEnabledFor(config);
                } else {
                    // With no current variant, or an empty one, an empty new variant is always
                    // accepted.
                    update = config.isEmpty() || isEnabledFor(config);
                }
            }

            if (update) {
                // An accepted enabled variant whose test is not allowed becomes DEFAULT_CONFIG;
                // empty or disabled variants are stored as they are.
                if (!config.isEmpty() && config.enabled) {
                    if (getActiveName(config) != null) {
                        setCurrent(config);
                    } else {
                        setCurrent(DEFAULT_CONFIG);
                    }
                } else {
                    setCurrent(config);
                }
            } else if (prevConfig == null || isDisabledFor(prevConfig)) {
                setCurrent(DEFAULT_CONFIG);
            }
        }
    }

    /**
     * An immutable test variant; params comes from parallel key and value arrays.
     */
    public static class AbTestVariant {
        public final String name;
        public final boolean enabled;
        public final Map<String, String> params;

        public AbTestVariant(String name, boolean enabled, String[] keys, String[] values) {
            this.name = name;
            this.enabled = enabled;
            // Null keys give null params. values must be at least as long as keys, and for a
            // repeated key the later value wins.
            if (keys != null) {
                params = new HashMap<>(keys.length);
                for (int i = 0; i < keys.length; i++) {
                    params.put(keys[i], values[i]);
                }
            } else {
                params = null;
            }
        }

        public boolean isEmpty() {
            // True for a null or empty name, as in DEFAULT_CONFIG.
            return TextUtils.isEmpty(name);
        }
    }

    /**
     * The raw record parsed from the channel, before it becomes a variant. isDisabled marks only
     * the placeholder built by the no-argument constructor.
     */
    public static class AbTestData {
        public final boolean enabledFlag;
        public final String name;
        public final String[] keys;
        public final String[] values;
        public final boolean isDisabled;

        public AbTestData() {
            enabledFlag = false;
            name = null;
            keys = null;
            values = null;
            isDisabled = true;
        }

        public AbTestData(boolean enabled, String name, String[] keys, String[] values) {
            this.enabledFlag = enabled;
            this.name = name;
            this.keys = keys;
            this.values = values;
            isDisabled = false;
        }
    }
}
