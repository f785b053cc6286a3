/*
 * Display modes, each with a string label; only IMMERSIVE's label starts with a capital letter.
 */
package unnamed;

public enum ViewMode {
    LIST("inline"),

    SLIDE("slide"),

    IMMERSIVE("Immersive"),

    DETAIL("detail"),

    FULLSCREEN("fullscreen");

    public final String label;

    ViewMode(String label) {
        this.label = label;
    }
}
