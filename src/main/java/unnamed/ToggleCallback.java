/*
 * A Boolean callback that enables and then starts the presenter on true and disables it on false;
 * it returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToggleCallback extends Lambda implements Function1 {
    public final Presenter presenter;

    public Object invoke(Object value) {
        // Unboxing throws NullPointerException if the value is null.
        boolean b = ((Boolean) value).booleanValue();
        if (b) {
        	presenter.enable();
           presenter.start();
        } else {
        	presenter.disable();
        }

        return Unit.INSTANCE;
    }

    public ToggleCallback(Presenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
