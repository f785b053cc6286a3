/*
 * A one-argument Kotlin function. It takes a Boolean, builds an impression listener from the
 * stored reporter and ad, passes the Boolean to that listener and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdEventBinder extends Lambda implements Function1 {
    public final  AdEventReporter settings;
    public final  AdMobNativeAd callback;
    public AdEventBinder(AdEventReporter settings, AdMobNativeAd callback) {
        super(1);
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p) {
        Boolean it = (Boolean)p;
        // A new listener is built on every invocation and is not cached between calls.
        Function1<Boolean, Unit> listener = MiscUtils.createImpressionListener(settings, callback);
        // A null argument throws here, before the listener is invoked.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ((ConfirmItemAction)listener).invoke(it);
        return Unit.INSTANCE;
    }
}
