/*
 * Each invoke asks CoroutineBuilders.getViewModel for an EditProfileViewModel tied to owner,
 * passing no qualifier or parameters. EditProfileFragment passes itself as the owner and reaches
 * the result through its getViewModel.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Deferred factory for EditProfileFragment's lazy view model. It resolves EditProfileViewModel
 * against the given owner.
 */
public final class ViewModelProvider extends Lambda implements Function0 {
    public final LifecycleOwner owner;
    public final Qualifier qualifier;
    public final Function0 parameters;

    @Override
    public Object invoke() {
        return CoroutineBuilders.getViewModel(this.owner, Reflection.getOrCreateKotlinClass(EditProfileViewModel.class), null, null);
    }

    public ViewModelProvider(LifecycleOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        // qualifier and parameters are dropped here, leaving both fields null.
        this.qualifier = null;
        this.parameters = null;
    }
}
