package unnamed;

/** A media item of a native ad creative in a server response (nothing reads one yet). */
public class NativeMediaItem {
}
