package unnamed;

/** A media element seen on a WebView page: its URL, a name ("" when none), its kind and poster image. */
public class MediaLinkEntry {
    public final String url;
    public final String name;
    public final int mediaKind;
    public final String poster;

    public MediaLinkEntry(String url, String name, int mediaKind, String poster) {
        this.url = url;
        this.name = name;
        this.mediaKind = mediaKind;
        this.poster = poster;
    }
}
