package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds both welcome-message providers plus a flag; isSpecial selects which one is meant, while
 * both must always be present.
 */
public final class WelcomeMessagesConfig {
    public final boolean isSpecial;
    public final StandardWelcomeMessagesProvider standardProvider;
    public final SpecialWelcomeMessagesProvider specialProvider;

    public WelcomeMessagesConfig(StandardWelcomeMessagesProvider standardWelcomeMessagesProvider, SpecialWelcomeMessagesProvider specialWelcomeMessagesProvider, boolean isSpecial) {
        // Kotlin-style null checks: a null provider throws at construction rather than later.
        Intrinsics.checkNotNullParameter(standardWelcomeMessagesProvider, "standardWelcomeMessagesProvider");
        Intrinsics.checkNotNullParameter(specialWelcomeMessagesProvider, "specialWelcomeMessagesProvider");
        this.standardProvider = standardWelcomeMessagesProvider;
        this.specialProvider = specialWelcomeMessagesProvider;
        this.isSpecial = isSpecial;
    }
}
