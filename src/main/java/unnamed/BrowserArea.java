/*
 * Three browser areas with display labels; BROWSING.describe(true) gives "browsing (private
 * mode)", and describe(false) gives just the label.
 */
package unnamed;

public enum BrowserArea {
    START_PAGE("start page"),
    READER_MODE("reader mode"),
    BROWSING("browsing");

    public final String label;

    BrowserArea(String label) {
        this.label = label;
    }

    public String describe(boolean incognito) {
        return label + (incognito ? " (private mode)" : "");
    }
}
