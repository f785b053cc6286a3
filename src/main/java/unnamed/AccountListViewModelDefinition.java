/*
 * A stateless two-argument function, shared through INSTANCE, that returns a new
 * AccountListViewModel on every call after checking that both arguments are non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the AccountListViewModel bound in the account module.
 */
public final class AccountListViewModelDefinition extends Lambda implements Function2 {
    public static final AccountListViewModelDefinition INSTANCE = new AccountListViewModelDefinition();

    public AccountListViewModelDefinition() {
        // The 2 is the function's arity, matching the two parameters of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new AccountListViewModel();
    }
}
