/*
 * Holds five public int constants used as resource identifiers; being static final primitives,
 * they are inlined into any code that reads them.
 */
package unnamed;

public final class AppResourceIds {
    public static final int com_google_android_gms_fonts_certs = 2130903040;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
    public static final int hype_ie_colors = 2130903043;
    public static final int hype_system_emojis = 2130903044;
}
