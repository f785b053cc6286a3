/*
 * Zero-argument callback bound to a ProfileVerifyPhoneFragment. Kind 0 dismisses the current
 * snackbar and retries through the view model, and kind 1 dismisses it and cancels. Any other kind
 * throws NullPointerException on invoke.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReconnectAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public ReconnectAction(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind){
            // In both cases the snackbar is dismissed first, so it is gone before the view model
            // acts.
            case 0:
                ((ProfileVerifyPhoneFragment)this.target).getSnackBar2().dismissCurrent();
                ((ProfileVerifyPhoneFragment)this.target).getViewModel().retry();
                return Unit.INSTANCE;
            case 1:
                ((ProfileVerifyPhoneFragment)this.target).getSnackBar2().dismissCurrent();
                ((ProfileVerifyPhoneFragment)this.target).getViewModel().cancel();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
