package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class ViewModelInitializer
        extends fs9
        implements yq9 {

    public final LifecycleOwner storeOwner;
    public final Qualifier qualifier;
    public final yq9 parameters;

    public ViewModelInitializer(LifecycleOwner owner, Qualifier qualifier, yq9 parameters) {
        super(0);
        storeOwner = owner;
        // Qualifier and parameters are always stored as null whatever is passed, so c() resolves
        // the view model with neither.
        this.qualifier =  null;
        this.parameters =  null;
    }

    @Override
    public final Object c() {
        LifecycleOwner owner = storeOwner;
        Qualifier q = qualifier;
        yq9 p = parameters;
        // Resolves CropPhotoViewModel scoped to the owner the fragment passed in.
        return pc9.o0(owner, qs9.a(CropPhotoViewModel.class), q, p);
    }
}
