/*
 * Holds cues with their start and end times and answers time queries for a subtitle-style source.
 * The constructor stores each cue's times in an interleaved array and a sorted copy; event lookups
 * use the sorted copy, and activity checks use the interleaved array. getActiveCues scans every
 * cue and merges all active "normal" cues into one newline-joined cue placed after the others.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Presents a list of {@link Cue}s with associated timing information.
 */
public final class CueTimeline implements CueSource {

  public final List<TextCue> cues;
  public final int cueCount;
  /**
   * Slot 2i holds cue i's start time and slot 2i+1 its end time, in list order.
   */
  public final long[] interleavedTimes;
  /**
   * Every start and end time sorted, duplicates kept, so there are exactly 2 * cueCount events.
   * Example: cues [0,5) and [2,3) give interleaved [0,5,2,3] and sorted [0,2,3,5].
   */
  public final long[] sortedTimes;

  public CueTimeline(List<TextCue> cues) {
    this.cues = cues;
    cueCount = cues.size();

    interleavedTimes = new long[cueCount * 2];
    for (int cueIndex = 0; cueIndex < cueCount; cueIndex++) {
      TextCue cue = cues.get(cueIndex);
      int arrayIndex = cueIndex * 2;
      interleavedTimes[arrayIndex] = cue.startTime;
      interleavedTimes[arrayIndex + 1] = cue.endTime;
    }
    sortedTimes = Arrays.copyOf(interleavedTimes, interleavedTimes.length);
    Arrays.sort(sortedTimes);
  }

  @Override
  public int findIndexAtTime(long timeUs) {
    int index =
            ArrayUtil.binarySearchCeil(sortedTimes, timeUs, false, false);
    // A search result past the last event is reported as -1, meaning no later event.
    return index >= sortedTimes.length ? -1 : index;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < sortedTimes.length);
    return sortedTimes[index];
  }

  @Override
  public List<Cue> getActiveCues(long timeUs) {
    List<Cue> activeCues = new ArrayList<>();
    Cue firstNormalCue = null;
    SpannableStringBuilder normalBuilder = null;
    for (int cueIndex = 0; cueIndex < cueCount; cueIndex++) {
      // The interval is half-open, so a cue is inactive at its end time and never active when its
      // start equals its end.
      if ((interleavedTimes[cueIndex * 2] <= timeUs)
              && (timeUs < interleavedTimes[(cueIndex * 2) + 1])) {
        Cue cue = cues.get(cueIndex);
        // Normal means the exact default line and centered position; any other value keeps the cue
        // separate.
        boolean isNormalCue = cue.line == -Float.MAX_VALUE && cue.position == 0.5f;
        if (isNormalCue) {
          if (firstNormalCue == null) {
            // This is the first normal cue we've seen.
            firstNormalCue = cue;
          } else if (normalBuilder == null) {
            // This is the second normal cue we've seen, so set up a builder.
            normalBuilder = new SpannableStringBuilder();
            Assertions.checkNotNull(firstNormalCue.text);
            normalBuilder.append(firstNormalCue.text).append("\n");
            Assertions.checkNotNull(cue.text);
            normalBuilder.append(cue.text);
          } else {
            // There are at least 3 normal cues, so append each additional one to the builder.
            normalBuilder.append("\n");
            Assertions.checkNotNull(cue.text);
            normalBuilder.append(cue.text);
          }
        } else {
          activeCues.add(cue);
        }
      }
    }
    // Example: active normal cues A, B, C become one cue with text "A\nB\nC", built with only text
    // set. A lone normal cue is added unchanged, keeping its own fields.
    if (normalBuilder != null) {
      TextCue.Builder normalCueBuilder = new TextCue.Builder();
      normalCueBuilder.text = normalBuilder;
      activeCues.add(normalCueBuilder.build());
    } else if (firstNormalCue != null) {
      activeCues.add(firstNormalCue);
    }
    return activeCues;
  }

  @Override
  public int getEventTimeCount() {
    return sortedTimes.length;
  }

}
