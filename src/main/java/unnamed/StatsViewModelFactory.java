/*
 * Two-argument lambda that fetches a UserProfileApi and a UserProfileStorage from the scope by
 * class and builds an UploadProfileUseCase from them. The shared INSTANCE holds no state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
public final class StatsViewModelFactory extends Lambda implements TwoArgFunction {
    public static final StatsViewModelFactory INSTANCE = new StatsViewModelFactory();

    public StatsViewModelFactory() {
        // 2 is the lambda's arity, matching invoke's two parameters.
        super(2);
    }

    /* Invoke the lambda function. */
    @Override
    public Object invoke(Object o, Object o1) {
        ObservableFormat diScope = (ObservableFormat) o;
        ArgsHolder2 definitionContext = (ArgsHolder2) o1;
        // Both arguments must be non-null; these checks throw otherwise.
        Intrinsics.checkNotNullParameter(diScope, "$receiver");
        Intrinsics.checkNotNullParameter(definitionContext, "");
        Object api = diScope.get(Reflection.getOrCreateKotlinClass(UserProfileApi.class), null, null);
        Object storage = diScope.get(Reflection.getOrCreateKotlinClass(UserProfileStorage.class), null, null);

        return new UploadProfileUseCase((UserProfileApi) api, (UserProfileStorage) storage);
    }
}
