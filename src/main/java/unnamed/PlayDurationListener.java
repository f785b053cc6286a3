package unnamed;

/** Told how long a page's media of the given type played. */
public interface PlayDurationListener {
    void onPlayDuration(ContentTypes.ContentType mediaType, long durationInMs);
}
