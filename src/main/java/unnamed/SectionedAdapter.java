/*
 * Builds the history rows from the history manager's entries and serves them to the history view,
 * with removal and undo hooks. refresh reads the entries, and rebuildItems sorts a copy newest
 * first and buckets it by local day and then by host. addDay turns each bucket into a header,
 * single entry rows and group rows. Whether a group shows its children comes from expandedGroups,
 * matched by an id made from day and host, so that state lasts across rebuilds. A row is removed
 * only after the view's animation ends; then it leaves items and its entries leave the history.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.opera.android.history.HistoryAdapterView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The list behind the history view: the history entries, newest first, under one header a day.
 * Within a day, several entries of the same host are folded into a group row that expands to
 * show them; the ids of the expanded groups are kept in {@link #expandedGroups}.
 */
public class SectionedAdapter extends BaseAdapter implements UndoAdapter<SectionedAdapter.Item> {

    public enum ItemType {
        SECTION,
        Group,
        Entry
    }

    /** One row of the history list. */
    public abstract class Item {
        public abstract ItemType getType();

        /** Removes what this row stands for from the browsing history for good. */
        public abstract void remove();
    }

    /** A day header. */
    public class SectionItem extends Item {
        public final String title;

        public SectionItem(String title) {
            this.title = title;
        }

        @Override
        public ItemType getType() {
            return ItemType.SECTION;
        }

        @Override
        public void remove() {
        }
    }

    /** A group of entries of one host within one day. */
    public class RemovableItem extends Item {
        public final int id;
        public final String title;
        /**
         * Entry rows of the group, newest first; they sit in items right after the group only
         * while it is expanded.
         */
        public final LinkedList<Item> children = new LinkedList<>();
        public boolean expanded;

        public RemovableItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        @Override
        public ItemType getType() {
            return ItemType.Group;
        }

        @Override
        public void remove() {
            // Loops over a copy, so the loop still works if children changes while entries are
            // removed.
            for (Item child : new ArrayList<>(children)) {
                child.remove();
            }
        }
    }

    /** One visited page. */
    public class EntryItem extends Item {
        public final CacheEntry2 entry;
        /**
         * Shown as the row's selected state in getView.
         */
        public boolean selected;

        public EntryItem(CacheEntry2 entry) {
            this.entry = entry;
        }

        @Override
        public ItemType getType() {
            return ItemType.Entry;
        }

        @Override
        public void remove() {
            removeFromHistory(entry);
        }
    }

    /** Told about changes the adapter makes to its rows. */
    public interface ItemListener {
    }

    /** The history entries the rows are built from. */
    public static class Source {
        public final List<CacheEntry2> entries;

        public Source(List<CacheEntry2> entries) {
            this.entries = entries;
        }
    }

    public final Context context;
    public Source source;
    public final List<Item> items = new ArrayList<>();
    /** Ids of the expanded groups; boxed, so that remove() matches by value. */
    public final List<Integer> expandedGroups = new ArrayList<>();
    public HistoryAdapterView adapterView;
    public ItemListener itemListener;
    public final Object eventSubscriber = new Object();

    public SectionedAdapter(Context context) {
        this.context = context;
        // Builds the rows without notifying, since nothing can be observing the adapter yet.
        refresh(false);
    }

    /** Reads the entries of the browsing history again and rebuilds the rows. */
    public void refresh(boolean notify) {
        HistoryManager manager = AppContext.getHistoryManager();
        // Without a history manager the rows are built from an empty list, so none are shown.
        source = new Source(manager != null ? manager.store.historyEntries : new ArrayList<CacheEntry2>());
        rebuildItems(notify);
    }

