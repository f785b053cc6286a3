package unnamed;

/**
 * Holds a presenter and a callback for comment loading events.
 */
public class ServiceBinding implements CommentLoader.Listener {
    public final CommentsPresenter repository;
    public final ResultCallback3 scheduler;

    public ServiceBinding(CommentsPresenter presenter, ResultCallback3 callback) {
        this.repository = presenter;
        this.scheduler = callback;
    }
}
