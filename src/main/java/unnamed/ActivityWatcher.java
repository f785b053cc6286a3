/*
 * Relays foreground and background changes to registered lifecycle listeners. A ForegroundObserver
 * receives a boolean and calls onForeground or onBackground on every listener in the shared
 * listeners list.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

import java.util.Iterator;

public class ActivityWatcher implements LifecycleListenerSet {
    public final OperaMainActivity activity;
    public final ListenerList<LifecycleListenerSet.Listener> listeners = new ListenerList<>();

    public ForegroundRegistry.Listener foregroundObserver;

    public ActivityWatcher(OperaMainActivity activity) {
        this.activity = activity;
    }

    public class ForegroundObserver implements ForegroundRegistry.Listener {
        public ForegroundObserver() {
        }

        @Override
        public void onChanged(boolean inForeground) {
            // When the value is true, the listener list is walked calling onForeground; when it is
            // false, it is walked calling onBackground. If the list is empty, either branch
            // returns at once.
            if (inForeground) {
                Iterator<LifecycleListenerSet.Listener> iterator = listeners.iterator();
                while (true) {
                    // The loop exits only when hasNext reports false, and that ends onChanged.
                    ListenerList.ListenerIterator it = (ListenerList.ListenerIterator) iterator;
                    if (!it.hasNext()) {
                        return;
                    }
                    ((LifecycleListenerSet.Listener) it.next()).onForeground();
                }
            } else {
                Iterator<LifecycleListenerSet.Listener> iterator2 = listeners.iterator();
                while (true) {
                    ListenerList.ListenerIterator it = (ListenerList.ListenerIterator) iterator2;
                    if (!it.hasNext()) {
                        return;
                    }
                    ((LifecycleListenerSet.Listener) it.next()).onBackground();
                }
            }
        }
    }
}
