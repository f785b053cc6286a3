package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class ViewModelProvider extends fs9 implements yq9 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final yq9 parameters;

    @Override
    public Object c() {
        // Resolves the EditProfileViewModel scoped to the owner.
        return CoroutineBuilders.resolveViewModel(this.owner, qs9.a(EditProfileViewModel.class), this.qualifier, this.parameters);
    }

    public ViewModelProvider(LifecycleOwner owner, Qualifier qualifier, yq9 parameters) {
        super(0);
        this.owner = owner;
        // Like the other provider, the arguments passed in are dropped in favour of null.
        this.qualifier = null;
        this.parameters = null;
    }
}
