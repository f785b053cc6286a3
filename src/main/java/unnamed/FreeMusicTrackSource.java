package unnamed;

/**
 * Loads the tracks of a free music playlist over the app's network client.
 */
public class FreeMusicTrackSource {
    public final RequestTypes client;

    public FreeMusicTrackSource(RequestTypes client) {
        this.client = client;
    }
}
