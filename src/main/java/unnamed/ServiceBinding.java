package unnamed;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The list is rebuilt from the two first pages: a "hot" and a "latest" section, each under its
     * header, or a placeholder row when both are empty. Ignored once a newer load has started.
     */
    @Override
    public void onLoaded(CommentsResponse hot, CommentsResponse latest) {
        if (repository.loadListener != this) {
            return;
        }
        repository.clearEntries();
        List<ListEntry> rows = new ArrayList<>();
        if (hot != null && !hot.comments.isEmpty()) {
            rows.add(new SectionHeader("hot"));
            rows.addAll(repository.buildEntries(hot, 1, "hot"));
        }
        if (latest != null && !latest.comments.isEmpty()) {
            rows.add(new SectionHeader("latest"));
            rows.addAll(repository.buildEntries(latest, 2, "latest"));
        }
        if (rows.isEmpty()) {
            rows.add(new PlaceholderRow());
        }
        repository.entries.addAll(rows);
        repository.notifier.notifyInserted(0, new ArrayList<ListItem2>(rows));
        if (scheduler != null) {
            scheduler.onResult(Boolean.TRUE);
        }
    }

    @Override
    public void onError(ApiError error) {
        if (repository.loadListener != this) {
            return;
        }
        repository.clearEntries();
        if (scheduler != null) {
            scheduler.onResult(Boolean.FALSE);
        }
    }
}
