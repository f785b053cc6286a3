/*
 * A two-argument function that returns a new SettingsRepository on each invoke; INSTANCE is one
 * shared instance of it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the SettingsRepository bound in the account module.
 */
public final class SettingsRepositoryDefinition extends Lambda implements Function2 {
    public static final SettingsRepositoryDefinition INSTANCE = new SettingsRepositoryDefinition();

    public SettingsRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        // Both arguments are checked though neither is used; a null one makes the Kotlin check
        // throw before a repository is built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new SettingsRepository();
    }
}
