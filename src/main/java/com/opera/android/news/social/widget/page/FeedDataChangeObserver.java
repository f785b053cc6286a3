/*
 * Forwards each change event from an ItemList2 to the matching adapter notify call and resets the
 * recycler view's scroll state. This happens only while the lifecycle is RESUMED; otherwise the
 * adapter is not notified and pendingUpdate is set instead. The resumed flag is computed in the
 * constructor and refreshed on every lifecycle event, and the observer removes itself once the
 * lifecycle reaches DESTROYED.
 */
package com.opera.android.news.social.widget.page;

import com.opera.android.news.social.widget.FeedNarrowRecyclerView;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ItemList2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import unnamed.MultiTypeAdapter;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.TaskBase;

/**
 * Class for observing data {@link ItemList2} and notifying view with changed data {@link MultiTypeAdapter}.
 * Observer must be resumed before any change notifications otherwise change notifications will be skipped.
 */
public final class FeedDataChangeObserver implements ItemList2.ChangeListener<Object>, LifecycleObserver {
	public final MultiTypeAdapter<TaskBase<?>> collectionAdapter;
	public final FeedNarrowRecyclerView recyclerView;
	public final Lifecycle lifecycle;
	/**
	 * Gates every notification and mirrors whether the lifecycle is RESUMED.
	 */
	public boolean resumed;
	/**
	 * Set to true when an event arrives while not resumed and the adapter was not told.
	 */
	public boolean pendingUpdate;

	public FeedDataChangeObserver(MultiTypeAdapter<TaskBase<?>> collectionAdapter, FeedNarrowRecyclerView feedNarrowRecyclerView, Lifecycle lifecycle) {
		Intrinsics.checkNotNullParameter(collectionAdapter, "collectionAdapter");
		Intrinsics.checkNotNullParameter(feedNarrowRecyclerView, "feedNarrowRecyclerView");
		Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
		this.collectionAdapter = collectionAdapter;
		this.recyclerView = feedNarrowRecyclerView;
		this.lifecycle = lifecycle;
		// compareTo >= 0 holds only for RESUMED, the last state in the enum order.
		this.resumed = lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
		// Every state except DESTROYED compares at least INITIALIZED, so the observer is
		// registered unless the lifecycle is already destroyed.
		boolean postInitialized = this.lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0;
		if (postInitialized) {
			this.lifecycle.addObserver(this);
		}
	}

	@Override
	public void onRangeRemoved(int positionStart, int itemCount) {
		if (this.resumed) {
			this.collectionAdapter.notifyItemRangeRemoved(positionStart, itemCount);
			this.recyclerView.resetScrollState();
		} else {
			this.pendingUpdate = true;
		}
	}

	@Override
	public void onChanged() {
		if (this.resumed) {
			this.collectionAdapter.notifyDataSetChanged();
			this.recyclerView.resetScrollState();
		} else {
			this.pendingUpdate = true;
		}
	}

	@Override
	public void onItemAdded(int i, Object obj) {
		// The cast throws ClassCastException for an item that is not a TaskBase, before the null
		// check runs.
		Intrinsics.checkNotNullParameter((TaskBase<?>) obj, "item");
		if (this.resumed) {
			this.collectionAdapter.notifyItemInserted(i);
			this.recyclerView.resetScrollState();
		} else {
			this.pendingUpdate = true;
		}
	}

	@Override
	public void onItemsAdded(int i, Collection collection) {
		Intrinsics.checkNotNullParameter(collection, "items");
		if (this.resumed) {
			// The range length comes from the collection size; e.g. 3 items added at 10 notify
			// positions 10 to 12.
			this.collectionAdapter.notifyItemRangeInserted(i, collection.size());
			this.recyclerView.resetScrollState();
		} else {
			this.pendingUpdate = true;
		}
	}

	@Override
	public void onItemRemoved(int i) {
		if (this.resumed) {
			this.collectionAdapter.notifyItemRemoved(i);
			this.recyclerView.resetScrollState();
		} else {
			this.pendingUpdate = true;
		}
	}

	@Override
	public void onItemChanged(int position, Object item) {
		Intrinsics.checkNotNullParameter((TaskBase<?>) item, "item");
		if (this.resumed) {
			// The item is passed as the change payload.
			this.collectionAdapter.notifyItemChanged(position, item);
			if (this.resumed) {
				this.recyclerView.resetScrollState();
			}
		} else {
			this.pendingUpdate = true;
		}
	}

	@Override
	public void onItemsReplaced(int i, Collection collection) {
		Intrinsics.checkNotNullParameter(collection, "items");
		if (this.resumed) {
			this.collectionAdapter.notifyItemRangeChanged(i, collection.size());
			this.recyclerView.resetScrollState();
		} else {
			this.pendingUpdate = true;
		}
	}

	@Override
	public void onItemsRetained(Collection collection) {
		Intrinsics.checkNotNullParameter(collection, "items");
		if (this.resumed) {
			// The whole retained list is treated as changed from position 0; e.g. 5 items notify
			// positions 0 to 4.
			this.collectionAdapter.notifyItemRangeChanged(0, collection.size());
			this.recyclerView.resetScrollState();
		} else {
			this.pendingUpdate = true;
		}
	}

	/**
	 * ON_ANY runs this on every lifecycle event.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_ANY)
	public final void onStateChanged() {
		// Removing the observer at DESTROYED stops further callbacks, and resumed then becomes
		// false below.
		if (this.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
			this.lifecycle.removeObserver(this);
		}
		this.resumed = this.lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
	}
}
