package unnamed;

/**
 * Lifecycle and loading hooks. refresh reports through its callback whether it worked.
 */
public interface DelegateManager {
    void onStop();
    void activate();
    void deactivate();
    void refresh(ResultCallback<Boolean> callback);
    void onPause();
    void onResume();
    void destroy();
    void onStart();
}
