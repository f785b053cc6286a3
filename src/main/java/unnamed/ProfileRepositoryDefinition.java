/*
 * A stateless two-argument function, shared through INSTANCE, that returns a new ProfileRepository
 * on every call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the ProfileRepository bound in the account module.
 */
public final class ProfileRepositoryDefinition extends Lambda implements Function2 {
    public static final ProfileRepositoryDefinition INSTANCE = new ProfileRepositoryDefinition();

    public ProfileRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // Both arguments must be non-null even though neither is used; a null throws before any
        // repository is made.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new ProfileRepository();
    }
}
