package unnamed;

/**
 * Passes the lifecycle of a list on to the manager of its source. The start page calls its
 * presenter's onStart when the page starts, activate when it resumes, deactivate when it pauses, onStop
 * when it stops and destroy when its view goes (the lists replay onStart and activate to a source made
 * later). Subclasses hook into {@link #start}, {@link #updateItems}, {@link #clearActiveCategory},
 * {@link #stop} and {@link #release}, which run then.
 */
public class AdapterStateHolder implements DelegateManager {
    public final DelegateManager delegate;

    public AdapterStateHolder(DelegateManager delegate) {
        this.delegate = delegate;
    }

    public void start() {
        delegate.onStart();
    }

    public void updateItems() {
        delegate.activate();
    }

    public void clearActiveCategory() {
        delegate.deactivate();
    }

    public void stop() {
        delegate.onStop();
    }

    public void release() {
        delegate.destroy();
    }

    @Override
    public final void onStart() {
        start();
    }

    @Override
    public final void activate() {
        updateItems();
    }

    @Override
    public final void deactivate() {
        clearActiveCategory();
    }

    @Override
    public final void onStop() {
        stop();
    }

    @Override
    public final void destroy() {
        release();
    }

    @Override
    public void refresh(ResultCallback<Boolean> callback) {
        delegate.refresh(callback);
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
