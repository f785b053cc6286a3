package unnamed;

/**
 * Stand-in for the ads library's app event listener: an ad sends a named event with a string of
 * data.
 */
public interface AppEventCallback {
    void onAppEvent(String name, String data);
}
