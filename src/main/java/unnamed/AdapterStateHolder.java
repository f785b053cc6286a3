package unnamed;

/**
 * Passes the lifecycle of a list on to the manager of its source. Subclasses hook into
 * {@link #start}, {@link #stop} and {@link #release}, which run on start, stop and destroy.
 */
public class AdapterStateHolder implements DelegateManager {
    public final DelegateManager delegate;

    public AdapterStateHolder(DelegateManager delegate) {
        this.delegate = delegate;
    }

    public void start() {
        delegate.onStart();
    }

    public void stop() {
        delegate.onStop();
    }

    public void release() {
        delegate.onDestroy();
    }

    @Override
    public final void onStart() {
        start();
    }

    @Override
    public final void onStop() {
        stop();
    }

    @Override
    public final void onDestroy() {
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

    @Override
    public void refresh() {
        delegate.refresh();
    }

    @Override
    public void onLoad() {
        delegate.onLoad();
    }
}
