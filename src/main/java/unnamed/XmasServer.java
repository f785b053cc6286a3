package unnamed;

/**
 * The server address the OBML engine is started with (Reksio's nativeInit). No address is
 * configured in the app, so it is empty and the engine keeps its own.
 */
public final class XmasServer {
    public static final XmasServer instance = new XmasServer("");

    public final String server;

    public XmasServer(String server) {
        this.server = server;
    }
}
