/*
 * A two-argument function object whose invoke ignores both values, apart from Kotlin's null
 * checks, and returns a new DeleteAccountUseCase on every call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the DeleteAccountUseCase bound in the account module.
 */
public final class DeleteAccountUseCaseDefinition extends Lambda implements Function2 {
    public static final DeleteAccountUseCaseDefinition INSTANCE = new DeleteAccountUseCaseDefinition();

    public DeleteAccountUseCaseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // Either null argument throws here, before any instance is made.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new DeleteAccountUseCase();
    }
}
