/*
 * Holds one fixed cue list that getCues returns for any time, reporting a single event at time 0
 * while getNextEventTimeIndex always returns -1.
 */
package unnamed;

import java.util.List;

/**
 * Source of cues which are not time-based.
 */
public final class StaticCueSource implements Subtitle {


  public final List<Cue> cues;

  public StaticCueSource(List<Cue> cues) {
    this.cues = cues;
  }

  // Subtitle.

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return -1;
  }

  @Override
  public long getEventTime(int i) {
    return 0;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }
}
