package unnamed;

import java.util.List;

/**
 * A presenter of a loaded list (ListPresenter's second meaning): its load callback.
 */
public final class ListPresenter2 {
    private ListPresenter2() {
    }

    public interface LoadCallback extends ListLoader.Callback {
        void onLoaded(List items);
    }
}
