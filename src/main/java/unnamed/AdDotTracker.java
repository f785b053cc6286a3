/*
 * Queues ad impression and click events, sends each one as a tracking request, and keeps unsent
 * events in shared preferences so they outlive the process. recordEvent builds a TrackingEvent and
 * finds or creates the EventQueue for its type, provider and URL. It sends the event at once and
 * writes the queue back. Every send raises the event's attempt count and reports to the queue's
 * responseCallback, which either resends it or drops it and schedules flushTask to send the
 * queue's head later. getPreferences moves older ad_dot_ keys into their own preferences file at
 * most once per process before returning it, and every queue reads and writes through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Tracks ad clicks and impressions by sending them to the ad dot server.
 * <p>
 * Events waiting for delivery are kept in shared preferences, at most 100 per queue, and a failed
 * event is retried until it has been sent three times.
 */
public class AdDotTracker {

    public static final String baseUrl;

    public static final String impressionUrl;

    public static final String clickUrl;

    static {
        // Runs once at class initialization; the host is registered with UrlRegistry before the
        // endpoint constants are derived from it.
        UrlRegistry.register("https://dot-a.ads-tracking.example");
        baseUrl = "https://dot-a.ads-tracking.example";
        // Each endpoint is the base plus a path, so impressionUrl is the base followed by
        // "/impression" and clickUrl the base followed by "/click".
        impressionUrl = baseUrl + "/impression";
        clickUrl = baseUrl + "/click";
    }

    /**
     * Its prefName names the preferences file that getPreferences returns and that holds every
     * queue's stored events.
     */
    public static final DiscoverSettingsKey adDotSource = DiscoverSettingsKey.ADS_DOT;

    public final CookieManager cookieManager;
    /**
     * Keyed by "ad_dot_" + type + "_" + provider + endpoint URL; entries are created lazily by
     * recordEvent and never removed here.
     */
    public final Map<String, EventQueue> trackers = new HashMap<>();

    public AdDotTracker(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    /**
     * Builds the request URL by appending query parameters in a fixed order, then submits an
     * AdsSettingRequest whose Boolean result goes to the callback. spaceName must be non-null
     * because isEmpty is called on it.
     */
    public static void sendRequest(CookieManager cookieManager, String url,
                            String originalPid, String pid, String accessId, String actionUnit,
                            String deliveryId, String spaceName, double ecpmInUSD, double ecpmModifierInUSD,
                            String opid, String country, String language, String product,
                            ResultCallback<Boolean> callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("originalPid", originalPid);
        builder.appendQueryParameter("pid", pid);
        builder.appendQueryParameter("accessID", accessId);
        builder.appendQueryParameter("actionUnit", actionUnit);
        builder.appendQueryParameter("deliveryID", deliveryId);
        builder.appendQueryParameter("opid", opid);
        builder.appendQueryParameter("country", country);
        builder.appendQueryParameter("language", language);
        builder.appendQueryParameter("product", product);
        // Events made with the shorter TrackingEvent constructor, including those parsed from
        // version 0 and 1 lines, have an empty spaceName, so their requests carry no space or eCPM
        // parameters; otherwise a value such as 1.5 is sent as "1.5".
        if (!spaceName.isEmpty()) {
            builder.appendQueryParameter("spaceName", spaceName);
            builder.appendQueryParameter("ecpmInUsd", Double.toString(ecpmInUSD));
            builder.appendQueryParameter("ecpmModifierInUsd", Double.toString(ecpmModifierInUSD));
        }
        ((NetworkClient) AppContext.getNetworkClient()).submit(new AdsSettingRequest(cookieManager, builder.build().toString(), callback));
    }

    /**
     * Set before any migration work, so the check runs at most once per process, including when
     * the migration returns early.
     */
    public static boolean migrationChecked;

    /**
     * Returns the dedicated ad dot preferences. The first call in a process may first move old
     * keys out of the general ads preferences.
     */
    public static SharedPreferences getPreferences() {
        if (!migrationChecked) {
            migrationChecked = true;
            // Older settings kept the ad dot keys in the general ads preferences; move them once
            if (PreferenceStore2.getSettingsManager().getFirstAppMajorVersion() < 33) {

                SharedPreferences preferences = AppContext.context.getSharedPreferences(adDotSource.prefName, Context.MODE_PRIVATE);
                // The marker is written before any key is copied, so the migration is not
                // attempted again on later launches.
                if (!preferences.contains("ad_dot_migrated")) {
                    StringUtils.putBoolean(preferences, "ad_dot_migrated", true);

                    SharedPreferences oldPreferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.ADS.prefName, Context.MODE_PRIVATE);
                    List<String> oldKeys = new ArrayList<>();
                    try {
                        for (String key : oldPreferences.getAll().keySet()) {
                            if (key.startsWith("ad_dot_")) oldKeys.add(key);
                        }
                    } catch (NullPointerException ignore) {
                        // Skip the migration if the old preferences cannot be read
                        return AppContext.context.getSharedPreferences(adDotSource.prefName, Context.MODE_PRIVATE);
                    }
                    // All matching keys go into one NamedValues group, so the outer loop below
                    // runs exactly once.
                    if (!oldKeys.isEmpty()) {
                        String[] oldKeysArray = oldKeys.toArray(new String[oldKeys.size()]);
                        List<NamedValues> oldKeysGroups = Collections.singletonList(new NamedValues(oldKeysArray, new EmptyDialogState()));
                        // When both names resolve to the same preferences object, the keys are
                        // left where they are.
                        if (oldPreferences != preferences) {
                            SharedPreferences.Editor oldEditor = oldPreferences.edit();
                            SharedPreferences.Editor newEditor = preferences.edit();
                            boolean changed = false;
                            for (NamedValues group : oldKeysGroups) {
                                for (String key : group.names) {
                                    if (group.value == null) {
                                        throw new NullPointerException();
                                    }
                                    if (oldPreferences.contains(key)) {
                                        // Values are read with getString, so each moved key must
                                        // hold a string, as queues written by persist do; a key of
                                        // another type would make getString throw
                                        // ClassCastException.
                                        newEditor.putString(key, oldPreferences.getString(key, null));
                                        oldEditor.remove(key);
                                        changed = true;
                                    }
                                }
                            }
                            // Both editors are applied only when at least one key was copied, so
                            // the old file keeps nothing that is missing from the new one.
                            if (changed) {
                                newEditor.apply();
                                oldEditor.apply();
                            } // Otherwise do nothing, not even commit
                        }
                    }
                }
            }
        }
        return AppContext.context.getSharedPreferences(adDotSource.prefName, Context.MODE_PRIVATE);
    }

