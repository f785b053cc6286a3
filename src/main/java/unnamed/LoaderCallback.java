package unnamed;

/**
 * Waits for the news feed loader's config item and hands it to the emitter of the single that
 * asked for it (see ContentLoader.subscribe).
 */
public class LoaderCallback implements ResultListener6<ConfigItem> {
    public final ContentLoader owner;
    public final BidEmitter<ConfigItem> emitter;

    public LoaderCallback(ContentLoader owner, BidEmitter<ConfigItem> emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onItem(ConfigItem item) {
        emitter.onSuccess(item);
    }

    @Override
    public void onDone() {
    }
}
