/*
 * Subtitle with one event at time 0: the given cues show for any non-negative time, and none show
 * before it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SingleCueProvider implements Subtitle {
  public final List<Cue> cues;

  public SingleCueProvider(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public long getEventTime(int eventIndex) {
    Assertions.checkArgument(eventIndex == 0);
    return 0;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Negative times come before the single event, giving index 0; from 0 on there is no later
    // event, so -1.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
