package unnamed;

/** The browser's user interface, one for the process, made on first use. */
public final class BrowserUi {
    public static BrowserUi instance;

    public static synchronized BrowserUi getInstance() {
        if (instance == null) {
            instance = new BrowserUi();
        }
        return instance;
    }
}
