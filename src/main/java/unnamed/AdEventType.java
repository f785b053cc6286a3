/*
 * Defines three ad event kinds, each carrying its own name as a string label.
 */
package unnamed;

public enum AdEventType {
    CLICK("CLICK"),
    IMPRESSION("IMPRESSION"),
    OTHER("OTHER");

    public final String label;

    AdEventType(final String label) {
        this.label = label;
    }

}
