/*
 * Builds a ContactsRepository for the account module. Both arguments are only checked for null,
 * and each invoke returns a new repository. INSTANCE is a shared object that holds no state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the ContactsRepository bound in the account module.
 */
public final class ContactsRepositoryDefinition extends Lambda implements Function2 {
    public static final ContactsRepositoryDefinition INSTANCE = new ContactsRepositoryDefinition();

    public ContactsRepositoryDefinition() {
        // The 2 is the lambda's arity and matches the two parameters of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new ContactsRepository();
    }
}
