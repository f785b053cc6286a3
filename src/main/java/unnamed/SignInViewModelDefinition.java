/*
 * A Kotlin function object of two arguments; each invoke checks that both arguments are non-null
 * and returns a new SignInViewModel, and the shared INSTANCE serves every caller.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the SignInViewModel bound in the account module.
 */
public final class SignInViewModelDefinition extends Lambda implements Function2 {
    public static final SignInViewModelDefinition INSTANCE = new SignInViewModelDefinition();

    public SignInViewModelDefinition() {
        // Arity 2 matches the two parameters that invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new SignInViewModel();
    }
}
