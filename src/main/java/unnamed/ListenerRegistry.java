package unnamed;

/**
 * Both bind methods currently do nothing with the observer or the tab.
 */
public final class ListenerRegistry {

   public static void bindOnStart(LifecycleObservers.LifecycleObserver observer, BrowserTab tab) {
	}

   public static void bindOnStop(LifecycleObservers.LifecycleObserver observer, BrowserTab tab) {
	}
}
