/*
 * Runnable that sets the visibility of the view returned by getResendVerificationSmsTips2 on a
 * ProfileVerifyPhoneFragment owner. Kind 0 shows the view when the value is true, and kind 1 hides
 * it with GONE when the value is false.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class VisibilityRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public VisibilityRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        int switchKind = this.kind;

        switch (switchKind) {
            case 0: {
                Boolean it = (Boolean) this.value;
                // The value must be a non-null Boolean; a false value leaves the view as it is.
                Intrinsics.checkNotNullExpressionValue(it, "visible");
                if (it) {
                    ProfileVerifyPhoneFragment.getResendVerificationSmsTips2((ProfileVerifyPhoneFragment) this.owner).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 1: {
                if (!(Boolean) this.value) {
                    ProfileVerifyPhoneFragment.getResendVerificationSmsTips2((ProfileVerifyPhoneFragment) this.owner).setVisibility(View.GONE);
                    return;
                }
                return;
            }
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }
}
