/*
 * Routes LiveData updates to a ProfileVerifyPhoneFragment, with kind choosing the action: 0 writes
 * the phone number into its text view, and 1 syncs the verification code field. Any other kind
 * throws a NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

public final class IndexedObserver<T> implements Observer {
    public final int kind;
    public final Object target;

    public IndexedObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                String phoneNumber = (String) obj;
                ProfileVerifyPhoneFragment fragment = (ProfileVerifyPhoneFragment) this.target;
                ((TextView) fragment.phoneNumber$delegate.getValue(fragment, ProfileVerifyPhoneFragment.$$delegatedProperties[0])).setText(phoneNumber);
                return;
            case 1:
                String code = (String) obj;
                // The text is set only when it differs, because setting it would fire the field's
                // TextWatcher again even for identical text.
                if (!Intrinsics.areEqual(ProfileVerifyPhoneFragment.getVerificationCodeView((ProfileVerifyPhoneFragment) this.target).getText().toString(), code)) {
                    ProfileVerifyPhoneFragment.getVerificationCodeView((ProfileVerifyPhoneFragment) this.target).setText(code);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
