package unnamed;

/**
 * The one hub that the remote config and remote event clients share.
 */
public final class ServicesHub {
    public static ServicesHub instance;

    public static synchronized ServicesHub getInstance() {
        if (instance == null) {
            instance = new ServicesHub();
        }
        return instance;
    }
}
