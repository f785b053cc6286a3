/*
 * Subtitle with one event at time 0: before it no cues show, and from time 0 on the fixed cue list
 * applies.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class StaticCueTimeline implements Subtitle {

    public final List<Cue> groups;

    public StaticCueTimeline(List<Cue> groups) {
        this.groups = Collections.unmodifiableList(groups);
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int eventTimeIndex) {
        Assertions.checkArgument(eventTimeIndex == 0);
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Negative times point to event 0; at or after 0 no later event exists, so -1 is returned.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? groups : Collections.<Cue>emptyList();
    }
}
