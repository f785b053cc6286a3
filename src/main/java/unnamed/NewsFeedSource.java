package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A feed section of publisher cards, one follow widget a card, shown in one placement and reported
 * under one page type and request id.
 */
public abstract class NewsFeedSource implements ChildSource {

    public final PublisherFollowWidget.PlacementType placement;

    public final AppConfig pageType;

    public final NewsFeedController feed;

    public final String requestId;

    public final List<ListItem2> items = new ArrayList<>();

    public final DataObserverNotifier notifier = new DataObserverNotifier();

    public final ListenerList<AdapterObserver> stateListeners = new ListenerList<>();

    public ControllerMode state = ControllerMode.LOADING;

    /** Where the source is shown: told when the source's cards changed. */
    public final Host host = new Host();

    public NewsFeedSource(PublisherFollowWidget.PlacementType placement, AppConfig pageType,
                          NewsFeedController feed, String requestId) {
        this.placement = placement;
        this.pageType = pageType;
        this.feed = feed;
        this.requestId = requestId;
    }

    public abstract ViewHolderFactory createPrimaryFactory();

    public abstract ViewHolderFactory createSecondaryFactory();

    public int getCardCount() {
        return items.size();
    }

    /**
     * Replaces the widgets with one for each card. Each card is a copy tagged with this source's
     * page type and request id, so the caller's cards are left as they are.
     */
    public void updateCards(Set<CardInfo> cards) {
        int oldCount = items.size();
        if (oldCount > 0) {
            items.clear();
            notifier.notifyRemoved(0, oldCount);
        }
        List<ListItem2> widgets = new ArrayList<>(cards.size());
        for (CardInfo card : cards) {
            CardInfo copy = CardInfo.copy(card, true);
            copy.extras.pageType = pageType;
            copy.extras.requestId = requestId;
            widgets.add(new PublisherFollowWidget(copy, feed, placement));
        }
        items.addAll(widgets);
        notifier.notifyInserted(0, widgets);
    }

    /** Listeners are told only on a real change of state. */
    public void setState(ControllerMode state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        for (AdapterObserver observer : stateListeners) {
            observer.onStateChanged(state);
        }
    }

    /** Without a loader of its own, a source answers with whether it is loaded. */
    public void reload(ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(state == ControllerMode.LOADED);
        }
    }

    public boolean isAvailable() {
        return getCardCount() > 0;
    }

    /** Drops what the source registered with the feed; the base registers nothing. */
    public void unregisterListener() {
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return createPrimaryFactory();
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        return createSecondaryFactory();
    }

    @Override
    public void addStateListener(AdapterObserver observer) {
        stateListeners.add(observer);
    }

    @Override
    public void removeStateListener(AdapterObserver observer) {
        stateListeners.remove(observer);
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        FeedUtils.attach(this, recyclerView, layoutManager);
    }

    @Override
    public DelegateManager getController() {
        // No lifecycle of its own.
        return null;
    }

    @Override
    public ControllerMode getState() {
        return state;
    }

    @Override
    public void addListener(ItemObserver listener) {
        notifier.observers.add(listener);
    }

    @Override
    public void removeListener(ItemObserver listener) {
        notifier.observers.remove(listener);
    }

    @Override
    public List<ListItem2> getItems() {
        // A copy, so callers cannot change the source's list.
        return new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Passes a changed source's current state on to the state listeners, even when unchanged. */
    public class Host {
        public void onSourceChanged(ChildSource source) {
            ControllerMode mode = source.getState();
            for (AdapterObserver observer : stateListeners) {
                observer.onStateChanged(mode);
            }
        }
    }
}
