/*
 * Reconciles the analytics SDK's conditional user properties for one origin with a list of entries
 * from the server. Each server map becomes a UserPropertyEntry. Current properties whose names the
 * server no longer lists are cleared, and server entries not yet present are added, with
 * properties cleared from the head of the SDK's list whenever the per-origin limit is reached. An
 * empty server list clears all current properties.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserPropertySyncer {
    public final SettingsListener2 analytics;
    public final String origin;
    /**
     * Null until the first sync with a non-empty server list fetches it from the SDK; later calls
     * reuse the stored value.
     */
    public Integer maxEvents;

    public UserPropertySyncer(final SettingsListener2 analytics, final String origin) {
        this.analytics = analytics;
        this.origin = origin;
        this.maxEvents = null;
    }

    /**
     * Gets the current user properties.
     */
    public final List<SettingsListener2.ConditionalUserProperty> getUserProperties() {
        // Each sync reads the current properties for this origin; they feed both the stale check
        // and the new-entry check.
        return this.analytics.getConditionalUserProperties(this.origin, "");
    }

    /**
     * Clears the given user properties.
     */
    public final void syncEvents(final Collection<SettingsListener2.ConditionalUserProperty> collection) {
        // Each property is cleared by name alone, with null for the two other arguments.
        final Iterator<SettingsListener2.ConditionalUserProperty> iterator = collection.iterator();
        while (iterator.hasNext()) {
            final String name = iterator.next().name;
            this.analytics.clearConditionalUserProperty(name, null, null);
        }
    }

    /**
     * Synchronize events to trigger.
     *
     * @param list The current timed events as seen by the server.
     * @throws SyncException If the Analytics SDK is not available.
     */
    public void syncEvents(final List<Map<String, String>> list) throws SyncException {
        // analytics is final, so a null here means the syncer was built without an SDK, and
        // nothing is read or changed.
        if (this.analytics == null) {
            throw new SyncException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        } else {
            final ArrayList<UserPropertyEntry> serverEntries = new ArrayList<UserPropertyEntry>();
            final Iterator<Map<String, String>> mapIterator = list.iterator();
            while (mapIterator.hasNext()) {
                serverEntries.add(UserPropertyEntry.fromMap((Map<String, String>) mapIterator.next()));
            }
            // No server entries: every current property for the origin is removed.
            if (serverEntries.isEmpty()) {
                if (this.analytics == null) {
                    throw new SyncException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
                } else {
                    this.syncEvents(this.getUserProperties());
                }
            } else {
                // Names of the server entries, used to find current properties the server dropped.
                final HashSet<String> serverNames = new HashSet<String>();
                final Iterator<UserPropertyEntry> serverNameIterator = serverEntries.iterator();
                while (serverNameIterator.hasNext()) {
                    serverNames.add(serverNameIterator.next().name);
                }
                final List<SettingsListener2.ConditionalUserProperty> currentProperties = this.getUserProperties();
                // Names of the current properties, used to skip server entries already present.
                // Matching is by name only, so an entry whose name already exists is left
                // unchanged even if its value differs.
                final HashSet<String> currentNames = new HashSet<String>();
                final Iterator<SettingsListener2.ConditionalUserProperty> currentNameIterator = currentProperties.iterator();
                while (currentNameIterator.hasNext()) {
                    currentNames.add(currentNameIterator.next().name);
                }
                final ArrayList<SettingsListener2.ConditionalUserProperty> staleProperties = new ArrayList<SettingsListener2.ConditionalUserProperty>();
                final Iterator<SettingsListener2.ConditionalUserProperty> currentIterator = currentProperties.iterator();
                while (currentIterator.hasNext()) {
                    final SettingsListener2.ConditionalUserProperty property = currentIterator.next();
                    if (!serverNames.contains(property.name)) {
                        staleProperties.add(property);
                    }
                }
                // Stale properties are cleared before the list is read again for the limit check,
                // so they do not count toward the limit.
                this.syncEvents(staleProperties);
                final ArrayList<UserPropertyEntry> newEntries = new ArrayList<UserPropertyEntry>();
                final Iterator<UserPropertyEntry> serverIterator = serverEntries.iterator();
                while (serverIterator.hasNext()) {
                    final UserPropertyEntry entry = serverIterator.next();
                    if (!currentNames.contains(entry.name)) {
                        newEntries.add(entry);
                    }
                }
                // Re-read after clearing so the deque holds only the remaining properties in the
                // SDK's order; the head of that order is the first to be cleared.
                final ArrayDeque<SettingsListener2.ConditionalUserProperty> arrayDeque = new ArrayDeque<SettingsListener2.ConditionalUserProperty>(this.getUserProperties());
                if (this.maxEvents == null) {
                    this.maxEvents = this.analytics.getMaxUserProperties(this.origin);
                }
                // With a limit of 25, 25 stored properties and 2 new entries, one head property is
                // cleared before each addition, leaving 25 after both.
                int intValue = this.maxEvents;
                final Iterator<UserPropertyEntry> newIterator = newEntries.iterator();
                while (newIterator.hasNext()) {
                    final UserPropertyEntry entry = newIterator.next();
                    // Drop the oldest properties until there is room for a new one
                    while (arrayDeque.size() >= intValue) {
                        this.analytics.clearConditionalUserProperty(arrayDeque.pollFirst().name, null, null);
                    }
                    final String origin = this.origin;
                    String triggerEventName;
                    if (entry == null) {
                        throw null;
                    }
                    final SettingsListener2.ConditionalUserProperty property = new SettingsListener2.ConditionalUserProperty();
                    property.origin = origin;
                    property.creationTimestamp = entry.startTime.getTime();
                    property.name = entry.name;
                    property.value = entry.value;
                    // A null or empty trigger event name is stored as null.
                    if (!TextUtils.isEmpty(entry.triggerEventName)) {
                        triggerEventName = entry.triggerEventName;
                    } else {
                        triggerEventName = null;
                    }
                    property.triggerEventName = triggerEventName;
                    property.triggerTimeout = entry.triggerTimeout;
                    property.timeToLive = entry.timeToLive;
                    this.analytics.setConditionalUserProperty(property);
                    // The added property joins the tail, so it is cleared only after every
                    // property that was already present.
                    arrayDeque.offer(property);
                }
            }
        }
    }
}
