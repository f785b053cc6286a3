package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelInitializer
        extends Lambda
        implements Function0 {

    public final LifecycleOwner storeOwner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public ViewModelInitializer(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        storeOwner = owner;
        // Qualifier and parameters are always stored as null whatever is passed, so invoke() resolves
        // the view model with neither.
        this.qualifier =  null;
        this.parameters =  null;
    }

    @Override
    public final Object invoke() {
        LifecycleOwner owner = storeOwner;
        // Resolves CropPhotoViewModel scoped to the owner the fragment passed in.
        return CoroutineBuilders.getViewModel(owner, Reflection.getOrCreateKotlinClass(CropPhotoViewModel.class), qualifier, parameters);
    }
}
