/*
 * Base RecyclerView holder that follows an item's lifecycle through two flags. active is driven by
 * the ItemGroup controller's onActive and onInactive, and attached is set once a RecyclerView is
 * given. Tracking starts when the holder becomes active while attached, or attached while active.
 * Its LayoutTracker then registers the holder with the item's AnimatedChangeDispatcher, deferring
 * until a layout pass if the view is not yet in a window. The same state sets a priority, read
 * through ItemContext.size(). bind must come before setRecyclerView and
 * onDetachedFromRecyclerView, which dereference item.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderBase extends RecyclerView.ViewHolder implements ItemStateController.StateListener, ListItem2.ChangeListener {
    public static final Rect TEMP_RECT = new Rect();
    public final LayoutTracker layoutTracker;
    public final ItemContext priorityProvider;
    /**
     * Set by onActive and cleared by onInactive, both of which are called by the group controller.
     */
    public boolean active;
    /**
     * Set by the first setRecyclerView and cleared by onDetachedFromRecyclerView for the same
     * RecyclerView.
     */
    public boolean attached;
    public ItemGroup group;
    public ListItem2 item;
    public RecyclerView recyclerView;

    public ViewHolderBase(View view) {
        super(view);
        this.priorityProvider = new ItemContext();
        this.layoutTracker = new LayoutTracker(this);
    }

    public void onItemBound(ListItem2 listItem2) {
    }

    public void onTrackingStopped() {
    }

    public void onUnbound() {
    }

    /**
     * Drops the old binding, including its controller listener and active state, before attaching
     * the new one.
     */
    public void rebind(ListItem2 listItem2, ItemGroup itemGroup) {
        unbind();
        attach(listItem2, itemGroup);
    }

    public final void bind(ListItem2 listItem2, ItemGroup itemGroup) {
        ListItem2 listItem22 = this.item;
        // A first bind, or one after unbind cleared the fields, attaches directly, because unbind
        // dereferences group.
        if (listItem22 == null || this.group == null) {
            attach(listItem2, itemGroup);
        } else {
            rebind(listItem2, itemGroup);
        }
        this.item = listItem2;
        this.group = itemGroup;
    }

    public final void attach(ListItem2 listItem2, ItemGroup itemGroup) {
        // The listener is registered and item is set before onItemBound and onActive, since
        // resumeTracking reads item.container.
        this.group = itemGroup;
        itemGroup.controller.listeners.add(this);
        this.item = listItem2;
        onItemBound(this.item);
        if (this.group.isAttached()) {
            onActive();
        }
    }

    public final void unbind() {
        // Whether the group was attached is read before group is cleared, so onInactive runs only
        // when it was.
        boolean isAttached = this.group.isAttached();
        this.group.controller.listeners.remove(this);
        this.group = null;
        if (isAttached) {
            onInactive();
        }
        onUnbound();
        this.item = null;
    }

    @Override
    public void onActive() {
        // Repeated calls are ignored. Tracking resumes only if a RecyclerView was already
        // attached, while the priority is recomputed in both cases.
        if (!this.active) {
            this.active = true;
            if (this.attached) {
                resumeTracking();
            }
            updatePriority();
        }
    }

    @Override
    public void onInactive() {
        if (this.active) {
            this.active = false;
            // When not attached, only the flag changes; when attached, the priority drops to -10
            // and tracking stops.
            if (this.attached) {
                updatePriority();
                if (this.recyclerView != null) {
                    this.layoutTracker.unregister();
                }
                onTrackingStopped();
            }
        }
    }

    public void resumeTracking() {
        updatePriority();
        if (this.recyclerView != null) {
            this.layoutTracker.setObserver(this.item.container);
        }
    }

    /**
     * Example: active with a RecyclerView and two helper observers gives 10, the same with no
     * observers gives 0, and inactive or without a RecyclerView gives -10.
     */
    public final void updatePriority() {
        if (this.recyclerView == null || !this.active) {
            this.priorityProvider.priority = -10;
        } else if (this.item.helper.observers.size() > 0) {
            this.priorityProvider.priority = 10;
        } else {
            this.priorityProvider.priority = 0;
        }
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView2) {
        // Only a detach from the current RecyclerView clears attached. The item listener is
        // removed and the priority refreshed in every case, so item must be bound.
        if (this.attached && recyclerView2 == this.recyclerView) {
            this.attached = false;
            if (this.active) {
                if (this.recyclerView != null) {
                    this.layoutTracker.unregister();
                }
                this.recyclerView = null;
                onTrackingStopped();
            }
        }
        this.item.listeners.removeListener(this);
        refreshPriority();
    }

    public void setRecyclerView(RecyclerView recyclerView2) {
        RecyclerView recyclerView3 = this.recyclerView;
        this.recyclerView = recyclerView2;
        // When already attached and active, tracking moves from the old RecyclerView to the item's
        // container. A first call instead marks the holder attached and resumes tracking if it is
        // active.
        if (this.attached) {
            if (this.active) {
                if (recyclerView3 != null) {
                    this.layoutTracker.unregister();
                }
                if (this.recyclerView != null) {
                    this.layoutTracker.setObserver(this.item.container);
                }
            }
        } else {
            this.attached = true;
            if (this.active) {
                resumeTracking();
            }
        }
        updatePriority();
        // Registers for item changes so onChanged can re-point the tracker, which needs a bound
        // item.
        this.item.listeners.addListener(this);
    }

    @Override
    public void onChanged(AnimatedChangeDispatcher animatedChangeDispatcher) {
        // The tracker is cleared first and is re-registered with the new dispatcher only while
        // attached.
        this.layoutTracker.unregister();
        if (this.attached) {
            this.layoutTracker.setObserver(animatedChangeDispatcher);
        }
    }

    public final boolean isVisibleOnScreen(Rect rect) {
        // False when the view has no parent; otherwise rect receives the visible area in global
        // coordinates.
        return this.itemView.getParent() != null && this.itemView.getGlobalVisibleRect(rect);
    }

    public void refreshPriority() {
        updatePriority();
    }

    /**
     * Registers its holder with one AnimatedChangeDispatcher. The dispatcher's scroll and adapter
     * listeners are added for the first holder and removed after the last.
     */
    public static class LayoutTracker implements View.OnLayoutChangeListener {
        public final ViewHolderBase holder;
        public AnimatedChangeDispatcher observer;
        public boolean registered;

        public LayoutTracker(ViewHolderBase viewHolderBase) {
            this.holder = viewHolderBase;
        }

        public void setObserver(AnimatedChangeDispatcher animatedChangeDispatcher) {
            AnimatedChangeDispatcher animatedChangeDispatcher2 = this.observer;
            // Setting the same dispatcher does nothing. A different one first unregisters the old
            // one, then registers at once if ExternalAppChecker.isAttachedToWindow reports the
            // item view in a window, or otherwise after the next layout.
            if (animatedChangeDispatcher2 != animatedChangeDispatcher) {
                if (animatedChangeDispatcher2 != null) {
                    unregister();
                }
                this.observer = animatedChangeDispatcher;
                onVisibleChanged(ExternalAppChecker.isAttachedToWindow(this.holder.itemView));
            }
        }

        public final void onVisibleChanged(boolean visible) {
            AnimatedChangeDispatcher animatedChangeDispatcher = this.observer;
            if (animatedChangeDispatcher != null) {
                if (visible) {
                    // registered keeps the holder from being added twice, and the RecyclerView
                    // must have an adapter at this point.
                    if (!this.registered) {
                        this.registered = true;
                        ViewHolderBase viewHolderBase = this.holder;
                        // The first tracked holder starts listening to the list.
                        if (animatedChangeDispatcher.holders.isEmpty()) {
                            animatedChangeDispatcher.recyclerView.addOnScrollListener(animatedChangeDispatcher.scrollListener);
                            RecyclerView.Adapter adapter = animatedChangeDispatcher.recyclerView.getAdapter();
                            Checks.checkNotNull(adapter);
                            adapter.registerAdapterDataObserver(animatedChangeDispatcher.dataObserver);
                        }
                        animatedChangeDispatcher.holders.put(viewHolderBase.item, viewHolderBase);
                        ListItem2 listItem2 = viewHolderBase.item;
                        Checks.checkNotNull(listItem2);
                        animatedChangeDispatcher.onHolderChanged(listItem2, viewHolderBase);
                    }
                } else {
                    // Not yet visible: the tracker waits for one layout change, which removes this
                    // listener and retries as visible.
                    this.holder.itemView.addOnLayoutChangeListener(this);
                }
            }
        }

        public final void unregister() {
            if (this.observer != null) {
                this.holder.itemView.removeOnLayoutChangeListener(this);
                AnimatedChangeDispatcher animatedChangeDispatcher = this.observer;
                ViewHolderBase viewHolderBase = this.holder;
                // Only a holder the dispatcher still maps is removed, keyed by its item, and
                // reported through onHolderChanged.
                if (animatedChangeDispatcher.holders.containsValue(viewHolderBase)) {
                    ListItem2 listItem2 = viewHolderBase.item;
                    animatedChangeDispatcher.holders.remove(listItem2);
                    // The last tracked holder stops listening to the list.
                    if (animatedChangeDispatcher.holders.isEmpty()) {
                        animatedChangeDispatcher.recyclerView.removeOnScrollListener(animatedChangeDispatcher.scrollListener);
                        RecyclerView.Adapter adapter = animatedChangeDispatcher.recyclerView.getAdapter();
                        Checks.checkNotNull(adapter);
                        adapter.unregisterAdapterDataObserver(animatedChangeDispatcher.dataObserver);
                    }
                    Checks.checkNotNull(listItem2);
                    animatedChangeDispatcher.onHolderChanged(listItem2, viewHolderBase);
                }
                this.registered = false;
                this.observer = null;
            }
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            this.holder.itemView.removeOnLayoutChangeListener(this);
            onVisibleChanged(true);
        }
    }

    public interface ItemClickListener {
        void onItemAttached(RecyclerView recyclerView, ListItem2 listItem2);
    }

    /**
     * Exposes the priority as ImageLoader.SizeProvider.size(), starting at -10 like an inactive
     * holder.
     */
    public static class ItemContext implements ImageLoader.SizeProvider {
        public int priority;

        private ItemContext() {
            this.priority = -10;
        }

        @Override
        public int size() {
            return this.priority;
        }
    }
}
