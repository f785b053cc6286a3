package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceFactory2 extends fs9 implements nr9 {

    public static final ServiceFactory2 INSTANCE = new ServiceFactory2();

    public ServiceFactory2() {
        super(2);
    }

    @Override
    public Object x(Object p1, Object p2) {
        taa scope = (taa)p1;
        oaa params = (oaa)p2;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Builds the view model from four dependencies resolved from scope by class with no
        // qualifier or parameters. params is only null-checked.
        return (Object)new EnterPhoneNumberViewModel((HypeSdkInitializer)scope.b(qs9.a(
                HypeSdkInitializer.class), null, null),
                (EnterPhoneNumberNavigator)scope.b(qs9.a(
                        EnterPhoneNumberNavigator.class), null, null),
                (PhoneAuthState)scope.b(qs9.a(PhoneAuthState.class),
                        null, null),
                (NetworkDependency)scope.b(qs9.a(NetworkDependency.class),
                        null, null));
    }
}
