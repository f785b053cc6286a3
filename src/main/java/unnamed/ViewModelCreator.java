/*
 * Zero-argument factory for the fragment's lazy code watcher. Each call builds a new
 * VerifyPhoneViewModel around this creator, which holds the fragment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelCreator extends Lambda implements Function0 {
    public final ProfileVerifyPhoneFragment fragment;

    public ViewModelCreator(ProfileVerifyPhoneFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return new VerifyPhoneViewModel(this);
    }
}
