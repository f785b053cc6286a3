package unnamed;

/**
 * Passes the lifecycle of a list on to the manager of its source. The start page calls its
 * presenter's onLoad when the page starts, onStop when it resumes, onDestroy when it pauses, onStart
 * when it stops and refresh when its view goes (the lists replay onLoad and onStop to a source made
 * later). Subclasses hook into {@link #start}, {@link #updateItems}, {@link #clearActiveCategory},
 * {@link #stop} and {@link #release}, which run then.
 */
public class AdapterStateHolder implements DelegateManager {
    public final DelegateManager delegate;

    public AdapterStateHolder(DelegateManager delegate) {
        this.delegate = delegate;
    }

    public void start() {
        delegate.onLoad();
    }

    public void updateItems() {
        delegate.onStop();
    }

    public void clearActiveCategory() {
        delegate.onDestroy();
    }

    public void stop() {
        delegate.onStart();
    }

    public void release() {
        delegate.refresh();
    }

    @Override
    public final void onLoad() {
        start();
    }

    @Override
    public final void onStop() {
        updateItems();
    }

    @Override
    public final void onDestroy() {
        clearActiveCategory();
    }

    @Override
    public final void onStart() {
        stop();
    }

    @Override
    public final void refresh() {
        release();
    }

    @Override
    public void observeState(ResultCallback<Boolean> callback) {
        delegate.observeState(callback);
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }
}
