package unnamed;

import java.util.List;

/** Receives a loaded page of items, or the news that loading failed. */
public interface LoadCallback2<T> {
    void onLoaded(List<T> items);

    void onFailure();
}
