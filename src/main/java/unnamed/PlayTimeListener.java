package unnamed;

/** Told how long media of some kind was played. */
public abstract class PlayTimeListener {
    public abstract void onPlayTime(ContentTypes.ContentType mediaType, long time);
}
