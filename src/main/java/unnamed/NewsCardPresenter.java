/*
 * Feed section that shows zero or one ad card and reports every change to observers as an insert,
 * change or remove at position 0. setCard and destroy turn card transitions into those events.
 * pause, resume, start and stop are forwarded to the card's logging, loading and show calls.
 * activate, deactivate and refresh delegate to static LifecycleCallbacks2 helpers with this
 * presenter. The reported state is always LOADED, and state listeners are ignored.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * List controller holding at most one card.
 */
public class NewsCardPresenter implements ChildSource, DelegateManager {
    public AdMobAd card;

    public final DataObserverNotifier observers = new DataObserverNotifier();

    public ViewHolderFactory owner;

    public NewsCardPresenter(ViewHolderFactory owner) {
        this.owner = owner;
    }

    @Override
    public ViewHolderFactory getPrimaryAdapter() {
        return owner;
    }

    @Override
    public ViewHolderFactory getSecondaryAdapter() {
        return null;
    }

    @Override
    public void attachTo(RecyclerView view, LinearLayoutManager layoutManager) {
        FeedUtils.attach(this, view, layoutManager);
    }

    public void setCard(AdMobAd card) {
        // Non-null to null reports removal of one item at 0, and null to non-null reports an
        // insertion. Non-null to non-null reports a change with the new item list. Null to null
        // sends nothing.
        if (this.card != null && card == null) {
            this.card = null;
            observers.notifyRemoved(0, 1);
        } else if (this.card == null && card != null) {
            this.card = card;
            observers.notifyInserted(0, getItems());
        } else if (this.card != null) {
            this.card = card;
            observers.notifyChanged(0, getItems());
        }
    }

    @Override
    public DelegateManager getController() {
        return this;
    }

    @Override
    public int getItemCount() {
        // Always 0 or 1, matching the size of getItems.
        return card != null ? 1 : 0;
    }

    @Override
    public List<ListItem2> getItems() {
        return card != null ? Collections.singletonList(card) : Collections.emptyList();
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver listener) {
        observers.observers.addObserver(listener);
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver listener) {
        observers.observers.removeObserver(listener);
    }

    @Override
    public void addStateListener(ChildSource.AdapterObserver listener) {

    }

    @Override
    public void removeStateListener(ChildSource.AdapterObserver listener) {

    }

    @Override
    public ChildSource.ControllerMode getState() {
        return ChildSource.ControllerMode.LOADED;
    }

    @Override
    public void refresh(ResultCallback<Boolean> callback) {
        LifecycleCallbacks2.refresh(this, callback);
    }

    @Override
    public void onPause() {
        if (card != null) {
            card.loggingDispatcher.pause(card);
        }
    }

    @Override
    public void onResume() {
        if (card != null) {
            card.loggingDispatcher.resume(card);
        }
    }

    @Override
    public void onStop() {
        if (card != null) {
            card.show();
        }
    }

    @Override
    public void activate() {
        LifecycleCallbacks2.stop(this);
    }

    @Override
    public void onStart() {
        if (card != null) {
            card.requestLoad();
        }
    }

    @Override
    public void destroy() {
        // Destroys the card and reports its removal. A second call does nothing.
        if (card != null) {
            card.release();
            card = null;
            // card is nulled before notifying, so observers that query getItems already see an
            // empty list.
            observers.notifyRemoved(0, 1);
        }
    }

    @Override
    public void deactivate() {
        LifecycleCallbacks2.destroy(this);
    }
}
