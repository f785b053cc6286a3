/*
 * Holds three label strings, primary, secondary and tertiary, each set once in the constructor.
 */
package unnamed;

public class LabelTriple {

    public final String primary;

    public final String secondary;

    public final String tertiary;

    public LabelTriple(String primary, String secondary, String tertiary, float confidence) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
