/*
 * A media presenter that passes one id, taken once from NotificationHelper.nextId() when the class
 * loads, to its base class and returns that same id as its current mode.
 */
package unnamed;

public class CacheRequest extends BaseMediaPresenter {

    /**
     * Shared by every instance, because static initialisation runs once per class load.
     */
    public static final int defaultMask = NotificationHelper.nextId();

    public CacheRequest(NewsFeedController newsFeedController, MediaItem mediaItem, PresenterFactory presenterFactory) {
        super(defaultMask, newsFeedController, mediaItem, presenterFactory, null, null);
    }

    @Override
    public int getCurrentMode() {
        return defaultMask;
    }
}
