package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler of an ad view: reports the click of the ad to its reporter.
 */
public final class AdClickListener2 extends Lambda implements Function1 {
    public final AdEventReporter reporter;
    public final ExpiringItem ad;

    public AdClickListener2(AdEventReporter reporter, ExpiringItem ad) {
        super(1);
        this.reporter = reporter;
        this.ad = ad;
    }

    @Override
    public Object invoke(Object view) {
        reporter.onAdClicked(ad);
        return Unit.INSTANCE;
    }
}
