package unnamed;

import java.util.List;

/**
 * Subtitle cues over time: the times at which the shown cues change, and the cues shown at a
 * time.
 */
public interface CueSource {
    /** The index of the first event time after timeUs, or -1 when there is none. */
    int findIndexAtTime(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    /** The cues shown at timeUs; empty when there are none. */
    List<Cue> getActiveCues(long timeUs);
}
