/*
 * A two-argument function object that checks both arguments are non-null, then returns a fresh
 * LoadAvatarUseCase on each call; INSTANCE is one shared copy.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the LoadAvatarUseCase bound in the account module.
 */
public final class LoadAvatarUseCaseDefinition extends Lambda implements Function2 {
    public static final LoadAvatarUseCaseDefinition INSTANCE = new LoadAvatarUseCaseDefinition();

    public LoadAvatarUseCaseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // A null argument throws here, before any use case is built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new LoadAvatarUseCase();
    }
}
