package unnamed;

/**
 * Tells a feed list, once the disk caches are loaded, whether the file cache is there: without it
 * hidden galleries are left out.
 */
public class ReadyListener implements Runnable {
    public final FeedItemList list;

    public ReadyListener(FeedItemList list) {
        this.list = list;
    }

    @Override
    public void run() {
        onReady(AppUtils2.getHolder(true) != null);
    }

    public void onReady(boolean cacheAvailable) {
        list.showHidden = cacheAvailable;
    }
}
