/*
 * A Kotlin two-argument function whose shared INSTANCE only null-checks its arguments, then builds
 * and returns a new Gson with serializeNulls on every call.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GsonBuilderFunction extends Lambda implements Function2 {
    public static final GsonBuilderFunction INSTANCE = new GsonBuilderFunction();

    public GsonBuilderFunction() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object arg1) {
        ObservableFormat $receiver = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) arg1;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // serializeNulls makes the Gson write null fields as JSON null instead of leaving them
        // out.
        Gson create = new GsonBuilder().serializeNulls().create();
        Intrinsics.checkNotNullExpressionValue(create, "GsonBuilder().serializeNulls().create()");
        return create;
    }
}
