/*
 * Holds a hash set of SaveCallback listeners, so a listener added twice is kept only once; the
 * static methods take a page-event observer and a tab.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry {

   public final Set<SaveCallback> listeners = new HashSet<>();

   public static void bindOnStart(PageEventSource.Listener observer, BrowserTab tab) {
	}

   public static void bindOnStop(PageEventSource.Listener observer, BrowserTab tab) {
	}
}
