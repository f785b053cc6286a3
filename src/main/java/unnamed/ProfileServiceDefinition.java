/*
 * A stateless two-argument function, shared through INSTANCE, that makes a fresh ProfileService
 * each time it is invoked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the ProfileService bound in the account module.
 */
public final class ProfileServiceDefinition extends Lambda implements Function2 {
    public static final ProfileServiceDefinition INSTANCE = new ProfileServiceDefinition();

    public ProfileServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // Neither argument is used, yet each is checked first; a null one throws and no service is
        // built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new ProfileService();
    }
}
