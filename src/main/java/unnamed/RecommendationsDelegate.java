package unnamed;

/**
 * The per-use lifecycle part of a news feed section: it remembers whether the section's page is
 * started and resumed.
 */
public class RecommendationsDelegate implements DelegateManager {
    public boolean started;
    public boolean resumed;

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDestroy() {
        started = false;
        resumed = false;
    }

    @Override
    public void observeState(ResultCallback<Boolean> callback) {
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
    public void refresh() {
    }

    @Override
    public void onLoad() {
    }
}
