/*
 * Listener for boolean value changes, bound to a StatusController.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StatusChangeListener implements ValueObservable.Listener {
    public final StatusController owner;

    public StatusChangeListener(StatusController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(boolean value) {
        Function0<Unit> callback = owner.callback;
    }
}
