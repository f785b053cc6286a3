/*
 * One-argument function that forwards a Boolean to an impression listener, built from the stored
 * reporter and ad, and then returns Unit. The argument must be a non-null Boolean and is checked
 * before it is forwarded.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToggleCallback2 extends Lambda implements Function1 {

    public final AdEventReporter target;
    public final FacebookNativeAd session;

    public ToggleCallback2(AdEventReporter target, FacebookNativeAd session) {
        super(1);
        this.target = target;
        this.session = session;
    }

    @Override
    public Object invoke(Object o) {
        Boolean checked = (Boolean) o;
        // A new listener is built on each invocation; nothing is kept between calls.
        Function1<Boolean, Unit> listener = MiscUtils.createImpressionListener(this.target, this.session);
        NullChecks.checkExpression(checked, "it");
        ((ConfirmItemAction) listener).invoke(checked);
        return Unit.INSTANCE;
    }
}