    /**
     * The event gets empty originalPid and pid, the item's accessId, the id in decimal as
     * deliveryId, the space label and the holder's eCPM values, and zero attempts. For an
     * IMPRESSION from a provider P, the stored key is "ad_dot_IMPRESSION_P" and the map key is
     * that string followed by impressionUrl.
     */
    public void recordEvent(EventType type, String actionUnit, AdPlacement item, long id,
                            AdSpaceType spaceType, Holder holder,
                            String originalPid, String pid, String accessId, String product) {

        String advertId = item.accessId;
        TrackingEvent event = new TrackingEvent(
                "" /* originalPid */, advertId, actionUnit, Long.toString(id), "" /* pid */, spaceType.label, holder.ecpmInUsd, holder.ecpmModifierInUsd, 0);

        String suffix = type.name() + "_" + item.provider.name();
        String oldEventsKey = "ad_dot_" + suffix;
        String key = oldEventsKey + type.url;
        EventQueue queue = trackers.get(key);
        if (queue == null) {
            queue = new EventQueue(this.cookieManager, oldEventsKey, type.url, originalPid, pid, accessId, product);
            trackers.put(key, queue);
        }
        // The event joins the list before it is sent so the callback's remove can find it, and
        // persist runs after send so the stored line already shows one attempt.
        queue.events.add(event);
        event.send(queue.cookieManager, queue.url, queue.originalPid, queue.responseCallback, queue.pid, queue.accessId, queue.actionUnit);
        queue.persist();
    }

    /**
     * Holds the pending events for one preferences key, with the request values shared by all of
     * them. It loads saved events when built and writes the list back after each change, sending
     * one event at a time through responseCallback and flushTask.
     */
    public static class EventQueue {

        /**
         * Delay before flushTask runs after an event has been dropped from the queue.
         */
        public static final long flushIntervalMillis = TimeUnit.MINUTES.toMillis(1);

        public final CookieManager cookieManager;
        public final String prefsKey;
        public final String url;
        public final String originalPid;
        public final String pid;
        public final String accessId;
        public final String actionUnit;
        /**
         * The initial capacity matches the 100-event limit that persist enforces.
         */
        public final List<TrackingEvent> events = new ArrayList<>(100);

