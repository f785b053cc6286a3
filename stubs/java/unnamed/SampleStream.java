package unnamed;

/**
 * Stand-in for the video player library's sample stream: what a media period hands out for each
 * selected track (PeriodSource.selectTracks fills them in).
 */
public interface SampleStream {
}
