/*
 * A single shared two-argument function. Each call checks that both arguments are non-null, then
 * returns a new RefreshTokenUseCase without reading them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the RefreshTokenUseCase bound in the account module.
 */
public final class RefreshTokenUseCaseDefinition extends Lambda implements Function2 {
    public static final RefreshTokenUseCaseDefinition INSTANCE = new RefreshTokenUseCaseDefinition();

    public RefreshTokenUseCaseDefinition() {
        // The arity of 2 matches the two-parameter invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new RefreshTokenUseCase();
    }
}
