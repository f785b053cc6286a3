package unnamed;

/**
 * The one row of the songs_settings table: the chosen country and the Last-Modified value of the
 * song list stored for it.
 */
public class SongsSettings {
    public final int id = 0;
    public final String lastModified;
    public final String countryCode;

    public SongsSettings(String lastModified, String countryCode) {
        this.lastModified = lastModified;
        this.countryCode = countryCode;
    }
}
