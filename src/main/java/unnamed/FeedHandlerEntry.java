package unnamed;

/**
 * The item a feed handler is working on, with the request made for it.
 */
public class FeedHandlerEntry<I, R> {
    public final I item;
    public final R request;

    public FeedHandlerEntry(I item, R request) {
        this.item = item;
        this.request = request;
    }

    public I getItem() {
        return item;
    }
}
