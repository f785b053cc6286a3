/*
 * Wraps a lifecycle owner in a zero-argument function whose invoke looks up the ProfileViewModel
 * for that owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the Hype users' view model (ProfileViewModel) for the given store owner, for use as a lazy initializer.
 */
public final class HypeUsersViewModelInitializer extends Lambda implements Function0 {
    public final LifecycleOwner $storeOwner;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    public HypeUsersViewModelInitializer(LifecycleOwner storeOwner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$storeOwner = storeOwner;
        this.$qualifier = null;
        this.$parameters = null;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Resolves the view model through CoroutineBuilders.getViewModel, passing the Kotlin class
        // of ProfileViewModel with the stored qualifier and parameters fields.
        LifecycleOwner storeOwner = this.$storeOwner;
        Function0 parameters = this.$parameters;
        return CoroutineBuilders.getViewModel(storeOwner, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), this.$qualifier, parameters);
    }
}
