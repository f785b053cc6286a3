package unnamed;

/**
 * Reloads the profile controller only when invoked with true.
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
            ((ProfileViewModel) this.fragment.viewModel.getValue()).controller.reload();
        }
        return Unit.INSTANCE;
    }
}
