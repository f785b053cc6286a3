/*
 * Supplies one shared two-argument function whose invoke checks both arguments for null, ignores
 * them otherwise and returns a new UpdateProfileUseCase on each call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the UpdateProfileUseCase bound in the account module.
 */
public final class UpdateProfileUseCaseDefinition extends Lambda implements Function2 {
    public static final UpdateProfileUseCaseDefinition INSTANCE = new UpdateProfileUseCaseDefinition();

    public UpdateProfileUseCaseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // A null argument throws here, before anything is built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new UpdateProfileUseCase();
    }
}
