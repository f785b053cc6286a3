/*
 * Holds one search ad's text creative. The constructor stores its seven arguments in final fields
 * as given, without checks, so null strings pass through unchanged.
 */
package unnamed;

/** The text creative of a search ad: headline, texts, images and its call-to-action button. */
public class TextAdCreative {
    public final String headlineText;
    public final String bodyText;
    public final String attributionText;
    public final String bigImageUrl;
    public final String smallImageUrl;
    /**
     * The visibility flag and ctaButtonText are stored independently, so the button text is kept
     * even when the flag is false.
     */
    public final boolean ctaButtonVisible;
    public final String ctaButtonText;

    public TextAdCreative(String headlineText, String bodyText, String attributionText, String bigImageUrl,
                          String smallImageUrl, boolean ctaButtonVisible, String ctaButtonText) {
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.attributionText = attributionText;
        this.bigImageUrl = bigImageUrl;
        this.smallImageUrl = smallImageUrl;
        this.ctaButtonVisible = ctaButtonVisible;
        this.ctaButtonText = ctaButtonText;
    }
}
