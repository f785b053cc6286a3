package unnamed;

import java.util.List;

/**
 * Stand-in for the media player's decoded subtitle: the times at which the shown cues change, and
 * the cues shown at a time.
 */
public interface Subtitle {
    /** The index of the first event time after timeUs, or -1 when there is none. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    /** The cues shown at timeUs; empty when there are none. */
    List<Cue> getCues(long timeUs);
}
