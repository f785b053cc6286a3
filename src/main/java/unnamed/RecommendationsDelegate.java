package unnamed;

/**
 * The per-use lifecycle part of a news feed section: it keeps two flags that the lifecycle calls
 * set (nothing reads them).
 */
public class RecommendationsDelegate implements DelegateManager {
    public boolean started;
    public boolean resumed;

    @Override
    public void onStop() {
        started = true;
    }

    @Override
    public void activate() {
        started = false;
    }

    @Override
    public void deactivate() {
        started = false;
        resumed = false;
    }

    @Override
    public void refresh(ResultCallback<Boolean> callback) {
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onStart() {
    }
}
