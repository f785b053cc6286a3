package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Moves on to the Hype users only when invoked with true (contacts access granted).
 */
public final class OwnerToggleAction extends Lambda implements Function1 {
    public final ContactsAccessFragment fragment;

    public OwnerToggleAction(ContactsAccessFragment contactsAccessFragment) {
        super(1);
        this.fragment = contactsAccessFragment;
    }

    @Override
    public Object invoke(Object obj) {
        // Throws if the argument is not a Boolean.
        if (((Boolean) obj).booleanValue()) {
            ((ProfileViewModel) this.fragment.viewModel.getValue()).userProfileNavigation.showHypeUsers();
        }
        return Unit.INSTANCE;
    }
}
