/*
 * Wraps a child feed source and adds feed-level state held in a FeedController: the item list,
 * data observers, ads and update notifications. Each lifecycle call (start, stop, pause, resume,
 * activate, deactivate, destroy, refresh) passes through to the child's controller when the child
 * has one, and also acts on the FeedController or its ads. The order differs per call. Item counts
 * and lists come from the controller, not the child. Two lazily built StreamSetupTask values serve
 * as the primary and secondary adapters.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class FeedPresenter implements DelegateManager, ChildSource, ConfigHolder5 {

    public final FeedController controller;
    public final DataObserverNotifier eventBus;
    public final ChildSource delegate;
    public final LazyValue<MergedList> backwardPager;
    public final LazyValue<MergedList> forwardPager;

    public FeedPresenter(ChildSource feed, FeedController feedController) {
        delegate = feed;
        // The instance built with true backs getSecondaryAdapter, and the one built with false
        // backs getPrimaryAdapter.
        forwardPager = new StreamSetupTask(this, feed, true);
        backwardPager = new StreamSetupTask(this, feed, false);
        // Item observers added to this presenter go into this notifier's list, not to the child
        // feed.
        eventBus = feedController.dataNotifier;
        controller = feedController;
        // Undone in destroy(), which removes this observer again.
        feed.addListener(feedController.itemObserver);
    }

    @Override
    public int getItemCount() {
        List<?> items = controller.items;
        return items.size();
    }

    @Override
    public List<ListItem2> getItems() {
        // Read-only view that follows later changes to the controller's list; it is not a
        // snapshot.
        return Collections.unmodifiableList(controller.items);
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver observer) {
        eventBus.observers.add(observer);
    }

    @Override
    public ViewHolderFactory getPrimaryAdapter() {
        return backwardPager.get();
    }

    @Override
    public void onStop() {
        // Items picked by DefaultItemFilter are removed before the child is stopped.
        controller.removeItems(controller.findItems(DefaultItemFilter.INSTANCE));
        // The child may have no controller; null means there is nothing to pass on.
        DelegateManager manager = delegate.getController();
        if (manager != null) {
            manager.onStop();
        }
    }

    @Override
    public ViewHolderFactory getSecondaryAdapter() {
        return forwardPager.get();
    }

    @Override
    public void activate() {
        DelegateManager manager = delegate.getController();
        if (manager != null) {
            manager.activate();
        }
        // The child is activated first, and then the controller is stopped and flagged; deactivate
        // clears the flag before it deactivates the child.
        controller.stop();
        controller.stopped = true;
    }

    @Override
    public void deactivate() {
        FeedController fc = controller;
        // Clears stopped, cancels pending updates, detaches from the ad repository and drops
        // removable items before the child is destroyed.
        fc.stopped = false;
        fc.cancelUpdates();
        fc.adProvider.repository.listeners.remove(fc.updateNotifier);
        fc.removeItems(fc.findItems(FeedController::isRemovable));

        DelegateManager dm = delegate.getController();
        if (dm != null) {
            dm.deactivate();
        }
    }

    @Override
    public void refresh(ResultCallback<Boolean> cb) {
        // Without a child controller the callback is never invoked.
        DelegateManager fc = delegate.getController();
        if (fc != null) {
            fc.refresh(cb);
        }
    }

    @Override
    public void addStateListener(ChildSource.AdapterObserver listener) {
        // State listeners go straight to the child, unlike item observers, which go to eventBus.
        delegate.addStateListener(listener);
    }

    @Override
    public void removeStateListener(ChildSource.AdapterObserver listener) {
        delegate.removeStateListener(listener);
    }

    @Override
    public void attachTo(RecyclerView feedView, LinearLayoutManager lm) {
        FeedUtils.attach(this, feedView, lm);
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver observer) {
        eventBus.observers.remove(observer);
    }

    @Override
    public void onPause() {
        DelegateManager dl = delegate.getController();
        if (dl != null) {
            dl.onPause();
        }

        // Each ad's logging dispatcher is paused after the child pauses; onResume resumes them in
        // the same order.
        for (AdMobAd ad : controller.getAds()) {
            AdMobAd.AdLoggingDispatcher dispatcher = ad.loggingDispatcher;

            dispatcher.pause(ad);
        }
    }

    @Override
    public void onResume() {
        DelegateManager dl = delegate.getController();
        if (dl != null) {
            dl.onResume();
        }
        for (AdMobAd ad : controller.getAds()) {
            AdMobAd.AdLoggingDispatcher dispatcher = ad.loggingDispatcher;

            dispatcher.resume(ad);
        }
    }

    @Override
    public DelegateManager getController() {
        // The presenter is its own controller, so callers that reach lifecycle methods through
        // getController() land on the methods above.
        return this;
    }

    @Override
    public void destroy() {
        // Observers are notified before the controller detaches from the child feed and from the
        // update notifier. The child's destroy runs only afterwards.
        controller.itemObserver.notifyChanged(0);
        delegate.removeListener(controller.itemObserver);
        FeedUpdateNotifier notifier = this.controller.updateNotifier;
        notifier.listeners.remove(this.controller);
        this.controller.cancelUpdates();

        DelegateManager manager = delegate.getController();
        if (manager != null) {
            manager.destroy();
        }
    }

    @Override
    public void onStart() {
        DelegateManager manager = delegate.getController();
        if (manager != null) {
            manager.onStart();
        }
        for (AdMobAd ad : controller.getAds()) {
            // Every ad is asked to load again on each start.
            ad.requestLoad();
        }
    }

    @Override
    public ChildSource.ControllerMode getState() {
        // State comes from the child alone.
        return delegate.getState();
    }
}
