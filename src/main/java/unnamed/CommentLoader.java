package unnamed;

/**
 * The paging state of one comment list: the service and request it loads with, the cursors of
 * the current and the next page, and the mode of the running load and of the one asked for next.
 */
public class CommentLoader {
    /** Hears how the comment loads go. */
    public interface Listener {
        /** Both first pages are in; a page that failed is null. */
        void onLoaded(CommentsResponse hot, CommentsResponse latest);

        /** Neither first page could be loaded. */
        void onError(ApiError error);
    }

    public enum LoadMode {
        NONE
    }

    public final CommentService service;
    public final StringRecord config;
    public final Listener listener;
    public LoadMode state = LoadMode.NONE;
    public LoadMode pendingState = LoadMode.NONE;
    public String cursor;
    public String nextCursor;
    public CommentsResponse hotPage;
    public CommentsResponse latestPage;
    public int pagesDone;
    public ApiError lastError;

    public CommentLoader(CommentService service, StringRecord config, Listener listener) {
        this.service = service;
        this.config = config;
        this.listener = listener;
    }

    /**
     * Takes the outcome of one of the two first pages (hot or latest; null when it failed) and
     * tells the listener once both are in.
     */
    public void onPageDone(boolean hot, CommentsResponse page, ApiError error) {
        if (hot) {
            hotPage = page;
        } else {
            latestPage = page;
            if (page != null) {
                nextCursor = page.paging.lastId;
            }
        }
        if (page == null) {
            lastError = error;
        }
        if (++pagesDone < 2) {
            return;
        }
        if (hotPage == null && latestPage == null) {
            listener.onError(lastError);
        } else {
            listener.onLoaded(hotPage, latestPage);
        }
    }
}
