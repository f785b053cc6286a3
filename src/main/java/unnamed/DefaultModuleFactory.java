/*
 * Two-argument factory function exposed as one shared instance. It casts both arguments, checks
 * them for null and returns a new SelectedCountryRepository without reading either argument.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultModuleFactory extends Lambda implements TwoArgFunction {
    public static final DefaultModuleFactory INSTANCE = new DefaultModuleFactory();

    public DefaultModuleFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argsHolder) {
        ObservableFormat receiver2 = (ObservableFormat) receiver;
        ArgsHolder2 argsHolder2 = (ArgsHolder2) argsHolder;
        Intrinsics.checkParameterIsNotNull(receiver2, "$receiver");
        Intrinsics.checkParameterIsNotNull(argsHolder2, "");
        return new SelectedCountryRepository();
    }
}
