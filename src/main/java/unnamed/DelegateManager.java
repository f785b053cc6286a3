package unnamed;

/**
 * Lifecycle and loading hooks. observeState delivers Boolean state updates.
 */
public interface DelegateManager {
    void onStart();
    void onStop();
    void onDestroy();
    void observeState(ResultCallback<Boolean> callback);
    void onPause();
    void onResume();
    void refresh();
    void onLoad();
}
