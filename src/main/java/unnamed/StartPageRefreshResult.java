package unnamed;

/**
 * Ends a start page refresh: when the presenter reports its state, the page's refresh listener
 * hears that the refresh finished.
 */
public final class StartPageRefreshResult implements ResultCallback<Boolean> {
    public final StartPageFragment fragment;
    public final PageRefreshListener listener;

    public StartPageRefreshResult(StartPageFragment fragment, PageRefreshListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean result) {
        listener.onRefreshFinished();
    }
}
