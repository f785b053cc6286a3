package unnamed;

import java.util.Set;

/**
 * The feed controllers that take the feed's ad updates: when the ad cache gets ads, they place
 * them.
 */
public class FeedUpdateNotifier implements TaskCollection.Listener {
    public final ListenerList<FeedController> listeners = new ListenerList<>();

    @Override
    public void onChanged(boolean wasEmpty, Set<AdSpaceType> spaces) {
        for (FeedController controller : listeners) {
            if (spaces.contains(controller.space)) {
                controller.schedulePlaceAds();
            }
        }
    }

    @Override
    public void onReset() {
    }
}
