package unnamed;

/**
 * Loads the free music playlists over the app's network client.
 */
public class FreeMusicPlaylistSource {
    public final RequestTypes client;

    public FreeMusicPlaylistSource(RequestTypes client) {
        this.client = client;
    }
}
