/*
 * Shifts every event time of a delegate subtitle by offsetUs: times it reports get the offset
 * added, and query times have it subtracted before they reach the delegate. delegate must be set
 * before any query, and clear() drops it.
 */
package unnamed;

import java.util.List;

public abstract class OffsetSubtitle extends DecodedBuffer implements Subtitle {
   public Subtitle delegate;
   public long offsetUs;

   @Override
   public int getEventTimeCount() {
      Subtitle subtitle = this.delegate;
      Assertions.checkNotNull(subtitle);
      int count = subtitle.getEventTimeCount();
      return count;
   }

   @Override
   public long getEventTime(int index) {
      Subtitle subtitle = this.delegate;
      Assertions.checkNotNull(subtitle);
      return subtitle.getEventTime(index) + this.offsetUs;
   }

   @Override
   public int getNextEventTimeIndex(long timeUs) {
      Subtitle subtitle = this.delegate;
      Assertions.checkNotNull(subtitle);
      // With offsetUs 1000, a query at 5000 asks the delegate about 4000, so its event at 4000,
      // reported as 5000, lines up.
      int index = subtitle.getNextEventTimeIndex(timeUs - this.offsetUs);
      return index;
   }

   @Override
   public List<Cue> getCues(long timeUs) {
      Subtitle subtitle = this.delegate;
      Assertions.checkNotNull(subtitle);
      List cues = subtitle.getCues(timeUs - this.offsetUs);
      return cues;
   }

   @Override
   public void clear() {
      super.clear();
      this.delegate = null;
   }
}
