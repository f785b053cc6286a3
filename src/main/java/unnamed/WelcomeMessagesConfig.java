/*
 * Holds the standard and special welcome-message providers, a storage object and an isSpecial
 * flag. isSpecial is the only non-final field, so it can change after construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeMessagesConfig {
    /** Consumed once: the special message is shown the first time, the daily one after. */
    public boolean isSpecial;
    public final StandardWelcomeMessagesProvider standardProvider;
    public final SpecialWelcomeMessagesProvider specialProvider;
    public final WelcomeMessageStore storage;

    /**
     * Only the two providers are null-checked, and a null provider throws at construction. storage
     * is kept without any check.
     */
    public WelcomeMessagesConfig(StandardWelcomeMessagesProvider standardWelcomeMessagesProvider, SpecialWelcomeMessagesProvider specialWelcomeMessagesProvider, boolean isSpecial, WelcomeMessageStore storage) {
        Intrinsics.checkNotNullParameter(standardWelcomeMessagesProvider, "standardWelcomeMessagesProvider");
        Intrinsics.checkNotNullParameter(specialWelcomeMessagesProvider, "specialWelcomeMessagesProvider");
        this.standardProvider = standardWelcomeMessagesProvider;
        this.specialProvider = specialWelcomeMessagesProvider;
        this.isSpecial = isSpecial;
        this.storage = storage;
    }
}
