package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether free music is on: the start page's cards, which the platform hands over from the server
 * (the client announces that it takes free-music cards), hold an enabled free-music card.
 */
public class FreeMusicTracker implements EventDispatcher.Listener {
    public final SyncService syncService;
    public final CardsManager cards = AppContext.getCardsManager();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(cards.hasEnabledCard(FeedType.FREE_MUSIC));

    public FreeMusicTracker(SyncService syncService) {
        this.syncService = syncService;
        cards.addListener(this);
    }

    public void update() {
        boolean on = cards.hasEnabledCard(FeedType.FREE_MUSIC);
        if (enabled.getValue() != on) {
            enabled.setValue(on);
        }
    }

    @Override
    public void onAdded(FeedEntry item) {
        update();
    }

    @Override
    public void onRemoved(FeedEntry item) {
        update();
    }

    @Override
    public void onChanged(FeedEntry item) {
        update();
    }
}
