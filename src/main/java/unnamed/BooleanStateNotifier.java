/*
 * Observes a lifecycle stream of Boolean events and stores the latest value. Each true event is
 * passed on as onActivated and each false event as onDeactivated to every registered listener, in
 * the order the listeners were added.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class BooleanStateNotifier implements androidx.lifecycle.Observer<Object> {

    public boolean value;
    public final Set<PageRefreshListener> listeners = new LinkedHashSet<>();

    @Override
    public void onChanged(Object eventType) {
        Boolean event = (Boolean) eventType;

        if (event == true) {
            value = true;
            for (PageRefreshListener listener : listeners) {
                listener.onActivated();
            }
        } else if (event == false) {
            value = false;
            for (PageRefreshListener listener : listeners) {
                listener.onDeactivated();
            }
        }
    }
}
