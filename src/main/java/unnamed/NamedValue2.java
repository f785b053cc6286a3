package unnamed;

public class NamedValue2 {
    public final String url;

    /**
     * Only the url is kept; both int arguments are ignored.
     */
    public NamedValue2(String url, int i, int j) {
        this.url = url;
    }
}
