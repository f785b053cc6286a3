/*
 * Placement policies for one ad slot, all reading and writing a shared AdSlotState that holds the
 * slot's flags, space type, event bus, show history and rule. A placement runs through tryShow: it
 * marks the slot as placing, looks up a loaded ad through the Callback, and then reuses the ad,
 * hands it to the AdHost, or reports a missed opportunity. Every path ends with onPlacementDone.
 * Config updates copy the matching space config's show interval and limit into the state, and
 * AdShownListener records each show and clears the placing flag. Subclasses add URL checks or a
 * count-based rule.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.opera.android.ads.config.AdConfigManager;
import com.opera.android.favorites.FavoriteManager;

import java.net.URL;
import java.util.Date;

public abstract class AbstractAdPolicy
        implements AdPlacementPolicy, AdConfigManager.Listener {

    public final AdSlotState state;

    public AbstractAdPolicy(AdSlotState state) {
        this.state = state;
        this.clickListener = () -> state.events.post(AdSlotState.AD_CLICKED);
    }

    /**
     * Availability wins over blocking: a slot that is both available and temporarily blocked
     * reports AVAILABLE, and TEMPORARY_BLOCKED only applies when the slot is not available.
     */
    public Availability getAvailability() {
        return state.available ?
                Availability.AVAILABLE :
                (state.temporarilyBlocked ? Availability.TEMPORARY_BLOCKED : Availability.UNAVAILABLE);
    }

    /**
     * Returns true only when an ad was reused or handed to the host; otherwise the listener's
     * delegate hears onOpportunityMissed and the result is false.
     */
    public boolean tryShow(Callback callback, DelegatingAdListener listener,
                           AdHost host, ShowReporter reporter) {
        // The placing flag and change notification go out before the lookup, so observers see the
        // slot as placing during it; the finally block below calls onPlacementDone on every path,
        // including a thrown exception.
        state.placing = true;
        state.notifyChanged();
        try {
            // Looks up an already loaded ad for this slot's space type.
            final ExpiringItem ad = callback.findAd(state.spaceType);

            if (ad instanceof PromoAd) {
                final PromoAd readyAd = (PromoAd) ad;
                // An ineligible promo is not shown: onReady is called on it, and control falls
                // through to report a missed opportunity and return false.
                if (readyAd.isEligible()) {
                    listener.delegate.onAdFilled(ad);
                    // The listener is attached after onAdFilled has been delivered, so later
                    // events of the reused ad reach this same listener.
                    readyAd.setListener(listener);

                    return true;
                } else {
                    ad.onReady();
                }
            } else if (ad != null) {
                // A non-reusable ad is handed to the host with the reporter, and that counts as
                // placed.
                host.showAd(ad, listener, reporter);

                return true;
            }
            listener.delegate.onOpportunityMissed();
        } finally {
            state.onPlacementDone();
        }
        return false;
    }

    @Override
    public void onConfigChanged(AdConfig2 cfg) {
        // The space config is looked up by this slot's space type among the config labels; when
        // none matches, the slot is only marked unconfigured and its interval and limit keep their
        // previous values.
        final CappedSpaceConfig c = (CappedSpaceConfig) ByteUtils.findSpaceConfig(cfg.labels, state.spaceType);
        if (c != null) {
            state.configured = true;
            state.showInterval = c.showInterval;
            state.showLimit = c.showLimit;
            // updateState runs before notifyChanged, so observers see a state already recomputed
            // from the new interval and limit.
            state.updateState();
            state.notifyChanged();
        } else {
            state.configured = false;
            state.notifyChanged();
        }
    }

    /** Told when an ad of this slot is clicked; posts the slot's click event. */
    public final AdClickListener clickListener;

    public interface Callback {
        ExpiringItem findAd(AdSpaceType type);
    }

    /** Told when the host has shown an ad. */
    public interface ShowReporter {
        void reportShown(ExpiringItem ad);
    }

    public class AdShownListener extends DelegatingAdListener {

        public AdShownListener(AdEventReporter listener) {
            super(listener);
        }

        @Override
        public void onAdShown(ExpiringItem ad) {
            // After the delegate hears the show, the slot posts AD_SHOWN and passes the current
            // show count and 1 to StringUtils.putSumInt, together with a preferences editor that
            // already holds the current time in millis under timeKey and today's formatted date
            // under dateKey.
            super.onAdShown(ad);
            state.events.post(AdSlotState.AD_SHOWN);
            final AdShowHistory history = state.showHistory;
            StringUtils.putSumInt(history.getShowCount(), 1,
                    history.getPreferences().edit()
                            .putLong(history.timeKey, System.currentTimeMillis())
                            .putString(history.dateKey, AdShowHistory.DATE_FORMAT.format(new Date())),
                    history.tag);
            // The placing flag set in tryShow is cleared once the ad is actually shown; the state
            // is then recomputed and observers are notified.
            state.placing = false;
            state.updateState();
            state.notifyChanged();
        }

    }

    /**
     * Allows showing once currentCount has reached maxCount, unless the settings mark the user as
     * ad free, and consume restarts the count at zero. With maxCount 3, counts 0 to 2 are refused
     * and 3 is allowed; with the default maxCount 0, showing is allowed from the start.
     */
    public static class CountBasedRule implements AdSlotState.Rule {

        public int maxCount = 0;
        public int currentCount = 0;

        @Override
        public boolean isAllowed() {
            return !((SettingsState.ConfigImpl) SettingsState.getInstance().get()).isAdFree() &&
                    currentCount >= maxCount;
        }

        @Override
        public void consume() {
            currentCount = 0;
        }

    }

    public static class UrlAdPolicy extends AbstractAdPolicy {

        public final Context context;

        public UrlAdPolicy(Context context, AdSlotState state) {
            super(state);
            this.context = context;
        }

        /**
         * Only http and https URLs with a non-empty host can pass; unparsable URLs and other
         * schemes give false. A host in blockedHosts is refused. A host in extraBlockedHosts is
         * refused when allowBookmarks is set. With allowRegistered set, every other host is
         * allowed.
         */
        public final boolean isUrlAllowed(final KeywordBlacklistSpaceConfig cfg,
                                          String url, boolean allowRegistered, boolean allowBookmarks) {
            final URL url_ = AppUtils.parseUrl(url);

            if (url_ != null) {
                final String protocol_ = url_.getProtocol();

                if ("http".equals(protocol_) || "https".equals(protocol_)) {
                    final String host_ = url_.getHost();

                    if (!TextUtils.isEmpty(host_)) {
                        if (KeywordBlacklistSpaceConfig.matchesHost(host_, cfg.blockedHosts)) {
                            return false;
                        } else if (allowBookmarks
                                && KeywordBlacklistSpaceConfig.matchesHost(host_, cfg.extraBlockedHosts)) {
                            return false;
                        } else if (!allowRegistered) {
                            // Without allowRegistered, a URL passes only if feature flag 32768 is
                            // enabled and its host matches no speed dial favorite.
                            if (!FeatureFlags2.isEnabled(32768)) {
                                return false;
                            }
                            final FavoriteManager manager = AppContext.getFavoriteManager();
                            FavoriteItem favorite = null;
                            if (host_ != null) {
                                // The two facebook host strings are swapped for the mobile site
                                // URL before the host is matched against the favorites.
                                final String favoriteUrl = host_.equals("http://facebook.com")
                                        || host_.equals("https://facebook.com")
                                        ? "https://m.facebook.com/" : host_;
                                favorite = manager.findFirst(item -> FavoriteManager.matchesUrl(favoriteUrl, item),
                                        ((SavedPageHolder) manager).speedDialFolder);
                            }
                            // Hosts that are already saved as favorites get no ad.
                            return favorite == null;
                        } else {
                            return true;
                        }
                    }
                }
            }

            return false;
        }

        public static boolean isEnabled() {
            return ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).hasAcceptFlag(16384);
        }

        /** A shown ad is no longer eligible to show. */
        public static void reportShown(ExpiringItem ad) {
            ad.unregister();
        }
    }

    /**
     * Adds a CountBasedRule to the slot: the rule's maxCount follows the click-gated config's
     * requiredCount, while the base class still applies the capped interval and limit.
     */
    public static class FrequencyPolicy extends AbstractAdPolicy {

        public final CountBasedRule rule = new CountBasedRule();

        public FrequencyPolicy(AdSlotState state) {
            super(state);
        }

        @Override
        public void onConfigChanged(AdConfig2 cfg) {
            final ClickGatedSpaceConfig c = (ClickGatedSpaceConfig) ByteUtils.findSpaceConfig(cfg.labels, state.spaceType);
            if (c != null) {
                // The rule is installed in the state, and observers are notified, only when
                // requiredCount has changed, so repeating the same config sends no extra
                // notification; the base handler runs afterwards in every case.
                boolean dirty = false;
                if (rule.maxCount != c.requiredCount) {
                    rule.maxCount = c.requiredCount;
                    dirty = true;
                }
                if (dirty) {
                    if (state.rule != rule) {
                        state.rule = rule;
                    }
                    state.notifyChanged();
                }
            }
            super.onConfigChanged(cfg);
        }

    }
}
