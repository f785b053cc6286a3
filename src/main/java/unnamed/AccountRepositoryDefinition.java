/*
 * A stateless two-argument function, shared through INSTANCE, that returns a new AccountRepository
 * on every call; it uses its arguments only for the null checks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the AccountRepository bound in the account module.
 */
public final class AccountRepositoryDefinition extends Lambda implements Function2 {
    public static final AccountRepositoryDefinition INSTANCE = new AccountRepositoryDefinition();

    public AccountRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // A null receiver or argument throws NullPointerException naming that parameter before
        // anything is built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new AccountRepository();
    }
}
