/*
 * Presents a timeline made of windowCount back-to-back copies of one child timeline. It reaches
 * that child by casting this to LoopingSource.LoopTimeline and reading its childTimeline,
 * childWindowCount and childPeriodCount. Each global window or period index is split by integer
 * division into a child index and a local index, and the local index goes to the child. The
 * child's answer is then shifted back by the child index times the per-child count. Window and
 * period uids are kept distinct by pairing the child index with the child's uid, and with isAtomic
 * set, shuffle is switched off and repeat mode 1 is treated as 2 before any navigation.
 */
package unnamed;

import android.util.Pair;

/**
 * Abstract base class for the concatenation of one or more {@link Timeline2}s.
 */
public abstract class AbstractConcatenatedTimeline extends Timeline2 {

  /**
   * Number of child copies, read from windowTimeline in the constructor; with shuffle off, child
   * indices run from 0 to windowCount - 1.
   */
  public final int windowCount;
  public final boolean isAtomic;
  /**
   * Must be a SizedValue.IntValue, or the constructor cast throws ClassCastException; its value
   * bounds the child index when shuffle is on.
   */
  public final SizedValue windowTimeline;

  public AbstractConcatenatedTimeline(boolean isAtomic, SizedValue windowTimeline) {
    this.isAtomic = isAtomic;
    this.windowTimeline = windowTimeline;
    windowCount = ((SizedValue.IntValue) windowTimeline).value;
  }

  @Override
  public int getFirstWindowIndex(boolean shuffleModeEnabled) {
    // An empty concatenation has no windows, so -1 is returned before the child is touched.
    if (windowCount == 0) {
      return -1;
    }
    if (isAtomic) {
      shuffleModeEnabled = false;
    }
    int firstChildIndex = 0;
    if (shuffleModeEnabled && ((SizedValue.IntValue) windowTimeline).value <= 0) {
      firstChildIndex = -1;
    }
    // Every child index resolves to this same childTimeline, so the skip loop below either never
    // runs or steps through indices until getNextChildIndex returns -1.
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    // Skip over children with empty timelines.
    while (timeline.childTimeline.isEmpty()) {
      firstChildIndex = getNextChildIndex(firstChildIndex, shuffleModeEnabled);
      if (firstChildIndex == -1) {
        return -1;
      }
    }
    // Child windows are laid out back to back: with 3 windows per child, child 2 starts at global
    // window 6.
    int firstWindowIndexInChild = firstChildIndex * timeline.childWindowCount;
    return timeline.childTimeline.getFirstWindowIndex(shuffleModeEnabled)
        + firstWindowIndexInChild;
  }

  @Override
  public int getLastWindowIndex(boolean shuffleModeEnabled) {
    if (windowCount == 0) {
      return -1;
    }
    if (isAtomic) {
      shuffleModeEnabled = false;
    }
    int lastChildIndex;
    if (shuffleModeEnabled) {
      int length = ((SizedValue.IntValue) windowTimeline).value;
      lastChildIndex = length > 0 ? length - 1 : -1;
    } else {
      lastChildIndex = windowCount - 1;
    }
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    // Skip over children with empty timelines.
    while (timeline.childTimeline.isEmpty()) {
      lastChildIndex = getPreviousChildIndex(lastChildIndex, shuffleModeEnabled);
      if (lastChildIndex == -1) {
        return -1;
      }
    }
    int firstWindowIndexInChild = lastChildIndex * timeline.childWindowCount;
    return timeline.childTimeline.getLastWindowIndex(shuffleModeEnabled)
        + firstWindowIndexInChild;
  }

