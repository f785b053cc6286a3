/*
 * Passes each result and each failure straight to the wrapped callback without changing them.
 */
package unnamed;

/** Hands a related-articles result on to the feed's article-collecting callback. */
public class RelatedCallback implements TaskCallback2 {
    public final ConfigHolder4 configHolder;
    public final TaskCallback2 callback;

    public RelatedCallback(ConfigHolder4 configHolder, TaskCallback2 callback) {
        this.configHolder = configHolder;
        this.callback = callback;
    }

    @Override
    public void onMessage(SectionItems message) {
        callback.onMessage(message);
    }

    @Override
    public void onFailed() {
        callback.onFailed();
    }
}
