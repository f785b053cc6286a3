package unnamed;

/** Opens the free music screens; the free music page binds its click references to INSTANCE. */
public final class PlaylistNavigator {
    public static final PlaylistNavigator INSTANCE = new PlaylistNavigator();

    private PlaylistNavigator() {
    }
}
