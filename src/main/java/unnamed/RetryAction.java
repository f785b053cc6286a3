package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The snackbar's retry after a failed profile upload: saves again.
 */
public final class RetryAction implements Function0<Unit> {
    public final EditProfileFragment fragment;

    public RetryAction(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.getViewModel().onSaveClicked();
        return Unit.INSTANCE;
    }
}
