/*
 * A two-argument function object with one shared INSTANCE; each invoke rejects null arguments and
 * returns a new SaveAccountUseCase.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the SaveAccountUseCase bound in the account module.
 */
public final class SaveAccountUseCaseDefinition extends Lambda implements Function2 {
    public static final SaveAccountUseCaseDefinition INSTANCE = new SaveAccountUseCaseDefinition();

    public SaveAccountUseCaseDefinition() {
        // Arity 2, matching the two arguments invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new SaveAccountUseCase();
    }
}
