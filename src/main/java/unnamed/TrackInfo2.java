package unnamed;

/**
 * One song of the free-music top list, as the server sends it and the song table stores it.
 */
public class TrackInfo2 {
    public final String id;
    public final String artist;
    public final String thumbnailUrl;
    public final String title;
    public final long durationSeconds;
    public final String genre;
    public final String url;
    /** 1-based rank in the list. */
    public final long position;

    public TrackInfo2(String id, String artist, String thumbnailUrl, String title, long durationSeconds,
                      String genre, String url, long position) {
        this.id = id;
        this.artist = artist;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.durationSeconds = durationSeconds;
        this.genre = genre;
        this.url = url;
        this.position = position;
    }
}