    public void rebuildItems(boolean notify) {
        items.clear();
        // Sorts a copy, so the source list keeps its own order.
        List<CacheEntry2> entries = new ArrayList<>(source.entries);
        Collections.sort(entries, new Comparator<CacheEntry2>() {
            @Override
            public int compare(CacheEntry2 a, CacheEntry2 b) {
                // The reversed arguments sort newest first; sorting by time is what keeps each
                // day's entries together.
                return Long.compare(b.timestamp, a.timestamp);
            }
        });
        // -1 with an empty map means no day yet, so the first addDay call below adds nothing.
        long dayStart = -1;
        Map<String, List<CacheEntry2>> byHost = new LinkedHashMap<>();
        for (CacheEntry2 entry : entries) {
            long start = startOfDay(entry.timestamp);
            // A new day closes the previous one; because the entries are sorted, each day comes up
            // only once.
            if (start != dayStart) {
                addDay(dayStart, byHost);
                dayStart = start;
                byHost = new LinkedHashMap<>();
            }
            String host = hostOf(entry.key);
            List<CacheEntry2> list = byHost.get(host);
            if (list == null) {
                list = new ArrayList<>();
                byHost.put(host, list);
            }
            list.add(entry);
        }
        // Flushes the last day, which the loop never closes; with no entries this adds nothing.
        addDay(dayStart, byHost);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private void addDay(long dayStart, Map<String, List<CacheEntry2>> byHost) {
        if (byHost.isEmpty()) {
            return;
        }
        items.add(new SectionItem(dayTitle(dayStart)));
        for (Map.Entry<String, List<CacheEntry2>> host : byHost.entrySet()) {
            List<CacheEntry2> list = host.getValue();
            // A host seen only once that day gets a plain entry row, not a group.
            if (list.size() == 1) {
                items.add(new EntryItem(list.get(0)));
                continue;
            }
            // The id depends only on day start and host, the hash of "dayStart/host", so the same
            // group gets the same id on every rebuild and expandedGroups keeps matching it.
            RemovableItem group = new RemovableItem((dayStart + "/" + host.getKey()).hashCode(), host.getKey());
            for (CacheEntry2 entry : list) {
                group.children.add(new EntryItem(entry));
            }
            // Integer.valueOf lets contains compare by value against the boxed ids.
            group.expanded = expandedGroups.contains(Integer.valueOf(group.id));
            items.add(group);
            // An expanded group is followed by its children, so positions in items count the
            // children on screen.
            if (group.expanded) {
                items.addAll(group.children);
            }
        }
    }

    private static long startOfDay(long time) {
        // Calendar uses the default time zone, so a day starts at the device's local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private String dayTitle(long dayStart) {
        if (DateUtils.isToday(dayStart)) {
            return context.getString(R.string.history_today);
        }
        // A day whose start is one day before today's is yesterday.
        if (DateUtils.isToday(dayStart + DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.history_yesterday);
        }
        return DateUtils.formatDateTime(context, dayStart,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    private static String hostOf(String url) {
        // Uri.parse finds no host in text such as a bare path; the URL itself, or "null" for a
        // null URL, then becomes the grouping key and title.
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null ? host : String.valueOf(url);
    }

    /** Takes the entry out of the browsing history and tells the history's observers. */
    public static void removeFromHistory(CacheEntry2 entry) {
        HistoryManager manager = AppContext.getHistoryManager();
        // Stops for an entry the store no longer holds, so a second removal tells no one.
        if (manager == null || !manager.store.historyEntries.remove(entry)) {
            return;
        }
        // The saved history loses the page too, so that it does not come back when it is read again.
        HistoryCache cache = AppContext.getSuggestionHost().cache;
        // Matches by URL, so every saved page with the entry's key is dropped, not just one.
        cache.entries.removeIf(page -> page.url.equals(entry.key));
        cache.save();
        // Loops over a copy, so an observer may unregister while it is being told.
        for (HistoryDataListener observer : new ArrayList<>(manager.store.observers)) {
            observer.onEntryRemoved(entry);
        }
    }

    public Item getEntry(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id points to a different row once rows are added or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers use one layout and every other row the other, matching the two layouts getView
        // inflates.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == ItemType.SECTION ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        boolean header = item.getType() == ItemType.SECTION;
        View view = convertView;
        // A recycled view comes from the same view type, so it already has the right layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    header ? R.layout.history_section_header : R.layout.history_item, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.history_item_title);
        if (item instanceof SectionItem) {
            title.setText(((SectionItem) item).title);
        } else if (item instanceof RemovableItem) {
            RemovableItem group = (RemovableItem) item;
            title.setText(group.title);
            ((TextView) view.findViewById(R.id.history_item_url)).setText(
                    String.valueOf(group.children.size()));
            // Cleared for groups, since a recycled view may still carry an entry's selected state.
            view.setSelected(false);
        } else {
            CacheEntry2 entry = ((EntryItem) item).entry;
            // An entry with no tag, or an empty one, takes its URL as its title.
            title.setText(entry.tag != null && !entry.tag.isEmpty() ? entry.tag : entry.key);
            ((TextView) view.findViewById(R.id.history_item_url)).setText(entry.key);
            view.setSelected(((EntryItem) item).selected);
        }
        // Lets code that holds only the view find the row it shows.
        view.setTag(R.id.history_entry, item);
        return view;
    }

    /** Removes a group row, with its shown children, once the view has animated it out. */
    public void removeSection(final RemovableItem section, final int position, final Runnable endAction) {
        // Only an expanded group has children on screen to animate and drop.
        final int count = section.expanded ? section.children.size() : 0;
        adapterView.animateRemoval(position, count, new Runnable() {
            @Override
            public void run() {
                // The rows leave the list before endAction runs, and the history entries go last,
                // so endAction sees the rows gone while the entries are still in the history.
                dropRows(section, count);
                endAction.run();
                section.remove();
            }
        });
    }

    public void removeEntry(final EntryItem entry, int position, final Runnable endAction) {
        adapterView.animateRemoval(position, 0, new Runnable() {
            @Override
            public void run() {
                // An entry row has no children to drop along with it.
                dropRows(entry, 0);
                endAction.run();
                entry.remove();
            }
        });
    }

    /** Removes a row picked from the context menu. */
    public void removeItem(RemovableItem item, int position, Runnable endAction) {
        // Group rows take the same path as in removeSection.
        removeSection(item, position, endAction);
    }

    /** Takes the row, and a group's shown children, out of the list if the view left them. */
    private void dropRows(Item item, int children) {
        // Item does not override equals, so this removes by identity; false means the row was
        // already gone.
        boolean changed = items.remove(item);
        if (children > 0) {
            changed |= items.removeAll(((RemovableItem) item).children);
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public IndexedItems<Item> removeItems(List<Item> toRemove) {
        // Notifies even when no row matched, unlike dropRows.
        IndexedItems<Item> batch = IndexedItems.extractMatches(toRemove, items);
        notifyDataSetChanged();
        return batch;
    }

    @Override
    public void restoreItems(IndexedItems<Item> batch) {
        // Notifies only when the batch put rows back.
        if (batch.restoreTo(items)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }
}
