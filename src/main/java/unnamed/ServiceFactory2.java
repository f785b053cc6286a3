package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactory2 extends Lambda implements Function2 {

    public static final ServiceFactory2 INSTANCE = new ServiceFactory2();

    public ServiceFactory2() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ObservableFormat scope = (ObservableFormat)p1;
        ArgsHolder2 params = (ArgsHolder2)p2;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Builds the view model from four dependencies resolved from scope by class with no
        // qualifier or parameters. params is only null-checked.
        return (Object)new EnterPhoneNumberViewModel((HypeSdkInitializer)scope.get(Reflection.a(
                HypeSdkInitializer.class), null, null),
                (EnterPhoneNumberNavigator)scope.get(Reflection.a(
                        EnterPhoneNumberNavigator.class), null, null),
                (PhoneAuthState)scope.get(Reflection.a(PhoneAuthState.class),
                        null, null),
                (NetworkDependency)scope.get(Reflection.a(NetworkDependency.class),
                        null, null));
    }
}
