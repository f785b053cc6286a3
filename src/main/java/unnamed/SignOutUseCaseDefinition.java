/*
 * A Kotlin function object of two arguments; each invoke checks that neither argument is null,
 * then builds a new SignOutUseCase.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the SignOutUseCase bound in the account module.
 */
public final class SignOutUseCaseDefinition extends Lambda implements Function2 {
    public static final SignOutUseCaseDefinition INSTANCE = new SignOutUseCaseDefinition();

    public SignOutUseCaseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // A null receiver or argument fails here, with the parameter's name, before anything is
        // built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new SignOutUseCase();
    }
}
