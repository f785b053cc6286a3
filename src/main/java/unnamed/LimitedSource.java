package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the items of another source at most {@code limit} at a time; the rest wait for the
 * next request, which they answer without asking the wrapped source again.
 */
public class LimitedSource<T> implements DataSource4<T> {
    public final DataSource4<T> source;
    public final int limit;
    public final List<T> pending = new ArrayList<>();

    public LimitedSource(DataSource4<T> source, int limit) {
        this.source = source;
        this.limit = limit;
    }

    @Override
    public boolean hasMore() {
        return !pending.isEmpty() || source.hasMore();
    }

    @Override
    public List<T> getItems() {
        if (pending.isEmpty()) {
            pending.addAll(source.getItems());
        }
        int count = Math.min(limit, pending.size());
        List<T> batch = new ArrayList<>(pending.subList(0, count));
        pending.subList(0, count).clear();
        return batch;
    }

    @Override
    public void setListener(DataListener listener) {
        source.setListener(listener);
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        if (!pending.isEmpty()) {
            listener.onProgress(Math.min(limit, pending.size()));
            return;
        }
        source.setProgressListener(listener);
    }
}
