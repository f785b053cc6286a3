package unnamed;

/**
 * Holds a presenter and a callback for comment loading events.
 */
public class ServiceBinding implements CommentLoader.Listener {
    public final CommentListPresenter repository;
    public final ResultCallback scheduler;

    public ServiceBinding(CommentListPresenter presenter, ResultCallback callback) {
        this.repository = presenter;
        this.scheduler = callback;
    }
}
