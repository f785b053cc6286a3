/*
 * A two-argument factory function whose every invoke call builds a new TokenRepository.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the TokenRepository bound in the account module.
 */
public final class TokenRepositoryDefinition extends Lambda implements Function2 {
    public static final TokenRepositoryDefinition INSTANCE = new TokenRepositoryDefinition();

    public TokenRepositoryDefinition() {
        // Tells the Kotlin Lambda base the arity, two.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // Throws if either argument is null, before anything is built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new TokenRepository();
    }
}
