/*
 * Produces FeedEvent data about news languages for a DataSource3: the pairs that have icon info,
 * the primary and secondary sets, a selected locale with its origin, and a default pair.
 * buildConfig builds a LanguageConfig from the news sources codec, only while feature flag 2097152
 * is on, and the result is cached in cachedConfig. Feed updates, flag changes, source changes and
 * language or region setting events rebuild or clear that cache and call notifyDataChanged.
 * LanguageFeedLoader then assembles the event in its constructor and passes it to the helper.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.loc.Localize;
import com.opera.android.settings.SettingChangedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsLocaleSource extends DataSource3<FeedEvent> {
    /**
     * Used once from the constructor to request its listener, and only when it reads a selected or
     * saved locale.
     */
    public final DiscoverLocaleAction languageObserver = new DiscoverLocaleAction(this);
    public final FeedStateListener feedListener = new FeedStateListener();
    /**
     * Null until first built, and set back to null when the region setting changes;
     * LanguageFeedLoader then builds it again. It stays null while buildConfig returns null.
     */
    public LanguageConfig cachedConfig;

    /**
     * Hooks feedListener onto NEWS feeds as they are added, and unhooks it when a NEWS feed
     * reports a change; both paths rebuild the config. Other feed types and all removals are
     * ignored.
     */
    public class FeedManagerListener implements EventDispatcher.Listener {
        @Override
        public void onAdded(FeedEntry feed) {
            if (feed.type == FeedType.NEWS) {
                feed.listeners.add(feedListener);
                refreshConfig(NewsLocaleSource.this);
            }
        }

        @Override
        public void onChanged(FeedEntry feed) {
            if (feed.type == FeedType.NEWS) {
                feed.listeners.remove(feedListener);
                refreshConfig(NewsLocaleSource.this);
            }
        }

        @Override
        public void onRemoved(FeedEntry feed) {
        }
    }
    /**
     * Attached to each NEWS feed so that any change to the feed rebuilds the config; pause and
     * resume have no effect.
     */
    public class FeedStateListener implements FeedEntry.FeedListener {
        @Override
        public void onFeedChanged(FeedEntry feed) {
            refreshConfig(NewsLocaleSource.this);
        }

        @Override
        public void onFeedPaused(FeedEntry feed) {}

        @Override
        public void onFeedResumed(FeedEntry feed) {}

    }
    /**
     * Receives bus events once registered in the constructor. A language change is only noted; the
     * reload waits for the next Localize ready event and fires once per pending change.
     */
    public class LocaleEventListener {
        public boolean pendingLanguageChange;

        @RuntimeMethodAnnotation
        public void onLanguageSettingChanged(Localize.LanguageSettingChangedEvent event) {
            pendingLanguageChange = true;
        }

        @RuntimeMethodAnnotation
        public void onLocalizeReady(Localize.ReadyEvent event) {
            if (pendingLanguageChange) {
                pendingLanguageChange = false;
                notifyDataChanged();
            }
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            // Only the language/region setting matters here. Dropping the cache makes the loader
            // rebuild the config instead of reusing the old one.
            if ("recommendations_language_region".equals(event.key)) {
                cachedConfig = null;
                notifyDataChanged();
            }
        }
    }
    /**
     * Value object compared by refreshConfig and onSourcesChanged, so data reloads only when the
     * built config differs. selectedLocale holds the sources' fallback pair and may be null.
     */
    public static class LanguageConfig {
        public final KeyValue selectedLocale;
        public final HashSet<KeyValue> primaryLanguages;
        public final HashSet<KeyValue> secondaryLanguages;

        public LanguageConfig(HashSet<KeyValue> primaryLanguages, HashSet<KeyValue> secondaryLanguages, KeyValue selectedLocale) {
            this.primaryLanguages = primaryLanguages;
            this.secondaryLanguages = secondaryLanguages;
            this.selectedLocale = selectedLocale;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof LanguageConfig)) {
                return false;
            }

            LanguageConfig config = (LanguageConfig) obj;
            // Sets compare by content; selectedLocale matches when both sides are null or when
            // they are equal.
            return this.primaryLanguages.equals(config.primaryLanguages) && this.secondaryLanguages.equals(config.secondaryLanguages) && (this.selectedLocale == null && config.selectedLocale == null || (this.selectedLocale != null && this.selectedLocale.equals(config.selectedLocale)));
        }

        @Override
        public int hashCode() {
            return this.primaryLanguages.hashCode() + this.secondaryLanguages.hashCode() + (this.selectedLocale == null ? 0 : this.selectedLocale.hashCode());
        }
    }
    public class LanguageFeedLoader implements DataSource3.LoaderCallback {
        public LanguageFeedLoader(DataSource3.LoaderHelper<FeedEvent> helper) {
            // The assignment inside the condition fills the cache on first use. When buildConfig
            // returns null, the helper receives null instead of an event.
            if (cachedConfig != null || (cachedConfig = NewsLocaleSource.buildConfig()) != null) {
                int languageLength = cachedConfig.primaryLanguages.size() + cachedConfig.secondaryLanguages.size();
                HashSet<KeyValue> languages = new HashSet(languageLength);
                languages.addAll(cachedConfig.primaryLanguages);
                languages.addAll(cachedConfig.secondaryLanguages);
                // Only pairs with non-null icon info are kept, so languageList, and every contains
                // check against it below, means the pair has an icon.
                HashMap<KeyValue, LocaleInfo> icons = new HashMap(languages.size());
                for (KeyValue languagePair : languages) {
                    LocaleInfo iconInfo = MiscUtils.resolveIconInfo(languagePair);
                    if (iconInfo != null) {
                        icons.put(languagePair, iconInfo);
                    }
                }
                ArrayList<KeyValue> languageList = new ArrayList(icons.keySet());
                List<KeyValue> followedLanguages = RecommendedLocales.getFollowedLocales();
                // Counts how often each followed locale appears, skipping nulls; for example,
                // followed [A, B, A] gives {A=2, B=1} in first-seen order.
                LinkedHashMap<KeyValue, Integer> countMap = new LinkedHashMap();
                for (KeyValue followedLanguage : followedLanguages) {
                    if (followedLanguage != null) {
                        Integer count = countMap.get(followedLanguage);
                        if (count == null) {
                            count = Integer.valueOf(0);
                        }
                        countMap.put(followedLanguage, Integer.valueOf(count.intValue() + 1));
                    }
                }
                ArrayList<Map.Entry<KeyValue, Integer>> countList = new ArrayList(countMap.entrySet());
                // The entries are sorted with LanguageCountComparator and put back into the
                // cleared LinkedHashMap, so the loop below follows the sorted order.
                Collections.sort(countList, LanguageCountComparator::compare);
                countMap.clear();
                for (Map.Entry<KeyValue, Integer> entry : countList) {
                    countMap.put(entry.getKey(), entry.getValue());
                }
                KeyValue geoPosDefaultPair = null;
                // Picks the first entry, in that order, whose count is above 1 and that has an
                // icon, trying the expanded form first: country us with language en becomes (us,
                // en-us). If a qualifying pair matches neither form, the search goes on. Pairs
                // seen only once are never chosen, and with no match the pair (zz, en) is used.
                for (Map.Entry<KeyValue, Integer> entry2 : countMap.entrySet()) {
                    boolean qualifies;
                    if (entry2.getValue().intValue() > 1) {
                        qualifies = true;
                    } else {
                        qualifies = false;
                    }
                    if (qualifies) {
                        geoPosDefaultPair = entry2.getKey();
                        if (geoPosDefaultPair == null) {
                            continue;
                        } else {
                            KeyValue localeKeyValueShort = new KeyValue(geoPosDefaultPair.country, geoPosDefaultPair.language + "-" + geoPosDefaultPair.country);
                            if (languageList.contains(localeKeyValueShort)) {
                                geoPosDefaultPair = localeKeyValueShort;
                            } else if (!languageList.contains(geoPosDefaultPair)) {
                                geoPosDefaultPair = null;
                            }
                        }
                        if (geoPosDefaultPair != null) {
                            break;
                        }
                    }
                }
                if (geoPosDefaultPair == null) {
                    geoPosDefaultPair = new KeyValue("zz", "en");
                }
                // The default pair is the first default locale whose expanded or plain form has an
                // icon, with the expanded form preferred; otherwise it is the pair picked above.
                KeyValue defaultPair = null;
                Iterator it = RecommendedLocales.getDefaultLocales().iterator();
                while (it.hasNext()) {
                    KeyValue localePair2 = (KeyValue) it.next();
                    if (localePair2 != null) {
                        KeyValue expandedPair = new KeyValue(localePair2.country, localePair2.language + "-" + localePair2.country);
                        if (languageList.contains(expandedPair)) {
                            defaultPair = expandedPair;
                            break;
                        } else if (languageList.contains(localePair2)) {
                            defaultPair = localePair2;
                            break;
                        }
                    }
                }
                if (defaultPair == null) {
                    defaultPair = geoPosDefaultPair;
                }
                // saveLanguageRegion stores the value as country:language, and it is split at the
                // first colon, so us:en gives (us, en). An empty value, or one without a colon,
                // leaves no selection.
                String value = PreferenceStore2.getSettingsManager().getStringSetting("recommendations_language_region");
                KeyValue selectedLocaleLanguagePair = null;
                if (!TextUtils.isEmpty(value)) {
                    int index = value.indexOf(':');
                    if (index != -1) {
                        selectedLocaleLanguagePair = new KeyValue(value.substring(0, index), value.substring(index + 1));
                    }
                }
                // Fallback chain: the saved setting if it has an icon (HomeSettingsLocale), else
                // the config's selectedLocale if it has an icon (DeviceLocale), else the pair
                // chosen from followed locales (GeoPosLocale), which is not checked against icons.
                LocaleOriginType selectedLocaleOriginType = LocaleOriginType.HomeSettingsLocale;
                KeyValue selectedLocale = selectedLocaleLanguagePair;
                if (selectedLocaleLanguagePair == null || !icons.containsKey(selectedLocaleLanguagePair)) {
                    selectedLocaleOriginType = LocaleOriginType.DeviceLocale;
                    selectedLocale = cachedConfig.selectedLocale;
                    if (cachedConfig.selectedLocale == null || !icons.containsKey(cachedConfig.selectedLocale)) {
                        selectedLocaleOriginType = LocaleOriginType.GeoPosLocale;
                        selectedLocale = geoPosDefaultPair;
                    }
                }

                // This is the cached set itself, not a copy, so the pair added below stays in
                // cachedConfig for later loads and comparisons.
                HashSet<KeyValue> primaryLanguages = cachedConfig.primaryLanguages;
                KeyValue defaultKeyValue = new KeyValue("zz", "en");
                // Ensures (zz, en) is in both icons and the primary set, even when resolveIconInfo
                // found nothing for it earlier.
                if (!icons.containsKey(defaultKeyValue)) {
                    primaryLanguages.add(defaultKeyValue);
                    icons.put(defaultKeyValue, MiscUtils.resolveIconInfo(defaultKeyValue));
                }

                ((DataSource3.FeedLoadCallback) helper).onLoaded(new FeedEvent(icons, primaryLanguages, cachedConfig.secondaryLanguages, selectedLocale, selectedLocaleOriginType, defaultPair));
                return;
            }

            ((DataSource3.FeedLoadCallback) helper).onLoaded(null);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Wires every refresh trigger: bus events, the feature flag observer, the feed manager, the
     * feeds already present and the sources codec.
     */
    public NewsLocaleSource(SettingsStore settingsStore) {
        super(settingsStore);
        EventBus.register(new LocaleEventListener());
        FeatureFlags2.addObserver(new Runnable() {
            @Override
            public void run() {
                NewsLocaleSource.refreshConfig(NewsLocaleSource.this);
            }
        }, 2097152);
        EventDispatcher feedManager = AppContext.getCardsManager();
        feedManager.listeners.add(new FeedManagerListener());
        // Feeds that exist before the listener is registered never reach onAdded, so they are
        // hooked directly here.
        for (FeedEntry feed : feedManager.items) {
            if (feed.type == FeedType.NEWS) {
                feed.listeners.add(feedListener);
            }
        }

        ((NewsSourcesCodec) NewsSourcesCodec.TYPE.get()).addListener(this::onSourcesChanged);

        if (languageObserver.readSelectedLocale() != null || languageObserver.readSavedLocale() != null) {
            languageObserver.listener.request(languageObserver);
        }
    }

    /**
     * Rebuilds the config and notifies only when it differs from the cache. With an empty cache it
     * always notifies, even when the new config is also null.
     */
    public static void refreshConfig(NewsLocaleSource source) {
        LanguageConfig config = buildConfig();
        if (source.cachedConfig == null || !source.cachedConfig.equals(config)) {
            source.cachedConfig = config;
            source.notifyDataChanged();
        }
    }

    public static LanguageConfig buildConfig() {
        // With the flag off, no config exists and loaders deliver null.
        if (!FeatureFlags2.isEnabled(2097152)) {
            return null;
        }

        NewsSourcesCodec.NewsSources sources = (NewsSourcesCodec.NewsSources) ((NewsSourcesCodec) NewsSourcesCodec.TYPE.get()).get();
        // No config is built only when both lists are missing. If just one is null, it is treated
        // as empty.
        boolean emptyConfig = sources.primary == null && sources.secondary == null;
        if (emptyConfig) {
            return null;
        }

        KeyValue[] secondary;
        KeyValue[] primary = sources.primary != null ? sources.primary : new KeyValue[0];
        CommonUtils.checkNotNull(primary);
        secondary = sources.secondary != null ? sources.secondary : new KeyValue[0];
        CommonUtils.checkNotNull(secondary);

        KeyValue fallbackLanguages = sources.fallback;
        // A missing fallback, or one whose country is in, is replaced by (in, hi) when the
        // hindi-news test has parameter hindi set to true. Otherwise the original value, possibly
        // null, is kept.
        if (fallbackLanguages == null || fallbackLanguages.country.equals("in")) {
            AbTestingChannel abTesting = AbTestingChannel.getInstance();
            abTesting.get();
            if (AbTestingChannel.AbTestManager.hasParamValue(abTesting.testManager, "hindi-news", "hindi", "true")) {
                fallbackLanguages = new KeyValue("in", "hi");
            }
        }

        // Duplicate pairs in either array collapse into one entry in the sets.
        return new LanguageConfig(new HashSet(Arrays.asList(primary)), new HashSet(Arrays.asList(secondary)), fallbackLanguages);
    }

    @Override
    public DataSource3.LoaderCallback createLoaderCallback(DataSource3.LoaderHelper<FeedEvent> loaderHelper) {
        return new LanguageFeedLoader(loaderHelper);
    }

    /**
     * Codec callback registered in the constructor. It does the same rebuild and compare as
     * refreshConfig, and newValues is not used.
     */
    public void onSourcesChanged(boolean newValues) {
        LanguageConfig config = buildConfig();
        if (cachedConfig == null || !cachedConfig.equals(config)) {
            cachedConfig = config;
            notifyDataChanged();
        }
    }

    /**
     * Writes country:language, the format the loader splits at the first colon; a colon inside the
     * country would move the split point.
     */
    public void saveLanguageRegion(KeyValue locale) {
        PreferenceStore2.getSettingsManager().setStringSetting("recommendations_language_region", locale.country + ":" + locale.language);
    }
}
