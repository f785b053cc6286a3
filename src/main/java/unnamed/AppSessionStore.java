package unnamed;

/** Holds the session of this run of the app. */
public final class AppSessionStore {
    public final AppSession session = new AppSession();
}
