/*
 * A shared URL filter built with a null argument, whose tag name is opera-google-tag.
 */
package unnamed;

public class OperaGoogleTag extends UrlFilterImpl {
    public static UrlFilter instance = new OperaGoogleTag();

    public OperaGoogleTag() {
        super(null);
    }

    @Override
    public String getTagName() {
        return "opera-google-tag";
    }
}
