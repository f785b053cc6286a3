/*
 * A two-argument function, shared through a singleton, that ignores its arguments apart from null
 * checks. It returns a new CacheDirProvider over the application's cache directory, which it reads
 * through AppContext each time it is called.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import java.io.File;

public final class CacheDirFactory extends Lambda implements TwoArgFunction {
    public static final CacheDirFactory instance = new CacheDirFactory();

    public CacheDirFactory() {
        // 2 is the function arity passed to Lambda, matching invoke's two parameters.
        super(2);
    }

    @Override // unnamed.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        ObservableFormat receiver = (ObservableFormat) obj;
        ArgsHolder2 it = (ArgsHolder2) obj2;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        Context applicationContext = AppContext.context;
        Intrinsics.checkNotNullExpressionValue(applicationContext, "App.getApplicationContext()");
        File cacheDir = applicationContext.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "App.getApplicationContext().cacheDir");
        return new CacheDirProvider(cacheDir);
    }
}
