package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmItemAction extends Lambda implements Function1 {
    public final AdEventReporter presenter;
    public final ExpiringItem item;
    public ConfirmItemAction(AdEventReporter presenter, ExpiringItem item) {
        super(1);
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public Object invoke(Object value) {
        // A false value returns null and leaves the item alone. A true value reports the item
        // shown first, then clicked.
        boolean confirm = (Boolean)value;
        ExpiringItem confirmableItem = confirm ? this.item : null;
        if (confirmableItem == null) {
            return null;
        } else {
            presenter.onAdShown(confirmableItem);
            presenter.onAdClicked(confirmableItem);
            return Unit.INSTANCE;
        }
    }
}
