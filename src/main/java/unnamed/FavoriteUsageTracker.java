/*
 * Counts how often each favorite is activated, saves those counts, and keeps up to seven favorite
 * ids in recentIds, ordered by count. Activations arrive through ActivationListener, which the
 * constructor registers on the EventBus. Add and remove callbacks arrive through
 * FavoriteManager.Listener. Both paths update usageById and recentIds and tell UsageListeners
 * through notifyChanged. Until UsageStorage.onLoaded runs, persist writes nothing, and removed ids
 * are parked in pendingIds so their stale saved entries are not merged back.
 */
package unnamed;

import android.content.Context;

import com.opera.android.favorites.FavoriteActivateOperation;
import com.opera.android.favorites.FavoriteManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteUsageTracker implements FavoriteManager.Listener {

    /**
     * Capacity of recentIds; insertRecent drops any id pushed past this many entries.
     */
    private static final int MAX_RECENT_ITEMS = 7;
    public final List<String> recentIds = new LinkedList<>();
    public final Map<String, UsageEntry> usageById = new HashMap<>();
    public final List<ResultCallback<Void>> pendingCallbacks = new ArrayList<>();
    public final ListenerList<UsageListener> listeners = new ListenerList<>();
    public final UsageStorage storage = new UsageStorage();
    public boolean loaded;
	/**
	 * Ids removed before loading finished; null when there are none, and reset to null once
	 * loading is done.
	 */
	public Set<String> pendingIds;

	public FavoriteUsageTracker() {
		// Load data and watch for updates
		storage.startLoad();
		EventBus.register(new ActivationListener());
	}

	@Override
	public void onFavoriteRemoved(FavoriteItem item) {
		if (item.isFolder()) {
			return;
		} else if (item.isPlaceholder()) {
			return;
		}
		String id = item.getGuid();
		// persist returns without saving while loaded is false, so a removal made before loading
		// is only recorded through pendingIds below.
		if (usageById.get(id) != null) {
			usageById.remove(id);
			persist();
		}

		// Remember removals until the saved data has been loaded
		if (!loaded) {
			if (pendingIds == null) {
				pendingIds = new HashSet<>();
			}
			pendingIds.add(id);
		}

		// If the removed item was recent, fill in the gap
		if (recentIds.contains(id)) {
			rebuildRecent();
		}
	}

    @Override
    public void onFavoriteMoved(FavoriteItem item, long oldId, int transactionId, long parentId, int pos) {}

    @Override
    public void onFavoriteAdded(FavoriteItem item) {
        if (item.isFolder()) {
            return;
        } else if (item.isPlaceholder()) {
            return;
        }
        String id = item.getGuid();
        UsageEntry entry = usageById.get(id);
        if (!recentIds.contains(id)) {
            // A favorite with no usage entry is inserted with count 0, so it lands after every
            // counted item.
            int count = entry != null ? entry.getActivatedCount() : 0;
            if (insertRecent(id, count)) {
                notifyChanged();
            }
        }
    }

    @Override
    public void onFavoriteUpdated(FavoriteItem item) {}

    /**
     * Inserts an item in the list of recent items, if its count is high enough.
     *
     * @return True if the list was changed
     */
    public final boolean insertRecent(String id, int count) {
        // Find the position to insert at (larger counts go earlier)
        int index = 0;
        // A tie does not break the loop, so a new id goes after existing ids with the same count.
        // Example: counts [5, 3, 3] and a count of 3 give index 3, the end of the list.
        for (; index < recentIds.size(); ++index) {
            String prevId = recentIds.get(index);
            UsageEntry prev = usageById.get(prevId);
            int prevCount = prev != null ? prev.getActivatedCount() : 0;
            if (count > prevCount) {
                break;
            }
        }
        // Index 7 means the list is full and every entry has a count at least as high, so false is
        // returned. Otherwise the insert may grow the list to eight, and the last id is dropped.
        if (index < MAX_RECENT_ITEMS) {
            recentIds.add(index, id);
            while (recentIds.size() > MAX_RECENT_ITEMS) {
                recentIds.remove(recentIds.size() - 1);
            }
            return true;
        }
        return false;
    }

    /**
     * Fully rebuilds the list of recent items using all known favorites.
     */
    public final void rebuildRecent() {
        recentIds.clear();
        for (UsageEntry entry : usageById.values()) {
            insertRecent(entry.id, entry.getActivatedCount());
        }
        // Pad recent items if we didn't get enough
        if (recentIds.size() < MAX_RECENT_ITEMS &&
                FeatureFlags2.isEnabled(1024)) {
            for (FavoriteItem item : AppContext.getFavoriteManager().getFavorites(Integer.MAX_VALUE)) {
                // insertRecent with count 0 always appends, so it fails only once the list already
                // holds seven ids; that failure ends the padding loop.
                if (usageById.get(item.getGuid()) == null && !insertRecent(item.getGuid(), 0)) {
                    break;
                }
            }
        }
        // Listeners are told of a change even when the rebuilt list matches the old one.
        notifyChanged();
    }

	public final void persist() {
		if (!loaded) {
			return;
		}
		// Save a copy of the current entries
		ArrayList<UsageEntry> entries = new ArrayList<>(usageById.values());
		storage.queueSave(entries);
	}

	public final void notifyChanged() {
		for (UsageListener listener : listeners) {
			listener.onChanged();
		}
	}

	public static class UsageEntry {
		public final String id;

		public final AtomicInteger activatedCount = new AtomicInteger();
		/**
		 * -1 is also the value loadData uses when a saved entry has no timestamp.
		 */
		public final AtomicLong lastActivatedTime = new AtomicLong(-1);

		public UsageEntry(String id) {
			this.id = id;
		}

		public UsageEntry(String id, int activatedCount, long lastActivatedTime) {
			this.id = id;
			this.activatedCount.set(activatedCount);
			this.lastActivatedTime.set(lastActivatedTime);
		}

		public int getActivatedCount() {
			return activatedCount.get();
		}

		@Override
		public boolean equals(Object other) {
			return other == this || (other instanceof UsageEntry && id.equals(((UsageEntry) other).id));
		}

		@Override
		public int hashCode() {
			return id.hashCode();
		}
	}

	public interface UsageListener {
		void onChanged();
	}

	public class ActivationListener {
		@RuntimeMethodAnnotation
		public void onActivated(FavoriteActivateOperation op) {
			String id = op.item.getGuid();
			// Update the model
			UsageEntry entry = usageById.get(id);
			if (entry == null) {
				entry = new UsageEntry(id);
				usageById.put(id, entry);
			}
			entry.activatedCount.incrementAndGet();
			long now = System.currentTimeMillis();
			entry.lastActivatedTime.set(now);
			persist();

			// Removing the id first lets insertRecent place it again by its new count. If
			// insertRecent returns false, the id stays out of the list.
			recentIds.remove(id);
			if (insertRecent(id, entry.getActivatedCount())) {
				notifyChanged();
			}
		}
	}

	public class UsageStorage extends AsyncLoadSaveTask {
		@Override
		public Object loadData() throws IOException {
			Context context = AppContext.context;
			// Entries are stored as one JSON array string under favorites_usage, with the fields
			// id, activated_count and last_activated_time.
			String s = context.getSharedPreferences(DiscoverSettingsKey.FAVORITES_USAGE.prefName, Context.MODE_PRIVATE)
					.getString("favorites_usage", null);
			List<UsageEntry> list = new ArrayList<>();
			if (s != null) {
				try {
					// A JSONException stops parsing, but the entries read before it are still
					// returned.
					JSONArray array = new JSONArray(s);
					for (int i = 0; i < array.length(); ++i) {
						JSONObject object = array.getJSONObject(i);
						String id = object.getString("id");
						int count = object.getInt("activated_count");
						long activatedTime = object.optLong("last_activated_time", -1);
						list.add(new UsageEntry(id, count, activatedTime));
					}
				} catch (JSONException e) {
					// Just ignore
				}
			}
			return list;
		}

		@Override
		public void saveData(Object data) throws IOException {
			List<UsageEntry> entries = (List<UsageEntry>) data;
			JSONArray array = null;
			if (entries != null) {
				array = new JSONArray();
				try {
					for (UsageEntry entry : entries) {
						JSONObject object = new JSONObject();
						object.put("id", entry.id);
						object.put("activated_count", entry.getActivatedCount());
						object.put("last_activated_time", entry.lastActivatedTime.get());
						array.put(object);
					}
				} catch (JSONException e) {
					// On a JSON failure nothing is written, so the earlier saved value stays in
					// place.
					return;
				}
			}
			AppContext.context.getSharedPreferences(DiscoverSettingsKey.FAVORITES_USAGE.prefName, Context.MODE_PRIVATE).edit()
					.putString("favorites_usage", array != null ? array.toString() : null).apply();
		}

		@Override
		public void onLoaded(Object rawData) {
			List<UsageEntry> toSave = (List<UsageEntry>) rawData;
			// With nothing saved, the in-memory entries stand as they are and the recent list is
			// not rebuilt.
			if (toSave == null || toSave.isEmpty()) {
				pendingIds = null;
			} else {
				boolean needSave = false;
				// Merge the results
				for (UsageEntry u2 : toSave) {
					// Skip saved entries of favorites removed before loading finished
					if (pendingIds == null || !pendingIds.contains(u2.id)) {
						UsageEntry u1 = usageById.get(u2.id);
						int count1 = u1 != null ? u1.getActivatedCount() : 0;
						int count2 = u2.getActivatedCount();
						// Counts made before loading finished are added to the saved ones: 2
						// activations in memory plus 5 saved give 7.
						int total = count1 + count2;
						u2.activatedCount.set(total);
						if (u1 != null) {
							// Keep the in-memory timestamp
							u2.lastActivatedTime.set(u1.lastActivatedTime.get());
						}
						// Merging an in-memory entry changes the stored data, so a save is needed;
						// the loaded object then replaces the in-memory one in the map.
						needSave |= (u1 != null);
						if (u2.getActivatedCount() != 0) {
							usageById.put(u2.id, u2);
						} else {
							// An entry whose total is zero stays out of the map, and a save is
							// needed to drop it from storage.
							needSave = true;
						}
					} else {
						// A saved entry for a favorite removed before loading is skipped, and the
						// save then removes it from storage.
						needSave = true;
					}
				}
				pendingIds = null;
				if (needSave) {
					loaded = true;
					persist();
				}
				rebuildRecent();
			}
			// This is set after merging; when needSave triggered a save it was already set just
			// before the persist above so that the save is not skipped.
			loaded = true;

			// Each waiting callback runs once after loading, and the list is then emptied.
			for (ResultCallback<Void> callback : pendingCallbacks) {
				callback.onResult(null);
			}
			pendingCallbacks.clear();
		}
	}
}
