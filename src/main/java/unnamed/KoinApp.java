package unnamed;

/**
 * A dependency container being set up (see Checks.startKoin). All containers log errors only. The
 * constructor's argument is not used.
 */
public final class KoinApp {
    public static final KoinLogger logger = new KoinLogger(LogLevel.ERROR);
    public final KoinCore koin = new KoinCore();

    public KoinApp(Object unused) {
    }
}
