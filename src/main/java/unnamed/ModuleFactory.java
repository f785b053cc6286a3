/*
 * Shared two-argument Kotlin lambda that builds a CopyProfilePictureToHypeUseCase. It takes the
 * application context and the Hype connector from AppContext, and gets the IO dispatcher from the
 * ProviderSet that the receiver resolves by class. The second argument is only checked for null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class ModuleFactory extends Lambda implements Function2 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argsHolder) {
        ObservableFormat $receiver = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) argsHolder;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = AppContext.context;
        // These checks throw if either global is still null at call time, so the lambda can only
        // be invoked after both are set.
        Intrinsics.checkNotNullExpressionValue(context, "App.getApplicationContext()");
        HypeSdkInitializer hypeIntegration = AppContext.getHypeConnector();
        Intrinsics.checkNotNullExpressionValue(hypeIntegration, "App.getHypeIntegration()");
        DiskDispatcher dispatcher = ((ProviderSet) $receiver.get(Reflection.getOrCreateKotlinClass(ProviderSet.class), null, null)).ioDispatcher();
        return new CopyProfilePictureToHypeUseCase(context, hypeIntegration, dispatcher);
    }
}
