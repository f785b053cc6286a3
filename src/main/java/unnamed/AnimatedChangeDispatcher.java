/*
 * Keeps the items of a ChildSource attached to this dispatcher, and re-applies item state when the
 * list scrolls, when the adapter data changes, or when the page becomes active or inactive.
 * AdapterListCallback keeps a copy of the source's item list. As items come and go, it sets each
 * item's container and helper window to this dispatcher or to null. ScrollObserver and
 * DataObserver send their events to dispatchPendingChanges, which waits for running item
 * animations to end and then calls applyChange for every entry in holders. onActive and onInactive
 * arrive from the ItemStateController and renotify every item.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnimatedChangeDispatcher implements ItemStateController.StateListener {

    public final ItemGroup layoutDispatcher;
    public final RecyclerView recyclerView;
    public final AdapterListCallback listCallback = new AdapterListCallback();
    public final DataObserver dataObserver;
    public final ScrollObserver scrollListener;
    public final HashMap<ListItem2, ViewHolderBase> holders;
    /**
     * Non-null only while a retry is registered with the running item animator, so repeated calls
     * during one animation register a single listener.
     */
    public RecyclerView.ItemAnimator.ItemAnimatorFinishedListener finishListener;
    public int pendingUpdateCount;
    /**
     * A scratch list reused between passes. A pass takes it out while it runs and puts it back
     * empty afterwards, so a nested pass started from applyChange finds it null and allocates its
     * own.
     */
    public List<Map.Entry<ListItem2, ViewHolderBase>> pendingEntries;
    /** Whether firstVisiblePosition must be read again from the layout manager. */
    public boolean dirty = true;
    /** The first visible adapter position, as last read while dirty was set. */
    public int firstVisiblePosition;
    /** The state of the page that the dispatcher's items belong to. */
    public final ItemStateController activeState;

    public AnimatedChangeDispatcher(RecyclerView recyclerView, ItemGroup layoutDispatcher) {
        this.dataObserver = new DataObserver();
        this.scrollListener = new ScrollObserver();
        this.holders = new HashMap<>();

        this.recyclerView = recyclerView;
        this.layoutDispatcher = layoutDispatcher;
        this.activeState = layoutDispatcher.controller;

    }

    public void dispatchPendingChanges() {

        MainThread.init();

        // While an animation runs, nothing is applied now. ItemAnimator.isRunning with a listener
        // calls that listener once the animations end, and the listener runs the whole dispatch
        // again before it clears finishListener.
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator.isRunning()) {
            if (this.finishListener == null) {
                // retry once the running animations have finished
                itemAnimator.isRunning(this.finishListener = () -> {
                    AnimatedChangeDispatcher.this.dispatchPendingChanges();
                    AnimatedChangeDispatcher.this.finishListener = null;
                });
            }
        } else {
            // Marks firstVisiblePosition for a fresh read on each pass that actually runs, not on
            // deferred calls.
            this.dirty = true;
            // Every pass applies all entries in holders, and the map is not cleared here.
            if (!this.holders.isEmpty()) {
                List<Map.Entry<ListItem2, ViewHolderBase>> entryList;
                if (this.pendingEntries != null) {
                    entryList = this.pendingEntries;
                    this.pendingEntries = null;
                } else {
                    entryList = new ArrayList<>();
                }

                // The entries are copied into the list, so the loop below iterates a snapshot
                // rather than the map's own entry set.
                entryList.addAll(this.holders.entrySet());

                Iterator<Map.Entry<ListItem2, ViewHolderBase>> it = entryList.iterator();

                while (it.hasNext()) {
                    Map.Entry<ListItem2, ViewHolderBase> pendingEntry = it.next();
                    this.applyChange(pendingEntry.getKey(), pendingEntry.getValue());
                }


                // Puts the buffer back for reuse only if no nested pass has stored one in the
                // meantime. Clearing it drops the entry references until the next pass.
                if (this.pendingEntries == null) {
                    this.pendingEntries = entryList;
                    entryList.clear();
                }
            }

        }
    }

    /**
     * A holder started or stopped showing the item: the change is applied at once.
     */
    public final void onHolderChanged(ListItem2 listItem2, ViewHolderBase viewHolder) {
        applyChange(listItem2, viewHolder);
    }

    /**
     * Used both by dispatch passes and by onHolderChanged. It first refreshes the holder's
     * priority, then notifies the observers of the item's helper.
     */
    public final void applyChange(ListItem2 listItem2, ViewHolderBase viewHolder) {
        viewHolder.refreshPriority();
        listItem2.helper.notifyObservers();
    }

    /**
     * Does nothing if the adapter is already set. Otherwise it detaches the old source's items
     * (owner null) and removes its listener, then copies the new source's current items, makes
     * this dispatcher their owner and follows the source's changes. Passing null only detaches.
     */
    public void setAdapter(ChildSource adapter) {
        if (adapter != this.listCallback.adapter) {
            if (this.listCallback.adapter != null) {
                this.listCallback.setOwner(this.listCallback.items, null);
                this.listCallback.adapter.removeListener(this.listCallback);
            }

            this.listCallback.adapter = adapter;
            this.listCallback.items.clear();
            if (this.listCallback.adapter != null) {
                this.listCallback.items.addAll(this.listCallback.adapter.getItems());
                this.listCallback.setOwner(this.listCallback.items, this);
                this.listCallback.adapter.addListener(this.listCallback);
            }

        }
    }

    @Override
    public void onActive() {
        // Both state changes renotify the helpers of every item that the adapter currently
        // reports, not the local copy held in items.
        listCallback.refreshAll();
    }

    @Override
    public void onInactive() {
        listCallback.refreshAll();
    }

    /**
     * Keeps items as a same-order copy of the source's list, with each item's owner set to this
     * dispatcher while the item is in the copy.
     */
    public class AdapterListCallback implements DataObserverRegistry.ItemObserver {
        public ArrayList<ListItem2> items;
        public ChildSource adapter;

        public AdapterListCallback() {
            this.items = new ArrayList<>();
        }

        @Override
        public void onRangeChanged(int index, int count) {
            // Removes count items starting at index after detaching them. For example, index 2
            // with count 3 drops positions 2, 3 and 4. subList throws IndexOutOfBoundsException if
            // index plus count goes past the size.
            List<ListItem2> children = this.items.subList(index, count + index);
            this.setOwner(children, null);
            children.clear();
        }

        @Override
        public void onItemsAdded(int index, List<ListItem2> children) {
            int size = children.size();
            // Replaces as many items as children holds. With index 1 and two children, old
            // positions 1 and 2 are detached and removed, then the children are owned and inserted
            // at 1, so the size stays the same.
            List<ListItem2> replaced = this.items.subList(index, size + index);
            this.setOwner(replaced, null);
            replaced.clear();
            this.setOwner(children, AnimatedChangeDispatcher.this);
            this.items.addAll(index, children);
        }

        @Override
        public void onItemsRemoved(int index, List<ListItem2> children) {
            // Inserts the children at index and makes this dispatcher their owner; nothing is
            // removed.
            this.setOwner(children, AnimatedChangeDispatcher.this);
            this.items.addAll(index, children);
        }

        public void refreshAll() {
            if (this.adapter != null) {
                Iterator iterator = this.adapter.getItems().iterator();

                while (iterator.hasNext()) {
                    ListItem2 child = (ListItem2) iterator.next();
                    child.helper.notifyObservers();
                }
            }
        }

        /**
         * Only items whose owner actually changes are touched. Helper observers fire only when the
         * helper's window changes, while item change listeners fire on every owner change.
         */
        public final void setOwner(List<ListItem2> items, AnimatedChangeDispatcher container) {
            Iterator<ListItem2> itemIterator = items.iterator();

            while (itemIterator.hasNext()) {
                ListItem2 child = itemIterator.next();
                if (container != child.container) {
                    child.container = container;
                    WindowVisibilityTracker helper = child.helper;
                    if (container != helper.window) {
                        helper.window = container;
                        helper.notifyObservers();
                    }
                    // Each listener receives the new container, which is null when the item is
                    // being detached.
                    Iterator<ListItem2.ChangeListener> listenerIterator = child.listeners.iterator();

                    while (listenerIterator.hasNext()) {
                        ListItem2.ChangeListener listener = listenerIterator.next();
                        listener.onChanged(child.container);
                    }

                }
            }
        }
    }

    public class ScrollObserver extends RecyclerView.OnScrollListener {
        public ScrollObserver() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Every scroll callback, however small the offset, runs a full dispatch pass.
            AnimatedChangeDispatcher.this.dispatchPendingChanges();
        }
    }

    public class DataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * One shared instance, so every range event hands ViewUtils.runOnGlobalLayout the same
         * object, and that object calls dispatchPendingChanges.
         */
        public ViewUtils.LayoutListener layoutListener = AnimatedChangeDispatcher.this::dispatchPendingChanges;

        public DataObserver() {
        }

        @Override
        public void onChanged() {
            // Setting dirty here makes the flag take effect even when dispatchPendingChanges
            // defers because an animation is running.
            AnimatedChangeDispatcher.this.dirty = true;
            AnimatedChangeDispatcher.this.dispatchPendingChanges();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Range events don't dispatch at once; the pass is handed to
            // ViewUtils.runOnGlobalLayout with layoutListener. The three overrides below do the
            // same.
            ViewUtils.runOnGlobalLayout(AnimatedChangeDispatcher.this.recyclerView, layoutListener);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            ViewUtils.runOnGlobalLayout(AnimatedChangeDispatcher.this.recyclerView, this.layoutListener);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            ViewUtils.runOnGlobalLayout(AnimatedChangeDispatcher.this.recyclerView, this.layoutListener);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            ViewUtils.runOnGlobalLayout(AnimatedChangeDispatcher.this.recyclerView, this.layoutListener);
        }

    }

}