        /**
         * Restores the saved queue, one event per line in the form "version:field<TAB>field...",
         * and keeps only lines that parse.
         */
        public EventQueue(CookieManager cookieManager, String prefsKey, String url,
                                 String originalPid, String pid, String accessId, String actionUnit) {
            this.cookieManager = cookieManager;
            this.prefsKey = prefsKey;
            this.url = url;
            this.originalPid = originalPid;
            this.pid = pid;
            this.accessId = accessId;
            this.actionUnit = actionUnit;
            SharedPreferences preferences = AdDotTracker.getPreferences();
            String eventsString = preferences.getString(prefsKey, null);
            if (eventsString != null) {
                List<String> oldEventStrings = Arrays.asList(TextUtils.split(eventsString, "\n"));
                List<String> eventStrings = oldEventStrings.subList(Math.max(0, oldEventStrings.size() - 100), oldEventStrings.size());
                List<TrackingEvent> eventsList = new ArrayList<>(eventStrings.size());
                for (String eventString : eventStrings) {
                    int separator = eventString.indexOf(":");
                    // A line with no colon, or one that starts with a colon, has no version and is
                    // skipped.
                    String version = separator > 0 ? eventString.substring(0, separator) : null;
                    TrackingEvent event = null;
                    if (version != null) {
                        String[] parts = TextUtils.split(eventString.substring(version.length() + 1), "\t");
                        try {
                            // A version other than "0", "1" or "2" leaves event null, so the line
                            // is dropped.
                            switch (version) {
                                case "0":
                                    event = TrackingEvent.parseLegacy(parts);
                                    break;
                                case "1":
                                    event = TrackingEvent.parseV1(parts);
                                    break;
                                case "2":
                                    event = TrackingEvent.parseV2(parts);
                                    break;
                            }
                        } catch (NumberFormatException ignore) {
                        } catch (IndexOutOfBoundsException ignore) {
                        }
                    }
                    if (event != null) eventsList.add(event);
                }
                events.addAll(eventsList);
                // The list is written back whenever a line was trimmed or dropped, so stored data
                // matches memory again.
                if (eventsList.size() != oldEventStrings.size()) persist();
            }
        }

        /**
         * Gets each send's outcome. With three failures the attempt count goes 1, 2, 3; the first
         * two failures trigger an immediate resend and the third drops the event. A success drops
         * it at once.
         */
        public final ResultCallback<EventResult> responseCallback = new ResultCallback<EventResult>() {
            @Override
            public void onResult(EventResult result) {
                // A null result changes nothing and schedules no flush.
                if (result == null) return;
                if (!result.second && result.first.attempts < 3) {
                    result.first.send(cookieManager, url, originalPid, this, pid, accessId, actionUnit);
                    // Writes the raised attempt count so a restart resumes from the same count.
                    persist();
                } else {
                    // equals ignores attempts, so the event is found even though its count changed
                    // after it was added.
                    if (events.remove(result.first)) persist();
                    // Send the head of the queue again after a minute
                    MainThread.mainHandler.removeCallbacks(flushTask);
                    MainThread.postDelayed(flushTask, flushIntervalMillis);
                }
            }
        };

        /**
         * Sends only the first event. Its result goes to responseCallback, which either resends it
         * or drops it and schedules the next flush, so the queue drains one event at a time.
         */
        public final Runnable flushTask = new Runnable() {
            @Override
            public void run() {
                if (!events.isEmpty()) {
                    events.get(0).send(cookieManager, url, originalPid, responseCallback, pid, accessId, actionUnit);
                }
            }
        };

        /**
         * Drops the oldest events beyond 100 (103 events lose the first 3), then stores one
         * toString line per event, joined by newlines. An empty queue stores null, which removes
         * the key.
         */
        public final void persist() {
            if (events.size() > 100) {
                events.subList(0, events.size() - 100).clear();
            }
            SharedPreferences preferences = AdDotTracker.getPreferences();
            preferences.edit().putString(prefsKey, events.isEmpty() ? null : TextUtils.join("\n", events)).apply();
        }
    }

    /**
     * One tracked event with everything needed to rebuild its request, plus a send counter. Its
     * toString form is what the queue stores.
     */
    public static class TrackingEvent {

        public final String originalPid;
        public final String accessId;
        public final String actionUnit;
        public final String deliveryId;
        public final String pid;
        public final String spaceName;
        public final double ecpmInUsd;
        public final double ecpmModifierInUsd;
        /**
         * Raised by send and left out of equals and hashCode, so a retried event still equals its
         * stored copy.
         */
        public int attempts;

