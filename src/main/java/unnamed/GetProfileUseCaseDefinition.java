/*
 * A definition that makes a new GetProfileUseCase on each invoke, with no dependencies from the
 * scope.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the GetProfileUseCase bound in the account module.
 */
public final class GetProfileUseCaseDefinition extends Lambda implements Function2 {
    public static final GetProfileUseCaseDefinition INSTANCE = new GetProfileUseCaseDefinition();

    public GetProfileUseCaseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // The receiver and args are only null-checked; neither is cast or read.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new GetProfileUseCase();
    }
}
