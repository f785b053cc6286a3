/*
 * Flattens an ordered list of child sources into one list of items, in which each child's items
 * form a contiguous run that starts at the summed item counts of the children before it.
 * setChildren rebuilds the tail of that list from the first child whose items changed. While doing
 * so it keeps the controller set, the lazily built merged primary and secondary adapters and one
 * ChildObserver per child in step with the children list. Each ChildObserver maps its child's
 * callbacks onto the combined list by adding the child's offset, and every change to items is
 * reported through itemRangeNotifier.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompositeDataSource implements ChildSource {
	/**
	 * Concatenation of every child's items in children order; getOffsetOf depends on this layout
	 * matching each child's getItemCount.
	 */
	public final ArrayList<ListItem2> items = new ArrayList<>();
	public final ArrayList<ChildSource> children = new ArrayList<>();
	/**
	 * One observer per current child, kept so setChildren can unregister exactly the instance that
	 * was registered on that child.
	 */
	public final HashMap<ChildSource, ChildObserver> childWrappers = new HashMap<>();
	public final DataObserverNotifier itemRangeNotifier = new DataObserverNotifier();
	/**
	 * Gets each child's controller through addTransientChild and loses it when the child is
	 * removed; getController hands out this object.
	 */
	public final CompositeLifecycle stableIdMap = new CompositeLifecycle();
	public final ObserverList observerHolder = new ObserverList();
	/**
	 * Stays null until the first getPrimaryAdapter call; while null, setChildren skips it, and
	 * once built it is patched in place as children come and go.
	 */
	public MergedList cachedFirstMerge;
	public MergedList cachedSecondMerge;
	/**
	 * Source whose state getState reports; while it is null the composite counts as LOADED.
	 */
	public ChildSource loadState;

	public CompositeDataSource() {
	}

	public CompositeDataSource(List<ChildSource> childList, ChildSource parent) {
		this.setChildren(childList, parent);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public DelegateManager getController() {
		return this.stableIdMap;
	}

	@Override
	public List<ListItem2> getItems() {
		// Returns a copy, so callers cannot alter the combined list without the notifier reporting
		// it.
		return new ArrayList<>(this.items);
	}

	@Override
	public void addListener(ItemObserver observer) {
		this.itemRangeNotifier.observers.addObserver(observer);
	}

	@Override
	public ItemProvider getPrimaryAdapter() {
		if (this.cachedFirstMerge == null) {
			this.cachedFirstMerge = new MergedList();

			for (ChildSource src : this.children) {
				MergedList merged = this.cachedFirstMerge;
				ItemProvider factory = src.getPrimaryAdapter();
				merged.factories.add(factory);
			}
		}

		return this.cachedFirstMerge;
	}

	// Position of the child's first item in the combined list, or -1 if it is not a child
	public final int getOffsetOf(ChildSource source) {
		boolean positionFound = false;

		// Sums the counts of earlier children: with item counts 3, 5 and 2, the third child starts
		// at 3 + 5 = 8.
		int offset = 0;
		for (ChildSource childSource : children) {
			if (childSource == source) {
				positionFound = true;
				break;
			}

			offset += childSource.getItemCount();
		}

		return !positionFound ? -1 : offset;
	}

	@Override
	public ItemProvider getSecondaryAdapter() {
		if (this.cachedSecondMerge == null) {
			this.cachedSecondMerge = new MergedList();

			for (ChildSource child : this.children) {
				MergedList holder = this.cachedSecondMerge;
				ItemProvider secondMergedList = child.getSecondaryAdapter();
				holder.factories.add(secondMergedList);
			}
		}

		return this.cachedSecondMerge;
	}

	@Override
	public ChildSource.ControllerMode getState() {
		ChildSource source = this.loadState;
		return source == null ?
			ControllerMode.LOADED :
			source.getState();
	}

	/**
	 * Clamps the end to the list size and reports only what was actually removed: with 10 items,
	 * removeRange(8, 5) removes positions 8 and 9 and reports (8, 2), while a start at or past the
	 * end does nothing.
	 */
	public final void removeRange(int start, int itemCount) {
		int itemsNum = start + itemCount;
		int end = itemsNum >= this.items.size() ? this.items.size() : itemsNum;
		if (start < end) {
			items.subList(start, end).clear();
			itemRangeNotifier.notifyRemoved(start, end - start);
		}
	}

	/**
	 * Children are compared with List.equals on their getItems results. For old children A, B, C
	 * and new A, B2, D where only A's items are equal, changeCount stops at 1, B and C are removed
	 * and B2 and D are appended, so a change in one child also rebuilds every child after it.
	 */
	public void setChildren(List<ChildSource> newChildren, ChildSource loadState) {
		int by = Math.min(this.children.size(), newChildren.size());
		int removedCount = 0;
		int changeCount;

		// Children before the first one whose items differ are kept as they are
		for (changeCount = 0; changeCount < by; changeCount++) {
			ChildSource first = this.children.get(changeCount);
			ChildSource second = newChildren.get(changeCount);
			List<ListItem2> listItemList = first.getItems();
			if (!listItemList.equals(second.getItems())) {
				break;
			}
		}

		for (int staleCount = this.children.size() - changeCount; removedCount < staleCount; removedCount++) {
			// The index stays at changeCount because each removal shifts the next stale child into
			// that slot.
			ChildSource childSource = this.children.get(changeCount);
			// The offset must be taken before the child leaves children, since afterwards
			// getOffsetOf returns -1 for it.
			int offset = this.getOffsetOf(childSource);
			if (this.children.remove(childSource)) {
				CompositeLifecycle lifecycle = this.stableIdMap;
				DelegateManager idProvider = childSource.getController();
				lifecycle.transientChildren.remove(idProvider);
				MergedList firstMergedList;
				if (this.cachedFirstMerge != null) {
					firstMergedList = this.cachedFirstMerge;
					ItemProvider primaryList = childSource.getPrimaryAdapter();
					firstMergedList.factories.remove(primaryList);
				}

				if (this.cachedSecondMerge != null) {
					firstMergedList = this.cachedSecondMerge;
					ItemProvider secondaryList = childSource.getSecondaryAdapter();
					firstMergedList.factories.remove(secondaryList);
				}

				this.removeRange(offset, childSource.getItemCount());
				ChildObserver observer = this.childWrappers.remove(childSource);
				// Unregisters the observer that the ChildObserver constructor registered on this
				// child.
				childSource.removeListener(observer);
			}
		}

		while (changeCount < newChildren.size()) {
			ChildSource newChild = newChildren.get(changeCount);
			// New children are appended at the current end, which after the removals is exactly
			// where their run belongs.
			int insertPosition = this.items.size();
			this.children.add(newChild);
			CompositeLifecycle lifecycle = this.stableIdMap;
			DelegateManager idProvider = newChild.getController();
			lifecycle.addTransientChild(idProvider);
			if (this.cachedFirstMerge != null) {
				MergedList firstMergedList = this.cachedFirstMerge;
				ItemProvider primaryList = newChild.getPrimaryAdapter();
				firstMergedList.factories.add(primaryList);
			}

			if (this.cachedSecondMerge != null) {
				MergedList secondMergedList = this.cachedSecondMerge;
				ItemProvider secondaryList = newChild.getSecondaryAdapter();
				secondMergedList.factories.add(secondaryList);
			}

			List<ListItem2> childItems = newChild.getItems();
			this.items.addAll(insertPosition, childItems);
			this.itemRangeNotifier.notifyInserted(insertPosition, childItems);
			// Constructing the ChildObserver registers it with the child, so the child's callbacks
			// reach the combined list only after its items are in place.
			this.childWrappers.put(newChild, this.new ChildObserver(newChild));
			++changeCount;
		}

		this.loadState = loadState;
		ObserverList observers = this.observerHolder;
		// State listeners added through addStateListener live in this holder, which now follows
		// the new load-state source.
		observers.setProvider(loadState);
	}

	@Override
	public void addStateListener(AdapterObserver listener) {
		ObserverList observers = this.observerHolder;
		observers.listeners.add(listener);
	}

	@Override
	public void removeStateListener(AdapterObserver listener) {
		ObserverList observers = this.observerHolder;
		observers.listeners.remove(listener);
	}

	@Override
	public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
		for (ChildSource child : this.children) {
			child.attachTo(recyclerView, layoutManager);
		}
	}

	@Override
	public void removeListener(ItemObserver observer) {
		this.itemRangeNotifier.observers.removeObserver(observer);
	}

	/**
	 * Translates one child's callbacks into edits of the combined list by adding the child's
	 * current offset to each child-relative position.
	 */
	public class ChildObserver implements ItemObserver {
		public final ChildSource child;

		private ChildObserver(ChildSource paramSource) {
			this.child = paramSource;
			this.child.addListener(this);
		}

		@Override
		public void onRangeChanged(int start, int count) {
			CompositeDataSource source = CompositeDataSource.this;
			int offset = source.getOffsetOf(this.child) + start;
			source.removeRange(offset, count);
		}

		@Override
		public void onItemsAdded(int start, List<ListItem2> items) {
			// The guard compares the child-relative start with the size of the whole combined
			// list; when it fails, the call is reported and dropped without touching items.
			if (start >= CompositeDataSource.this.items.size()) {
				LoggedException2 exception = new LoggedException2("Out of bounds. Position is " + start + ", mItems size is " + CompositeDataSource.this.items.size());
				CrashReporter.reportException(exception);
				return;
			}

			int position = CompositeDataSource.this.getOffsetOf(this.child) + start;

			// Overwrites existing entries one by one instead of inserting, so the list size stays
			// the same and notifyChanged reports positions from offset + start onward.
			for (ListItem2 item : items) {
				CompositeDataSource.this.items.set(position, item);
				++position;
			}

			DataObserverNotifier itemRangeNotifier = CompositeDataSource.this.itemRangeNotifier;
			int firstPosition = CompositeDataSource.this.getOffsetOf(this.child) + start;
			itemRangeNotifier.notifyChanged(firstPosition, items);
		}

		@Override
		public void onItemsRemoved(int start, List<ListItem2> items) {
			CompositeDataSource source = CompositeDataSource.this;
			// Inserts the given items at the child's offset plus start and reports them to
			// observers as inserted.
			int position = start + source.getOffsetOf(this.child);
			source.items.addAll(position, items);
			source.itemRangeNotifier.notifyInserted(position, items);
		}
	}
}
