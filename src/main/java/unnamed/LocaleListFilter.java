/*
 * Builds a list of locale codes by probing, through GlyphSupport, whether a representative letter
 * of each locale can be drawn.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LocaleListFilter {

    /**
     * Flat pairs: each even index holds a locale code and the following odd index holds its probe
     * letter.
     */
    public static final String[] localePairs = new String[] {
            "az", "ə",
            "bn", "অ",
            "gu", "અ",
            "kn", "ಅ",
            "ml", "അ",
            "ta", "அ",
            "te", "అ",
            "hi", "अ",
            "mr", "अ",
            "si", "අ",
            "ka", "\u10a0"
    };

    public static List<String> getSupportedLocales() {
        final GlyphSupport glyphSupport = GlyphSupport.create();

        final ArrayList<String> supportedLocales = new ArrayList<>();

        for (int i = 0; i < localePairs.length; i += 2) {
            final String locale = localePairs[i];
            final String probeLetter = localePairs[i + 1];

            // A locale is added only when hasGlyph reports false for its probe letter.
            if (!glyphSupport.hasGlyph(probeLetter)) {
                supportedLocales.add(locale);
            }
        }

        return supportedLocales;
    }
}
