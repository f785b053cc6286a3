/*
 * Two-argument function, shared through INSTANCE, that ignores its arguments beyond null checks.
 * It builds a CountryInfoFactory from the phone number utility singleton, the current language
 * code and the flags base URL read from remote config.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.opera.android.loc.Localize;

import java.util.Locale;

public final class LocaleFlagsFunction extends Lambda implements TwoArgFunction {
    public static final LocaleFlagsFunction INSTANCE = new LocaleFlagsFunction();

    public LocaleFlagsFunction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ObservableFormat $receiver = (ObservableFormat) obj;
        ArgsHolder2 it = (ArgsHolder2) obj2;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "PhoneNumberUtil.getInstance()");
        Locale defaultLocale = Localize.getDefaultLocale();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "Localize.getSystemLocale()");
        // A saved language code, when present, overrides the default locale's language: with a
        // default of "en" and a saved "fr", "fr" is used.
        String language = defaultLocale.getLanguage();
        String savedLanguageCode = Localize.getSavedLanguageCode();
        if (savedLanguageCode != null) {
            language = savedLanguageCode;
        }
        Intrinsics.checkNotNullExpressionValue(language, "Localize.getLanguageCode…tSystemLocale().language)");
        // The URL is read on every call, so a remote config change is seen by the next factory
        // built.
        String string = AppContext.getRemoteConfigProvider().remoteConfig.getString(RemoteConfigKeys.Key.FLAGS_BASE_URL.firebaseKey);
        Intrinsics.checkNotNullExpressionValue(string, "remoteConfig.getString(P…AGS_BASE_URL.firebaseKey)");
        return new CountryInfoFactory(instance, language, string);
    }
}
