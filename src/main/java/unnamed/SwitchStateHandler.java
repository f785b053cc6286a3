/*
 * Kotlin one-argument function that takes a Boolean, builds a listener from the reporter and click
 * handler through MiscUtils.createImpressionListener, and invokes it with that value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SwitchStateHandler extends Lambda implements Function1 {
    public final AdEventReporter reporter;

    public final AdClickHandler clickHandler;

    public SwitchStateHandler(AdEventReporter reporter, AdClickHandler clickHandler) {
        super(1);
        this.reporter = reporter;
        this.clickHandler = clickHandler;
    }

    @Override
    public Object invoke(Object p1) {
        Boolean it = (Boolean) p1;
        // A new listener is built on each call; it must be a ConfirmItemAction, or the cast below
        // throws.
        Function1<Boolean, Unit> function1 = MiscUtils.createImpressionListener(this.reporter, this.clickHandler);
        NullChecks.checkValue(it, "it");
        ((ConfirmItemAction) function1).invoke(it);
        return Unit.INSTANCE;
    }
}
