package unnamed;

/**
 * The lifecycle calls a list section gets from the page that shows it.
 */
public interface SectionLifecycle {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void activate();

    void deactivate();

    void destroy();
}
