package unnamed;

/** A search engine read from the old record store. */
public final class EngineEntry {
    public final String name;
    public final String url;
    public final String icon;

    public EngineEntry(String name, String url, String icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }
}
