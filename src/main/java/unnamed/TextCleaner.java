/*
 * Trims names and values and normalizes them through CoroutineBuilders.normalize, with two flags
 * that switch steps off. DEFAULT normalizes everything, while PRESERVE only trims single values
 * and leaves option names as they are.
 */
package unnamed;

public class TextCleaner {
    public static final TextCleaner DEFAULT = new TextCleaner(false, false);
    public static final TextCleaner PRESERVE = new TextCleaner(true, true);
    public final boolean keepRaw;
    public final boolean unescape;

    public TextCleaner(boolean unescape, boolean keepRaw) {
        this.unescape = unescape;
        this.keepRaw = keepRaw;
    }

    public Options cleanAll(Options options) {
        // A null options or a set keepRaw returns options untouched; otherwise the first size
        // names are normalized in place.
        if (options == null || this.keepRaw) {
            return options;
        }
        for (int i = 0; i < options.size; i++) {
            options.names[i] = CoroutineBuilders.normalize(options.names[i]);
        }
        return options;
    }

    public String clean(String str) {
        String trim = str.trim();
        // clean always trims, and a set unescape skips the normalizing.
        return !this.unescape ? CoroutineBuilders.normalize(trim) : trim;
    }
}
