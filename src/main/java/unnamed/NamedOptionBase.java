package unnamed;

/**
 * A named option: the short text shown for it, the function it runs, a description, and whether it
 * is important or hidden.
 */
public abstract class NamedOptionBase {
    public final String shortText;
    public final String functionName;
    public final String description;
    public final boolean important;
    public final boolean hidden;

    public NamedOptionBase(String shortText, String functionName, String description, boolean important,
            boolean hidden) {
        this.shortText = shortText;
        this.functionName = functionName;
        this.description = description;
        this.important = important;
        this.hidden = hidden;
    }
}
