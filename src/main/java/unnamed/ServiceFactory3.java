/*
 * Factory lambda, shared through INSTANCE. It fetches UserProfileStorage and a ProviderSet from
 * the receiver by Kotlin class, then builds UserProfileDependencies from the storage and the
 * provider set's IO dispatcher.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ServiceFactory3 extends Lambda implements TwoArgFunction {

    public static final ServiceFactory3 INSTANCE = new ServiceFactory3();

    public ServiceFactory3() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        ObservableFormat receiver1 = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) args;
        // Both arguments must be non-null, although the args holder itself goes unused.
        NullChecks.checkParameter(receiver1, "$receiver");
        NullChecks.checkParameter(it, "");

        return new UserProfileDependencies(
                (UserProfileStorage) receiver1.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null),
                ((ProviderSet) receiver1.get(Reflection.getOrCreateKotlinClass(ProviderSet.class), null, null)).ioDispatcher()
        );
    }
}
