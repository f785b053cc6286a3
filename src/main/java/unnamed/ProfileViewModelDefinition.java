/*
 * Makes a new ProfileViewModel on each call, asking the receiver scope for four dependencies by
 * their Kotlin class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a ProfileViewModel from dependencies looked up in the receiver, in constructor order.
 */
public final class ProfileViewModelDefinition extends Lambda implements Function2 {
    public static final ProfileViewModelDefinition INSTANCE = new ProfileViewModelDefinition();

    public ProfileViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        ObservableFormat scope = (ObservableFormat) receiver;
        // The casts run before the null checks, so an argument of the wrong type throws
        // ClassCastException first; the argument is checked but never passed on.
        ArgsHolder2 it = (ArgsHolder2) args;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each dependency is asked for with no qualifier and no parameters, and the lookups must
        // stay in constructor order: navigator, SDK initializer, auth state, then network.
        return new ProfileViewModel((EnterPhoneNumberNavigator) scope.get(Reflection.getOrCreateKotlinClass(EnterPhoneNumberNavigator.class), null, null), (HypeSdkInitializer) scope.get(Reflection.getOrCreateKotlinClass(HypeSdkInitializer.class), null, null), (PhoneAuthState) scope.get(Reflection.getOrCreateKotlinClass(PhoneAuthState.class), null, null), (NetworkDependency) scope.get(Reflection.getOrCreateKotlinClass(NetworkDependency.class), null, null));
    }
}
