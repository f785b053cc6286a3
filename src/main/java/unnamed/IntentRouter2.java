/*
 * Static helpers for Intents aimed at the Browser activity. They tag an Intent with a
 * Destination's string under "extra_intent_origin_id", and getIntentOrigin maps that string back.
 * The class also checks URL schemes, rejecting javascript and jar, and removes extras that cannot
 * be unparcelled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;

import com.opera.mini.android.Browser;

import java.util.Locale;
import java.util.Random;

public class IntentRouter2 {
    public static final Random RANDOM = new Random();

    /**
     * Uses the shared AppContext context rather than a caller's, and returns the same intent so
     * calls can be chained.
     */
    public static Intent setBrowserTarget(Intent intent, Destination destination) {
        Context context = AppContext.context;
        StartupSettings startupSettings = AppContext.startupSettings;
        intent.setClass(context, Browser.class);
        return intent.putExtra("extra_intent_origin_id", destination.value);
    }

    public static Intent createBrowserIntent(Context context, Destination destination) {
        StartupSettings startupSettings = AppContext.startupSettings;
        return (new Intent(context, Browser.class)).putExtra("extra_intent_origin_id", destination.value);
    }

    public static String getIntentAction(Intent intent) {
        return intent != null ? intent.getAction() : null;
    }

    /**
     * Unlike getIntentAction, this dereferences intent, so a non-null Intent is required. Matching
     * is exact and case-sensitive: "audio" gives AUDIO, while "Audio" or a missing extra gives
     * UNKNOWN.
     */
    public static IntentRouter2.Destination getIntentOrigin(Intent intent) {
        IntentRouter2.Destination fallback = IntentRouter2.Destination.UNKNOWN;
        String originId = intent.getStringExtra("extra_intent_origin_id");
        if (originId != null) {
            IntentRouter2.Destination[] destinations = Destination.values();
            int count = destinations.length;

            for (int index = 0; index < count; ++index) {
                IntentRouter2.Destination destination = destinations[index];
                if (destination.value.equals(originId)) {
                    return destination;
                }
            }
        }

        return fallback;
    }

    public static int nextRandomInt() {
        return RANDOM.nextInt();
    }

    /**
     * A null url, or one with no colon, counts as safe. Only the text before the first colon is
     * treated as the scheme.
     */
    public static boolean isSafeUrl(String url) {
        boolean safe = true;
        if (url != null) {
            String scheme = null;
            int colonIndex = url.indexOf(":");
            if (colonIndex >= 0) {
                scheme = url.substring(0, colonIndex).toLowerCase(Locale.US).trim();
                char[] chars = scheme.toCharArray();
                int length = chars.length;

                // Strip characters that are not valid in a URI scheme before comparing.
                boolean hasInvalidChars = false;
                for (int index = 0; index < length; ++index) {
                    char c = chars[index];
                    if (!Character.isLetterOrDigit(c) && c != '-' && c != '+' && c != '.') {
                        hasInvalidChars = true;
                        break;
                    }
                }

                // Stripping stops disguised schemes from passing. For example, " Java script:x"
                // becomes "java script" after lowercasing and trimming, the space triggers the
                // replaceAll, and the resulting "javascript" is rejected.
                if (hasInvalidChars) {
                    scheme = scheme.replaceAll("[^a-z0-9.+-]", "");
                }
            }

            boolean allowed = true;
            if (scheme != null && (scheme.toLowerCase(Locale.US).equals("javascript") || scheme.toLowerCase(Locale.US).equals("jar"))) {
                allowed = false;
            }

            if (!allowed) {
                safe = false;
            }
        }

        return safe;
    }

    /**
     * Bundle.size() forces the extras to be unparcelled. If that fails, the exception is reported
     * and every extra is dropped, rather than leaving the intent to fail later on access.
     */
    public static void sanitizeExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                extras.size();
            } catch (BadParcelableException e) {
                CrashReporter.reportException(e);
                intent.replaceExtras((Bundle) null);
            }
        }

    }

    /**
     * getIntentOrigin returns the first constant whose value matches, so two constants sharing a
     * value would make the later one unreachable.
     */
    public static enum Destination {
        UNKNOWN("unknown"),
        FACEBOOK("facebook"),
        AUDIO("audio"),
        ROUTING("routing"),
        DOWNLOAD("download"),
        @Deprecated
        LOCK_SCREEN("lock_screen"),
        SHORTCUT("shortcut"),
        ADS("ads"),
        MINI_ACTIVITY("mini_activity"),
        PUSH_NOTIFICATION("push_notification"),
        APP_WIDGET("app_widget"),
        FAVORITES_BAR("favorites_bar");

        public final String value;

        private Destination(String value) {
            this.value = value;
        }
    }
}
