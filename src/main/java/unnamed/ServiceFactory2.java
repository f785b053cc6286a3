/*
 * Kotlin two-argument function, shared through INSTANCE, that builds an EnterPhoneNumberViewModel
 * by looking up each of its four dependencies in the scope by class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ServiceFactory2 extends Lambda implements Function2 {

    public static final ServiceFactory2 INSTANCE = new ServiceFactory2();

    public ServiceFactory2() {
        // Declares an arity of two to the Kotlin lambda base class.
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ObservableFormat scope = (ObservableFormat)p1;
        ArgsHolder2 params = (ArgsHolder2)p2;
        // Both checks throw before any lookup is made; the second argument is only checked and
        // never read.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Lookups run in the constructor's parameter order, each with null for both remaining
        // arguments.
        return (Object)new EnterPhoneNumberViewModel((HypeSdkInitializer)scope.get(Reflection.getOrCreateKotlinClass(
                HypeSdkInitializer.class), null, null),
                (EnterPhoneNumberNavigator)scope.get(Reflection.getOrCreateKotlinClass(
                        EnterPhoneNumberNavigator.class), null, null),
                (PhoneAuthState)scope.get(Reflection.getOrCreateKotlinClass(PhoneAuthState.class),
                        null, null),
                (NetworkDependency)scope.get(Reflection.getOrCreateKotlinClass(NetworkDependency.class),
                        null, null));
    }
}
