package unnamed;

/**
 * Hears a page's refresh start and end, and, when it sits in the start page's registry
 * ({@link BooleanStateNotifier}), when the page becomes current or stops being current. The
 * registry also holds refresh-only listeners, so the two page-state calls do nothing unless a
 * listener wants them.
 */
public interface PageRefreshListener {
    void onRefreshStarted();

    void onRefreshFinished();

    default void onActivated() {
    }

    default void onDeactivated() {
    }
}
