package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
        ArgsHolder2 it = (ArgsHolder2) args;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ProfileViewModel((EnterPhoneNumberNavigator) scope.get(Reflection.a(EnterPhoneNumberNavigator.class), null, null), (HypeSdkInitializer) scope.get(Reflection.a(HypeSdkInitializer.class), null, null), (PhoneAuthState) scope.get(Reflection.a(PhoneAuthState.class), null, null), (NetworkDependency) scope.get(Reflection.a(NetworkDependency.class), null, null));
    }
}
