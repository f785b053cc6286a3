/*
 * Singleton two-argument lambda that ignores its arguments. It builds a WelcomeMessagesConfig from
 * the standard and special message providers, a first-run-or-upgrade flag, and a store backed by
 * the "welcome_messages" preferences.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

final public class WelcomeMessageCreator extends Lambda implements TwoArgFunction {
    public static final WelcomeMessageCreator INSTANCE = new WelcomeMessageCreator();

    public WelcomeMessageCreator() {
        // Arity 2 matches the two-argument invoke.
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        StandardWelcomeMessagesProvider welcomeMessagesProvider = StandardWelcomeMessagesProvider.INSTANCE;
        // The special provider is created on first use and cached on AppContext, so later calls
        // reuse it.
        if (AppContext.specialWelcomeMessagesProvider == null) {
            Context context = AppContext.context;
            AppContext.specialWelcomeMessagesProvider = new SpecialWelcomeMessagesProvider(context);
        }
        SpecialWelcomeMessagesProvider specialWelcomeMessagesProvider = AppContext.specialWelcomeMessagesProvider;
        Intrinsics.checkNotNullExpressionValue(specialWelcomeMessagesProvider, "App.getSpecialWelcomeMessageProvider()");
        SettingsManager settingsManager = PreferenceStore2.getSettingsManager();
        Intrinsics.checkNotNullExpressionValue(settingsManager, "UiProcess.getSettingsManager()");
        // needsUpgrade is consulted only when isFirstRun is false; either one being true makes the
        // flag true.
        boolean firstRunOrUpgrade = settingsManager.isFirstRun() || PreferenceStore2.getSettingsManager().needsUpgrade();
        return new WelcomeMessagesConfig(welcomeMessagesProvider, specialWelcomeMessagesProvider, firstRunOrUpgrade,
                new WelcomeMessageStore(AppContext.context.getSharedPreferences("welcome_messages", Context.MODE_PRIVATE)));
    }
}
