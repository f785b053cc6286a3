/*
 * Subtitle with a single event at time 0. Before that time no cues apply; from then on the fixed
 * list, either empty or holding one cue, applies. EMPTY is the shared instance without cues.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class StaticCueList implements Subtitle {
    public static final StaticCueList EMPTY = new StaticCueList();
    public final List<Cue> cues;

    public StaticCueList() {
        this.cues = Collections.emptyList();
    }

    public StaticCueList(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before time 0 the next event is index 0. At or after time 0 there is none, signalled by
        // -1. For example, -5 gives 0 and 0 gives -1.
        return timeUs < 0L ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0L ? this.cues : Collections.emptyList();
    }
}
