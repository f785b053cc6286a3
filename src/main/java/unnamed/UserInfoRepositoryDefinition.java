/*
 * Builds the account module's UserInfoRepository when the container calls it with its two
 * arguments. Both arguments are checked for null and otherwise ignored, and each call returns a
 * new repository.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the UserInfoRepository bound in the account module.
 */
public final class UserInfoRepositoryDefinition extends Lambda implements Function2 {
    public static final UserInfoRepositoryDefinition INSTANCE = new UserInfoRepositoryDefinition();

    public UserInfoRepositoryDefinition() {
        // The 2 is the arity that the two-argument function interface expects.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new UserInfoRepository();
    }
}
