/*
 * Tracks the publishers the user follows and when each publisher's page was last visited. The
 * followed list arrives from a remote request that needs a config from a LazyStore; when the store
 * delivers a config, a fetch starts with no caller. Only one fetch runs at a time: callers
 * arriving meanwhile are queued and answered together when it ends. Last-visit times are an
 * id-to-millis map saved as one JSON string in shared preferences; each fetch prunes ids no longer
 * followed and fires follow listeners for publishers updated since the last visit. Follow and
 * unfollow requests change the list and the map locally once the server reports success.
 */
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PublisherFollowManager {

    /**
     * Page listeners get the full followed set after each successful fetch and each follow change;
     * follow listeners get single publishers with new content or newly followed.
     */
    public ListenerList<ItemsChangeListener> pageListeners = new ListenerList<>();
    public ListenerList<PublisherCallback> updateListeners = new ListenerList<>();
    public ListenerList<FollowListener> followListeners = new ListenerList<>();
    /**
     * Callers that asked for data while a fetch was running; finishPending answers and clears
     * them.
     */
    public ListenerList<ItemsListener3> pendingCallbacks = new ListenerList<>();

    public final ConfigHttpFactory repository;
    public final NewsFeedRepository storage;

    public LazyStore<ConfigItem> loader;
    /**
     * Null until the first successful fetch, which callers use to tell "not loaded" apart from an
     * empty list.
     */
    public List<CardInfo> publishers;
    public final Map<String, Long> lastVisitTimestamps;
    /**
     * True from the start of a remote fetch until finishPending runs.
     */
    public boolean loading;

    public PublisherFollowManager(NewsFeedRepository store, NewsFeedLoader2 loaderSource, ConfigHttpFactory repo) {
        storage = store;
        HashMap<String, Long> timestamps = new HashMap<>();
        String json = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE)
                .getString("following_publisher_page_last_visit_timestamp", null);
        // Entries read before a malformed value are kept, since each is put into the map as it is
        // parsed; invalid JSON leaves the map partly or fully empty.
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    timestamps.put(key, object.getLong(key));
                }
            } catch (JSONException e) {
                // Ignore
            }
        }
        lastVisitTimestamps = timestamps;
        repository = repo;
        LazyStore<ConfigItem> lazyStore = new LazyStore<>(loaderSource, true);
        loader = lazyStore;
        // Each config the store delivers starts a fetch with no caller, so only queued callers and
        // listeners see that result.
        LazyStore.Listener<ConfigItem> callback = (config) -> {
            fetchRemote(null, config);
        };

        lazyStore.listeners.add(callback);
    }

    public final boolean isStale(CardInfo publishCardInfo) {
        Long lastVisitTime = lastVisitTimestamps.get(publishCardInfo.id);
        // Stale when the stored visit time is older than the publisher's last update; for example,
        // a visit at 100 and an update at 200 is stale. A publisher with no stored time is never
        // stale.
        return lastVisitTime != null && lastVisitTime < publishCardInfo.lastUpdateTime;
    }

    /**
     * Linear search by id over the loaded list; before the first fetch this is always false.
     */
    public final boolean isFollowing(String publisherId) {
        CardInfo cardInfo = null;
        if (publishers != null) {
            for (CardInfo info : publishers) {
                if (info.id.equals(publisherId)) {
                    cardInfo = info;
                    break;
                }
            }
        }
        return cardInfo != null;
    }

    public final void setFollowed(CardInfo publishCardInfo, ResultCallback<Boolean> cb, boolean followed) {
        ConfigItem config = this.loader.value;
        // Without a config no request can be made, so the caller hears failure at once.
        if (config == null) {
            cb.onResult(false);
        } else {
            VideoFollowRequester videoFollowRequester = new VideoFollowRequester(this.repository.new Client(), config);
            FollowCallback callback = new FollowCallback(publishCardInfo, cb, followed);
            if (followed) {
                // Follow and unfollow differ only in the HTTP method, PUT or DELETE, sent for the
                // same publisher id.
                videoFollowRequester.followVideo(publishCardInfo.id, RequestTypes.Request.HttpMethod.PUT, callback);
            } else {
                videoFollowRequester.followVideo(publishCardInfo.id, RequestTypes.Request.HttpMethod.DELETE, callback);
            }
        }
    }

    public void load(ItemsListener3 itemsListener3) {
        loadOrSync(itemsListener3, false);
    }

    public final void loadOrSync(ItemsListener3 callback, boolean localOnly) {
        // The local path needs a non-null callback; it gets a copy of the current list, or onReset
        // when nothing was ever loaded.
        if (localOnly) {
            if (publishers != null) {
                callback.onItemsChanged(new LinkedHashSet<>(publishers));
            } else {
                callback.onReset();
            }
        } else {
            ConfigItem config = loader.value;
            // Without a config the request is not attempted, and a present callback is reset
            // instead.
            if (config == null) {
                if (callback != null) {
                    callback.onReset();
                }
            } else {
                fetchRemote(callback, config);
            }
        }
    }

    public final void fetchRemote(ItemsListener3 callback, ConfigItem config) {
        // While a fetch is running, a non-null callback is queued and no second request starts; a
        // null callback is simply dropped.
        if (loading) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
        } else {
            loading = true;
            new VideoFollowedUriBuilder(repository.new Client(), config).loadPublishers(new ItemsListener3() {

                @Override
                public void onReset() {
                    // On failure a caller still gets the last loaded list when one exists; queued
                    // callers get that copy too, or onReset when nothing was loaded.
                    if (callback != null && publishers != null) {
                        loadOrSync(callback, true);
                    } else if (callback != null) {
                        callback.onReset();
                    }

                    finishPending(PublisherFollowManager.this, publishers != null ? new LinkedHashSet<>(publishers) : null);
                }

                @Override
                public void onItemsChanged(Set<CardInfo> newPublishers) {
                    // The new set fully replaces the cached list, so follows made locally and not
                    // reported by the server are dropped here.
                    publishers = new ArrayList<>(newPublishers);
                    boolean dirty = false;
                    Iterator<Map.Entry<String, Long>> iterator = lastVisitTimestamps.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, Long> next = iterator.next();
                        Iterator<CardInfo> candidates = newPublishers.iterator();
                        boolean stillHere = false;

                        while (true) {
                            if (candidates.hasNext()) {
                                CardInfo info = candidates.next();
                                if (!info.id.equals(next.getKey())) {
                                    continue;
                                }
                                // Only positive stored times trigger a notification, so the -1
                                // stored for a newly followed publisher never counts as a visit
                                // older than an update.
                                if (next.getValue() != null && 0L < next.getValue() && next.getValue() < info.lastUpdateTime) {
                                    notifyFollowListeners(info);
                                }

                                stillHere = true;
                            }

                            // An id with no matching publisher is no longer followed; its entry is
                            // removed, and the map is saved once after the loop.
                            if (!stillHere) {
                                iterator.remove();
                                dirty = true;
                            }
                            break;
                        }
                    }

                    if (dirty) {
                        saveLastVisits();
                    }
                    Set<CardInfo> unmodifiableSet = Collections.unmodifiableSet(newPublishers);
                    // The direct caller hears first, then the queued callers, then the page
                    // listeners.
                    if (callback != null) {
                        callback.onItemsChanged(unmodifiableSet);
                    }

                    finishPending(PublisherFollowManager.this, newPublishers);
                    notifyPageListeners(PublisherFollowManager.this, unmodifiableSet);
                }
            });
        }
    }

    public static void finishPending(PublisherFollowManager manager, Set<CardInfo> set) {
        // A null set means the fetch failed and every queued caller is reset; the loading flag is
        // cleared here whatever the outcome.
        boolean success = set != null;

        for (ItemsListener3 listener : manager.pendingCallbacks) {
            if (success) {
                listener.onItemsChanged(set);
            } else {
                listener.onReset();
            }
        }

        manager.loading = false;
        manager.pendingCallbacks.clear();
    }

    public static void notifyPageListeners(PublisherFollowManager manager, Set<CardInfo> set) {
        Iterator<ItemsChangeListener> iterator = manager.pageListeners.iterator();
        while (iterator.hasNext()) {
            ItemsChangeListener listener = iterator.next();
            listener.onItemsChanged(set);
        }
    }

    public final void notifyFollowListeners(CardInfo cardInfo) {
        // The storage flag is set before any listener runs, so they can already see it.
        storage.setPromptToOpenFollowingVideos(true);
        Iterator<FollowListener> iterator = followListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFollowChanged(cardInfo);
        }
    }

    public final void saveLastVisits() {
        // The whole map is rewritten as one JSON object; apply() commits it to memory at once and
        // writes to disk in the background.
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE).edit()
                .putString("following_publisher_page_last_visit_timestamp", new JSONObject(lastVisitTimestamps).toString())
                .apply();
    }

    /**
     * Finishes a follow or unfollow request: the caller always hears the result first, and local
     * state changes only on success.
     */
    public class FollowCallback implements ResultCallback<Boolean> {
        public final CardInfo cardInfo;
        public final ResultCallback<Boolean> callback;
        public final boolean follow;

        FollowCallback(CardInfo publishCardInfo, ResultCallback<Boolean> cb, boolean followed) {
            cardInfo = publishCardInfo;
            callback = cb;
            follow = followed;
        }

        @Override
        public void onResult(Boolean success) {
            callback.onResult(success);
            if (success) {
                if (follow) {
                    if (publishers != null) {
                        // A copy goes to the front of the list, so the newest follow is listed
                        // first.
                        publishers.add(0, CardInfo.copy(cardInfo, false));
                    }
                    // The -1 marks a followed publisher that was never visited; the fetch handler
                    // skips it because only positive times count.
                    lastVisitTimestamps.put(cardInfo.id, -1L);
                    saveLastVisits();
                    notifyFollowListeners(cardInfo);
                } else {
                    if (publishers != null) {
                        // Removal relies on CardInfo equality with the list entry; the stored
                        // visit time is dropped either way.
                        publishers.remove(cardInfo);
                    }
                    lastVisitTimestamps.remove(cardInfo.id);
                    saveLastVisits();
                }

                // Page listeners get a fresh snapshot only when a list is loaded; before the first
                // fetch they are not called.
                if (publishers != null) {
                    notifyPageListeners(PublisherFollowManager.this, new LinkedHashSet<>(publishers));
                }
            }
        }
    }
}