        /**
         * Uses an empty spaceName and zero eCPM values, so requests for such events omit those
         * parameters.
         */
        public TrackingEvent(String originalPid, String accessId, String actionUnit, String deliveryId, String pid, int attempts) {
            this(originalPid, accessId, actionUnit, deliveryId, pid, "", 0, 0, attempts);
        }

        public TrackingEvent(String originalPid, String accessId, String actionUnit, String deliveryId, String pid, String spaceName, double ecpmInUsd, double ecpmModifierInUsd, int attempts) {
            this.originalPid = originalPid;
            this.accessId = accessId;
            this.actionUnit = actionUnit;
            this.deliveryId = deliveryId;
            this.pid = pid;
            this.spaceName = spaceName;
            this.ecpmInUsd = ecpmInUsd;
            this.ecpmModifierInUsd = ecpmModifierInUsd;
            this.attempts = attempts;
        }

        /**
         * Reads a version 0 line of five fields: originalPid, accessId, actionUnit, deliveryId and
         * attempts. pid becomes "Unknown".
         */
        public static TrackingEvent parseLegacy(String[] parts) {
            return new TrackingEvent(parts[0], parts[1], parts[2], parts[3], "Unknown", Integer.parseInt(parts[4]));
        }

        /**
         * Reads a version 1 line of six fields, with pid in fifth place and attempts last.
         */
        public static TrackingEvent parseV1(String[] parts) {
            return new TrackingEvent(parts[0], parts[1], parts[2], parts[3], parts[4], Integer.parseInt(parts[5]));
        }

        /**
         * Reads a version 2 line of nine fields, in the same order that toString writes them.
         */
        public static TrackingEvent parseV2(String[] parts) {
            return new TrackingEvent(parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], Double.parseDouble(parts[6]), Double.parseDouble(parts[7]), Integer.parseInt(parts[8]));
        }

        /**
         * The attempt count rises before the request is submitted, so it counts sends started. The
         * Boolean outcome is passed on paired with this event.
         */
        public void send(CookieManager cookieManager, String url, String opid, final ResultCallback<EventResult> callback, String country, String language, String product) {
            attempts++;
            AdDotTracker.sendRequest(cookieManager, url, originalPid, pid, accessId, actionUnit, deliveryId, spaceName, ecpmInUsd, ecpmModifierInUsd, opid, country, language, product, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    callback.onResult(new EventResult(TrackingEvent.this, result));
                }
            });
        }

        /**
         * Compares every field except attempts. The doubles use Double.compare, so NaN equals NaN
         * while 0.0 and -0.0 differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TrackingEvent that = (TrackingEvent) o;

            if (!originalPid.equals(that.originalPid)) return false;
            if (!accessId.equals(that.accessId)) return false;
            if (!actionUnit.equals(that.actionUnit)) return false;
            if (!pid.equals(that.pid)) return false;
            if (!spaceName.equals(that.spaceName)) return false;
            if (Double.compare(ecpmInUsd, that.ecpmInUsd) != 0) return false;
            if (Double.compare(ecpmModifierInUsd, that.ecpmModifierInUsd) != 0) return false;
            return deliveryId.equals(that.deliveryId);

        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, with the doubles boxed, so equal events
            // hash alike.
            return Arrays.hashCode(new Object[]{originalPid, accessId, actionUnit, deliveryId, pid, spaceName,ecpmInUsd, ecpmModifierInUsd});
        }

        @Override
        public String toString() {
            // Writes the version 2 storage format that EventQueue parses. A field containing a tab
            // or a newline would split into extra fields or lines when read back.
            String version = "2";
            String[] parts = new String[]{originalPid, accessId, actionUnit, deliveryId, pid, spaceName, Double.toString(ecpmInUsd), Double.toString(ecpmModifierInUsd), Integer.toString(attempts)};
            return "" + version + ":" + TextUtils.join("\t", parts);
        }
    }

    /**
     * Pairs an event (first) with whether its request succeeded (second) for responseCallback.
     */
    public static class EventResult extends BinderCallbackPair<TrackingEvent, Boolean> {
        public EventResult(TrackingEvent first, Boolean second) {
            super(first, second);
        }
    }

    /**
     * Each constant carries its endpoint, and its name is part of the preferences key, so renaming
     * a constant leaves its stored queue unread.
     */
    public enum EventType {
        IMPRESSION(impressionUrl),
        CLICK(clickUrl);

        public final String url;

        EventType(String url) {
            this.url = url;
        }
    }
}
