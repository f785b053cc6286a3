package unnamed;

/** A media source that loads ahead of playback and reports how far it has buffered. */
public interface LoadingSource {

    boolean isLoading();

    long getBufferedPositionUs();

    /** Asks the source to load more up to positionUs; true when it started loading. */
    boolean continueLoading(long positionUs);

    long getNextLoadPositionUs();

    void reevaluateBuffer(long positionUs);
}
