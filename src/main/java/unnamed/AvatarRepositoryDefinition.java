/*
 * A stateless two-argument Kotlin lambda, shared through INSTANCE. It checks that both arguments
 * are non-null, ignores their values and returns a new AvatarRepository on every call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the AvatarRepository bound in the account module.
 */
public final class AvatarRepositoryDefinition extends Lambda implements Function2 {
    public static final AvatarRepositoryDefinition INSTANCE = new AvatarRepositoryDefinition();

    public AvatarRepositoryDefinition() {
        // 2 is the lambda's arity, matching the two parameters of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new AvatarRepository();
    }
}
