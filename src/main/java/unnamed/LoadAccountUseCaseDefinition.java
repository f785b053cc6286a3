/*
 * A two-argument function object that, once its arguments pass the null checks, returns a new
 * LoadAccountUseCase on each call; INSTANCE is the shared copy.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the LoadAccountUseCase bound in the account module.
 */
public final class LoadAccountUseCaseDefinition extends Lambda implements Function2 {
    public static final LoadAccountUseCaseDefinition INSTANCE = new LoadAccountUseCaseDefinition();

    public LoadAccountUseCaseDefinition() {
        // 2 is the arity passed to Lambda.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new LoadAccountUseCase();
    }
}
