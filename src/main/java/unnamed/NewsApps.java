package unnamed;

/** The news apps the browser works with. */
public final class NewsApps {
    private NewsApps() {
    }

    public enum App {
        OperaNews,
        OperaNewsLite
    }
}