  @Override
  public int getNextWindowIndex(
      int windowIndex,
      int repeatMode,
      boolean shuffleModeEnabled) {
    if (isAtomic) {
      // Attempt to repeat within this timeline.
      if (repeatMode == 1) {
        repeatMode = 2;
      }
      shuffleModeEnabled = false;
    }

    // Try repeating within this child.
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    int childWindowCount = timeline.childWindowCount;
    // Integer division picks the child: with childWindowCount 3, window 7 falls in child 2, which
    // starts at 6, so the child is asked about its local window 1.
    int childIndex = windowIndex / childWindowCount;
    int firstWindowIndexInChild = childWindowCount * childIndex;
    // Mode 2 is handed to the child as 0, so the child stops at its own end instead of wrapping;
    // wrapping over the whole concatenation is done by the final return.
    int nextWindowIndexInChild =
        timeline.childTimeline
            .getNextWindowIndex(
                windowIndex - firstWindowIndexInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
    // -1 from the child means the local window was its last one in this mode.
    if (nextWindowIndexInChild != -1) {
      return firstWindowIndexInChild + nextWindowIndexInChild;
    }

    // Not possible to stay within this child. Move to next.
    int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
    // An empty child has no window to land on, so indices keep advancing past it until no next
    // child exists.
    while (nextChildIndex != -1 && timeline.childTimeline.isEmpty()) {
      nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
    }
    if (nextChildIndex != -1) {
      // Entering the next child lands on its first window, offset by that child's start.
      int firstWindowIndexInNextChild = nextChildIndex * timeline.childWindowCount;
      return timeline.childTimeline.getFirstWindowIndex(shuffleModeEnabled)
          + firstWindowIndexInNextChild;
    }

    // Check if we can repeat in this timeline by cycling over to the first element.
    return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
  }

  @Override
  public int getPreviousWindowIndex(
      int windowIndex,
      int repeatMode,
      boolean shuffleModeEnabled) {
    if (isAtomic) {
      // Attempt to repeat within this timeline.
      if (repeatMode == 1) {
        repeatMode = 2;
      }
      shuffleModeEnabled = false;
    }

    // Try repeating within this child.
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    int childWindowCount = timeline.childWindowCount;
    int childIndex = windowIndex / childWindowCount;
    int firstWindowIndexInChild = childWindowCount * childIndex;
    int previousWindowIndexInChild =
        timeline.childTimeline
            .getPreviousWindowIndex(
                windowIndex - firstWindowIndexInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
    if (previousWindowIndexInChild != -1) {
      return firstWindowIndexInChild + previousWindowIndexInChild;
    }

    // Not possible to stay within this child. Move to previous.
    int previousChildIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
    while (previousChildIndex != -1 && timeline.childTimeline.isEmpty()) {
      previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
    }
    if (previousChildIndex != -1) {
      int firstWindowIndexInPreviousChild = previousChildIndex * timeline.childWindowCount;
      // Stepping back into a child lands on its last window, not its first.
      return timeline.childTimeline.getLastWindowIndex(shuffleModeEnabled)
          + firstWindowIndexInPreviousChild;
    }

    // Check if we can repeat in this timeline by cycling over to the last element.
    return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
  }

  @Override
  public final Timeline2.Window getWindow(
      int windowIndex, Timeline2.Window window, long defaultPositionProjectionUs) {
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    int childWindowCount = timeline.childWindowCount;
    int childIndex = windowIndex / childWindowCount;
    int firstPeriodIndexInChild = timeline.childPeriodCount * childIndex;
    timeline.childTimeline
        .getWindow(windowIndex - childWindowCount * childIndex, window, defaultPositionProjectionUs);
    Object childUid = childIndex;
    // When the child window keeps the default uid, the child index alone becomes the uid;
    // otherwise the pair of child index and child uid keeps uids distinct across copies.
    window.uid = Timeline2.Window.DEFAULT_UID.equals(window.uid) ? childUid : Pair.create(childUid, window.uid);
    // The child reports period indices local to itself, so they are raised by the periods in
    // earlier children: with 2 periods per child, child 3's periods start at 6.
    window.firstPeriodIndex += firstPeriodIndexInChild;
    window.lastPeriodIndex += firstPeriodIndexInChild;
    return window;
  }

  @Override
  public final Timeline2.Period getPeriod(int periodIndex, Timeline2.Period period, boolean setIds) {
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    int childPeriodCount = timeline.childPeriodCount;
    int childIndex = periodIndex / childPeriodCount;
    int firstWindowIndexInChild = timeline.childWindowCount * childIndex;
    timeline.childTimeline
        .getPeriod(periodIndex - childPeriodCount * childIndex, period, setIds);
    // The period's owning window is rebased into global window numbering.
    period.windowIndex += firstWindowIndexInChild;
    if (setIds) {
      // Prefix the child's period uid with the child index to keep it unique.
      Integer childUid = childIndex;
      Object periodUidInChild = period.uid;
      Checks.notNull(periodUidInChild);
      period.uid = Pair.create(childUid, periodUidInChild);
    }
    return period;
  }

  @Override
  public final Timeline2.Period getPeriodByUid(Object periodUid, Timeline2.Period period) {
    // The uid must be a Pair as built by getPeriod or getUidOfPeriod; any other object makes this
    // cast throw ClassCastException.
    Pair<?, ?> concatenatedUid = (Pair<?, ?>) periodUid;
    Object childUid = concatenatedUid.first;
    Object periodUidInChild = concatenatedUid.second;
    int childIndex = !(childUid instanceof Integer) ? -1 : ((Integer) childUid).intValue();
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    int firstWindowIndexInChild = childIndex * timeline.childWindowCount;
    timeline.childTimeline.getPeriodByUid(periodUidInChild, period);
    period.windowIndex += firstWindowIndexInChild;
    // The child has set period.uid to its own uid, so it is reset to the concatenated uid the
    // caller passed.
    period.uid = periodUid;
    return period;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    int childPeriodCount = timeline.childPeriodCount;
    int childIndex = periodIndex / childPeriodCount;
    Object periodUidInChild =
        timeline.childTimeline.getUidOfPeriod(periodIndex - childPeriodCount * childIndex);
    // The result has the same shape getPeriod builds with setIds, so getIndexOfPeriod and
    // getPeriodByUid accept it.
    return Pair.create(childIndex, periodUidInChild);
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // A uid that is not a Pair, or whose first element is not an Integer, yields -1.
    if (!(uid instanceof Pair)) {
      return -1;
    }

    Pair<?, ?> concatenatedUid = (Pair<?, ?>) uid;
    Object childUid = concatenatedUid.first;
    Object periodUidInChild = concatenatedUid.second;
    int childIndex;
    if (!(childUid instanceof Integer)) {
      childIndex = -1;
    } else {
      childIndex = (Integer) childUid;
    }
    if (childIndex == -1) {
      return -1;
    }

    LoopingSource.LoopTimeline timeline = (LoopingSource.LoopTimeline) this;
    int periodIndexInChild = timeline.childTimeline.getIndexOfPeriod(periodUidInChild);
    // Example: uid (2, u) with 4 periods per child, and u at local index 1, maps to 2 * 4 + 1 = 9.
    return periodIndexInChild == -1
        ? -1
        : childIndex * timeline.childPeriodCount + periodIndexInChild;
  }

  // Internal methods.

  public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
    // Both modes walk children in ascending order; shuffle only swaps the bound from windowCount
    // to windowTimeline's value, and -1 means no further child.
    int nextChildIndex = -1;
    if (shuffleModeEnabled) {
      SizedValue.IntValue order = (SizedValue.IntValue) windowTimeline;
      int candidate = childIndex + 1;
      if (candidate < order.value) {
        nextChildIndex = candidate;
      }
    } else if (childIndex < windowCount - 1) {
      nextChildIndex = childIndex + 1;
    }
    return nextChildIndex;
  }

  public final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
    // Returns -1 at index 0 in both modes, so there is no wrap-around here; wrapping is left to
    // the callers' repeat handling.
    int previousChildIndex = -1;
    if (shuffleModeEnabled) {
      if ((SizedValue.IntValue) windowTimeline == null) {
        // throw null raises a NullPointerException when windowTimeline is null.
        throw null;
      }
      int candidate = childIndex - 1;
      if (candidate >= 0) {
        previousChildIndex = candidate;
      }
    } else if (childIndex > 0) {
      previousChildIndex = childIndex - 1;
    }
    return previousChildIndex;
  }

}
