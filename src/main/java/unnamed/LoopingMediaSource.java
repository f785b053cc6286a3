/*
 * Media source that wraps one child source and repeats its timeline. loopCount is fixed at
 * Integer.MAX_VALUE, so periods pass straight to the child and the child timeline is wrapped in a
 * LoopingForwardingTimeline whose window navigation wraps around its ends. The finite-count path,
 * which maps period ids through the two maps and wraps the timeline in a RepeatedTimeline, runs
 * only for other counts.
 */
package unnamed;

import android.os.Handler;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public final class LoopingMediaSource extends BaseMediaSource2 {
  public final MediaSource4 childSource;
  public final int loopCount;
  /**
   * Maps a child period id to the id the caller used; filled in createPeriod and read in
   * getMediaPeriodId.
   */
  public final Map<MediaSource4.MediaPeriodId, MediaSource4.MediaPeriodId> periodIdMap;
  /**
   * Maps each created period to its child id, so releasePeriod can drop the entries in both maps.
   */
  public final Map<PeriodSource, MediaSource4.MediaPeriodId> mediaPeriodToId;

  public LoopingMediaSource(MediaSource4 childSource) {
    Assertions.checkArgument(true);
    this.childSource = childSource;
    this.loopCount = Integer.MAX_VALUE;
    periodIdMap = new HashMap<>();
    mediaPeriodToId = new HashMap<>();
  }

  @Override
  public PeriodSource createPeriod(MediaSource4.MediaPeriodId id, Allocator allocator, long startPositionUs) {
    if (loopCount == Integer.MAX_VALUE) {
      return childSource.createPeriod(id, allocator, startPositionUs);
    }
    // In this path the period uid must be a Pair whose second element is the child's uid; any
    // other uid fails the cast.
    Object childUid = ((Pair) id.periodUid).second;
    MediaSource4.MediaPeriodId idInChild = id.periodUid.equals(childUid)
        ? id
        : new MediaSource4.MediaPeriodId(childUid, id.adGroupIndex, id.adIndexInAdGroup,
            id.windowSequenceNumber, id.nextAdGroupIndex);
    // Both maps are filled before returning, and releasePeriod empties them for the same period.
    periodIdMap.put(idInChild, id);
    PeriodSource mediaPeriod = childSource.createPeriod(idInChild, allocator, startPositionUs);
    mediaPeriodToId.put(mediaPeriod, idInChild);
    return mediaPeriod;
  }

  @Override
  public void releasePeriod(PeriodSource mediaPeriod) {
    // The child releases first. Periods from the MAX_VALUE path have no entry, so remove returns
    // null and nothing else happens.
    childSource.releasePeriod(mediaPeriod);
    MediaSource4.MediaPeriodId id = mediaPeriodToId.remove(mediaPeriod);
    if (id != null) {
      periodIdMap.remove(id);
    }
  }

  @Override
  public void prepareSourceInternal(TransferListener2 transferListener2) {
    transferListener = transferListener2;
    // new Handler() binds to the calling thread's Looper and throws if there is none, so
    // preparation must run on a Looper thread.
    handler = new Handler();
    prepareChildSource(null, childSource);
  }

  @Override
  public MediaSource4.MediaPeriodId getMediaPeriodId(Object id, MediaSource4.MediaPeriodId mediaTimeForChildMediaTime) {
    // With the unbounded count the ids are the same in child and parent, so the child id is
    // returned unchanged.
    return loopCount != Integer.MAX_VALUE
        ? periodIdMap.get(mediaTimeForChildMediaTime)
        : mediaTimeForChildMediaTime;
  }

  @Override
  public void onChildSourceInfoRefreshed(Object id, MediaSource4 mediaSource, Timeline2 timeline) {
    refreshSourceInfo(
        loopCount != Integer.MAX_VALUE
            ? new RepeatedTimeline(timeline, loopCount)
            : new LoopingForwardingTimeline(timeline));
  }

  public static final class LoopingForwardingTimeline extends WrappingTimeline {
    public LoopingForwardingTimeline(Timeline2 timeline) {
      super(timeline);
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode,
                               boolean shuffleModeEnabled) {
      int windowIndexResult = timeline.getNextWindowIndex(windowIndex, repeatMode,
          shuffleModeEnabled);
      // When the child has no next window it reports -1, and the first window is returned instead.
      // Example: windows 0 to 2, next after 2 gives -1, so the result is 0.
      if (windowIndexResult == -1) {
        windowIndexResult = timeline.getFirstWindowIndex(shuffleModeEnabled);
      }
      return windowIndexResult;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode,
                                 boolean shuffleModeEnabled) {
      int windowIndexResult = timeline.getPreviousWindowIndex(windowIndex, repeatMode,
          shuffleModeEnabled);
      // Mirror case: before the first window the result wraps to the last. Example: windows 0 to
      // 2, previous of 0 gives -1, so the result is 2.
      if (windowIndexResult == -1) {
        windowIndexResult = timeline.getLastWindowIndex(shuffleModeEnabled);
      }
      return windowIndexResult;
    }
  }

  public static final class RepeatedTimeline extends CombinedTimeline {
    public final Timeline2 childTimeline;
    public final int childPeriodCount;
    public final int childWindowCount;
    public final int repeatCount;

    public RepeatedTimeline(Timeline2 childTimeline, int repeatCount) {
      super(
          false,
          new SizedValue.IntValue(repeatCount)
      );
      this.childTimeline = childTimeline;
      childPeriodCount = childTimeline.getPeriodCount();
      childWindowCount = childTimeline.getWindowCount();
      this.repeatCount = repeatCount;
      if (childPeriodCount > 0) {
        // Keeps childPeriodCount times repeatCount within int range. Example: with 3 child periods
        // at most 715827882 repeats pass; 715827883 fails here.
        Assertions.checkState(repeatCount <= Integer.MAX_VALUE / childPeriodCount,
            "LoopingMediaSource contains too many periods");
      }
    }

    @Override
    public int getPeriodCount() {
      return childPeriodCount * repeatCount;
    }

    @Override
    public int getWindowCount() {
      // Each repeat adds every child window: 2 windows repeated 3 times give 6.
      return childWindowCount * repeatCount;
    }
  }
}
