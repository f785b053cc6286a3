package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The retry action of the phone-number screen's error snackbar: requests the code again.
 */
public final class RetryClickAction extends Lambda implements Function0 {
    public final PhoneNumberEntryFragment fragment;

    public RetryClickAction(PhoneNumberEntryFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        fragment.getViewModel().goNext();
        return Unit.INSTANCE;
    }
}
