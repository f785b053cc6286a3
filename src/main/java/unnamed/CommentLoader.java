package unnamed;

/**
 * The paging state of one comment list: the service and request it loads with, the cursors of
 * the current and the next page, and the mode of the running load and of the one asked for next.
 */
public class CommentLoader {
    /** Hears how the comment loads go. */
    public interface Listener {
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

    public CommentLoader(CommentService service, StringRecord config, Listener listener) {
        this.service = service;
        this.config = config;
        this.listener = listener;
    }
}
