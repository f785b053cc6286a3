package unnamed;

public class NamedValue2 {
    public final String name;

    /**
     * Only the name is kept; both int arguments are ignored.
     */
    public NamedValue2(String name, int i, int j) {
        this.name = name;
    }
}
