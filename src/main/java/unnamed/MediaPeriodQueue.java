/*
 * Keeps the queue of media period holders for playback, with playing at the front, reading and
 * loading as positions behind it, and length as the holder count. It derives the info for each
 * next content or ad period from timeline, using the shared period and window scratch objects. It
 * assigns window sequence numbers so that periods in one window share a number. clearQueue,
 * advancePlayingPeriod and removeAfter shrink the queue and call g() on each holder they drop.
 * updateQueuedPeriods cuts holders that no longer follow the timeline order under the current
 * repeatMode and shuffleModeEnabled.
 */
package unnamed;

import android.util.Pair;

public final class MediaPeriodQueue {

  /**
   * Scratch objects refilled by each timeline call; read what is needed from them before the next
   * timeline call overwrites them.
   */
  public final Timeline2.Period period = new Timeline2.Period();
  public final Timeline2.Window window = new Timeline2.Window();

  /**
   * Next unused window sequence number; resolveMediaPeriodInfo and getNextMediaPeriodInfo take it
   * and increment it, so each new window gets a distinct number.
   */
  public long nextWindowSequenceNumber;
  public Timeline2 timeline;
  /**
   * Uid and sequence number of a former front period, kept after clearQueue or after the queue
   * empties, so a new front in the same window reuses that number.
   */
  public Object oldFrontPeriodUid;
  public long oldFrontPeriodWindowSequenceNumber;
  public MediaPeriodHolder playing;

  public int repeatMode;
  public MediaPeriodHolder loading;
  public boolean shuffleModeEnabled;
  /**
   * Holder count from playing onward; removeAfter and advancePlayingPeriod decrement it.
   */
  public int length;
  public MediaPeriodHolder reading;

  public MediaPeriodQueue() {
    timeline = Timeline2.EMPTY;
  }

  public void clearQueue(boolean keepFrontPeriodUid) {
    MediaPeriodHolder front = playing;
    if (front != null) {
      // With keepFrontPeriodUid false the uid is forgotten, but the sequence number is still
      // saved.
      oldFrontPeriodUid = keepFrontPeriodUid ? front.b :null;
      oldFrontPeriodWindowSequenceNumber = front.f.a.d;
      // removeAfter handles every holder behind front before front itself gets g(), and only then
      // are the pointers nulled.
      removeAfter(front);
      front.g();
    } else if (!keepFrontPeriodUid) {
      oldFrontPeriodUid = null;
    }
    playing = null;
    loading = null;
    reading = null;
    length = 0;
  }

  public MediaPeriodHolder advancePlayingPeriod() {
    if (playing == null) {
      return null;
    }
    // If reading was on the departing front, it moves on with it.
    if (playing == reading) {
      reading = playing.k;
    }
    playing.g();
    length--;
    // When the last holder leaves, loading is cleared and the departing front's uid and number are
    // kept for resolveMediaPeriodInfo.
    if (length == 0) {
      loading = null;
      oldFrontPeriodUid = playing.b;
      oldFrontPeriodWindowSequenceNumber = playing.f.a.d;
    }
    playing = playing.k;
    return playing;
  }

  public MediaPeriodInfo getMediaPeriodInfoForAd(
      Object periodUid,
      int adGroupIndex,
      int adIndexInAdGroup,
      long contentPositionUs,
      long windowSequenceNumber) {
    MediaSource.MediaPeriodId id =
        new MediaSource.MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
    // Fills period for the ad's period; the duration and start position below are read from it.
    timeline.h(id.a, period);
    long durationUs = period.a(id.b, id.c);
    long startPositionUs =
        adIndexInAdGroup == period.e.c[adGroupIndex].a(-1)
            ? period.e.d
            : 0;
    return new MediaPeriodInfo(
        id,
        startPositionUs,
        contentPositionUs,
        -9223372036854775807L,
        durationUs,
        /* isLastInPeriod= */ false,
        /* isLastInWindow= */ false);
  }

  public MediaPeriodInfo getMediaPeriodInfoForContent(
      Object periodUid, long startPositionUs, long windowSequenceNumber) {
    int nextAdGroupIndex = period.b(startPositionUs);
    MediaSource.MediaPeriodId id =
        new MediaSource.MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
    // Both flags are computed from the id alone, before any end position is known.
    boolean isLastInPeriod = !id.a() && id.e == -1;
    boolean isLastInTimeline = isLastMediaPeriodInTimeline(id, isLastInPeriod);

    long endPositionUs;
    if (nextAdGroupIndex != -1) {
      endPositionUs = period.d(nextAdGroupIndex);
    } else {
      endPositionUs = -9223372036854775807L;
    }
    // With no ad group end, or an end of Long.MIN_VALUE, the duration falls back to period.c;
    // otherwise it equals the end, e.g. an end of 30000000 gives a duration of 30000000.
    long durationUs =
        endPositionUs == -9223372036854775807L || endPositionUs == Long.MIN_VALUE
            ? period.c
            : endPositionUs;
    return new MediaPeriodInfo(
        id,
        startPositionUs,
        /* requestedContentPositionUs= */ -9223372036854775807L,
        endPositionUs,
        durationUs,
        isLastInPeriod,
        isLastInTimeline);
  }

  /**
   * Keeps the id and the three positions of info and recomputes the two flags and the duration
   * against the current timeline; updateQueuedPeriods uses it for the last holder it keeps.
   */
  public MediaPeriodInfo getUpdatedMediaPeriodInfo(MediaPeriodInfo info) {
    boolean isLastInPeriod = !info.a.a()
        && info.a.e == -1;
    boolean isLastInTimeline = isLastMediaPeriodInTimeline(info.a, isLastInPeriod);
    timeline.h(info.a.a, period);
    long durationUs;
    if (info.a.a()) {
      durationUs = period.a(info.a.b, info.a.c);
    } else {
      durationUs =
          info.d == -9223372036854775807L || info.d == Long.MIN_VALUE
              ? period.c
              : info.d;
    }
    return new MediaPeriodInfo(
        info.a,
        info.b,
        info.c,
        info.d,
        durationUs,
        isLastInPeriod,
        isLastInTimeline);
  }

  public void updatePlaybackPositions(long rendererPositionUs) {
    if (loading != null) {
      // Precondition checked through Guard.checkState: the loading holder must pass f().
      Guard.checkState(loading.f());
      if (loading.d) {
        // Offsets the renderer position by loading.n before passing it on; e.g. 10000000 minus an
        // n of 4000000 gives 6000000.
        loading.a.k(rendererPositionUs - loading.n);
      }
    }
  }

  /**
   * Walks the queue alongside the timeline order from the playing period and cuts it after the
   * last holder that still matches. Returns false when that cut removed the reading holder, and
   * true for an empty queue.
   */
  public boolean updateQueuedPeriods() {
    MediaPeriodHolder lastValidPeriodHolder = playing;
    if (lastValidPeriodHolder == null) {
      return true;
    }
    int currentPeriodIndex = timeline.b(lastValidPeriodHolder.b);
    int newPeriodIndex = currentPeriodIndex;
    while (true) {
      newPeriodIndex = timeline.d(
              newPeriodIndex, period, window, repeatMode,  shuffleModeEnabled);
      // Moves past holders whose info has f false, so the period index is compared only at holders
      // with f true, and each outer pass takes one timeline step.
      while (lastValidPeriodHolder.k != null && !lastValidPeriodHolder.f.f) {
         lastValidPeriodHolder = lastValidPeriodHolder.k;
      }
      MediaPeriodHolder nextMediaPeriodHolder = lastValidPeriodHolder.k;
      // Stops at the end of the timeline order, at the end of the queue, or at the first holder
      // whose period index differs from the expected one.
      if (newPeriodIndex == -1
          || nextMediaPeriodHolder == null
          || timeline.b(nextMediaPeriodHolder.b) != newPeriodIndex) {
        boolean readingItemRemoved = removeAfter(lastValidPeriodHolder);
        lastValidPeriodHolder.f = getUpdatedMediaPeriodInfo(lastValidPeriodHolder.f);
        return !readingItemRemoved;
      } else {
        lastValidPeriodHolder = nextMediaPeriodHolder;
      }
    }
  }

  /**
   * Makes the given holder the loading end, calls g() on every holder after it while decrementing
   * length, and cuts the link. If reading was among them it falls back to playing and true is
   * returned. Passing null fails the Guard check.
   */
  public boolean removeAfter(MediaPeriodHolder mediaPeriodHolder) {
    boolean mediaPeriodHolderFound = false;
    Guard.checkState(mediaPeriodHolder != null);
    loading = mediaPeriodHolder;
    mediaPeriodHolder = mediaPeriodHolder.k;

    while (mediaPeriodHolder != null) {
      if (mediaPeriodHolder == reading) {
        reading = playing;
        mediaPeriodHolderFound = true;
      }
      mediaPeriodHolder.g();
      length--;
      mediaPeriodHolder = mediaPeriodHolder.k;
    }
    // The b() and c() calls around clearing k happen only when something followed the new loading
    // end.
    if (loading.k != null) {
      loading.b();
      loading.k= null;
      loading.c();
    }
    return mediaPeriodHolderFound;
  }

  /**
   * Picks the window sequence number for periodUid, then resolves its id at positionUs. Preference
   * order: the kept old front when it is in the same window, then a queued holder with the same
   * uid, then any queued holder in the same window, and otherwise a fresh number.
   */
  public MediaSource.MediaPeriodId resolveMediaPeriodInfo(Object periodUid, long positionUs) {
    int windowIndex = timeline.h(periodUid, period).b;
    long windowSequenceNumber;
    Object oldFrontPeriodUid = this.oldFrontPeriodUid;
    int oldFrontPeriodIndex;
    if (oldFrontPeriodUid != null
        && (oldFrontPeriodIndex = timeline.b(oldFrontPeriodUid)) != -1
        && timeline.f(oldFrontPeriodIndex, period).b == windowIndex) {
      windowSequenceNumber = this.oldFrontPeriodWindowSequenceNumber;
    } else {
      search: {
        // A queued period with the same uid keeps its window sequence number.
        for (MediaPeriodHolder holder = playing; holder != null; holder = holder.k) {
          if (holder.b.equals(periodUid)) {
            windowSequenceNumber = holder.f.a.d;
            break search;
          }
        }
        // Otherwise reuse the number of a queued period in the same window.
        for (MediaPeriodHolder holder = playing; holder != null; holder = holder.k) {
          int holderPeriodIndex = timeline.b(holder.b);
          if (holderPeriodIndex != -1 && timeline.f(holderPeriodIndex, period).b == windowIndex) {
            windowSequenceNumber = holder.f.a.d;
            break search;
          }
        }
        windowSequenceNumber =
            MediaPeriodQueue.this.nextWindowSequenceNumber;
        MediaPeriodQueue.this.nextWindowSequenceNumber++;
        // With an empty queue the fresh number is kept as the old front; e.g.
        // nextWindowSequenceNumber 5 gives 5 now, the counter becomes 6, and a later call in that
        // window reuses 5 through the first branch.
        if (playing == null) {
          this.oldFrontPeriodUid = periodUid;
          this.oldFrontPeriodWindowSequenceNumber = windowSequenceNumber;
        }
      }
    }
    return resolveMediaPeriodId(periodUid, positionUs, windowSequenceNumber);
  }

  public MediaSource.MediaPeriodId resolveMediaPeriodId(
      Object periodUid, long positionUs, long windowSequenceNumber) {
    timeline.h(periodUid, period);
    // A -1 from period.c gives a content id carrying the next ad group index; any other value
    // gives an ad id at the index period.e returns for that group.
    int adGroupIndex = period.c(positionUs);
    if (adGroupIndex == -1) {
      int nextAdGroupIndex = period.b(positionUs);
      return new MediaSource.MediaPeriodId(
          periodUid, windowSequenceNumber, nextAdGroupIndex);
    } else {
      int adIndexInAdGroup = period.e(adGroupIndex);
      return new MediaSource.MediaPeriodId(
          periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
    }
  }

  /**
   * Derives the info of the period to queue after mediaPeriodHolder, or returns null when it
   * cannot be known yet. If the current info's f flag is set, it moves to the next period in
   * timeline order. Inside an ad group it goes to the next ad or back to content. In content it
   * checks for an ad group at the current end.
   */
  public MediaPeriodInfo getNextMediaPeriodInfo(
      MediaPeriodHolder mediaPeriodHolder, long rendererPositionUs) {
    MediaPeriodInfo mediaPeriodInfo =
        mediaPeriodHolder.f;
    // Holder offset n plus info e minus the renderer position; e.g. n 0, e 8000000 and renderer
    // 5000000 give 3000000. timeline.k receives it clamped at 0.
    long bufferedDurationUs =
        mediaPeriodHolder.n
            + mediaPeriodInfo.e
            - rendererPositionUs;
    if (mediaPeriodInfo.f) {
      int currentPeriodIndex = timeline.b(mediaPeriodInfo.a.a);
      int nextNextPeriodIndex =
          timeline.d(currentPeriodIndex, period, window, repeatMode,  shuffleModeEnabled);
      if (nextNextPeriodIndex == -1) {
        return null;
      }
      int nextPeriodIndex =
          timeline.g(nextNextPeriodIndex, period, /* setIds= */ true).b;
      Object nextPeriodUid = period.a;
      long startPositionUs = 0;
      long contentPositionUs = 0;
      // Despite its name, this holds a window sequence number: it starts as the current id's d,
      // may be replaced below, and is passed as the sequence number to resolveMediaPeriodId.
      long endPositionUs = mediaPeriodInfo.a.d;
      // Only when the window's f equals the next period index are the positions taken from
      // timeline.k and a sequence number chosen; otherwise start and content positions stay 0 and
      // the current number is kept.
      if (timeline.n(nextPeriodIndex, window).f
          == nextNextPeriodIndex) {
        Pair<Object, Long> nextPeriodPositionUs =
            timeline.k(
                window, period, nextPeriodIndex, -9223372036854775807L, Math.max(0L, bufferedDurationUs));
        if (nextPeriodPositionUs == null) {
          return null;
        }
        nextPeriodUid = nextPeriodPositionUs.first;
        startPositionUs = nextPeriodPositionUs.second;
        MediaPeriodHolder nextMediaPeriodHolder = mediaPeriodHolder.k;
        // Reuses the number of a queued next holder with the same uid, so that holder keeps its
        // identity; otherwise a fresh number is taken.
        if (nextMediaPeriodHolder != null
            && nextMediaPeriodHolder.b.equals(nextPeriodUid)) {
          endPositionUs = nextMediaPeriodHolder.f.a.d;
        } else {
          endPositionUs = nextWindowSequenceNumber;
          nextWindowSequenceNumber++;
        }
        contentPositionUs = -9223372036854775807L;
      }
      MediaSource.MediaPeriodId periodId =
          resolveMediaPeriodId(nextPeriodUid, startPositionUs, endPositionUs);
      return getMediaPeriodInfoForPeriod(periodId, contentPositionUs, startPositionUs);
    } else {
      MediaSource.MediaPeriodId id = mediaPeriodInfo.a;
      timeline.h(id.a, period);
      if (id.a()) {
        int adGroupIndex = id.b;
        int adCountInCurrentAdGroup = period.e.c[adGroupIndex].a;
        if (adCountInCurrentAdGroup == -1) {
          // We won't know if there are more ads, so don't try to advance to the next one.
          return null;
        }
        int nextAdIndexInAdGroup = id.c;
        int adStateAfterCurrentAd = period.e.c[adGroupIndex].a(nextAdIndexInAdGroup);
        if (adStateAfterCurrentAd < adCountInCurrentAdGroup) {
          // There's another ad to play in the current ad group.
          if (period.f(adGroupIndex, adStateAfterCurrentAd)) {
            return getMediaPeriodInfoForAd(
                id.a,
                adGroupIndex,
                adStateAfterCurrentAd,
                mediaPeriodInfo.c,
                id.d);
          } else {
            return null;
          }
        } else {
          long contentDurationUs = mediaPeriodInfo.c;
          // A content position of -9223372036854775807 is replaced by the position timeline.k
          // gives for the window; if that is null, the result is null.
          if (contentDurationUs == -9223372036854775807L) {
            Pair<Object, Long> defaultPositionUs =
                timeline.k(
                    window, period, period.b, -9223372036854775807L, Math.max(0L, bufferedDurationUs));
            if (defaultPositionUs == null) {
              return null;
            }
            contentDurationUs = defaultPositionUs.second;
          }
          return getMediaPeriodInfoForContent(id.a, contentDurationUs, id.d);
        }
      } else {
        // Check if the current period has any new ad groups that need to be played before ending.
        int adGroupIndex = period.c(mediaPeriodInfo.d);
        if (adGroupIndex == -1) {
          // With no ad group at info d, the next period is content starting from info e.
          return getMediaPeriodInfoForContent(id.a, mediaPeriodInfo.e, id.d);
        } else {
          // There's a new ad group to play.
          int adIndexInAdGroup = period.e(adGroupIndex);
          return period.f(adGroupIndex, adIndexInAdGroup)
              ? getMediaPeriodInfoForAd(
                  id.a, adGroupIndex,
                  adIndexInAdGroup, mediaPeriodInfo.e, id.d)
              : null;
        }
      }
    }
  }

  public MediaPeriodInfo getMediaPeriodInfoForPeriod(
      MediaSource.MediaPeriodId id, long startPositionUs, long requestedContentPositionUs) {
    timeline.h(id.a, period);
    if (id.a()) {
      if (!period.f(id.b, id.c)) {
        return null;
      }
      return getMediaPeriodInfoForAd(
          id.a,
          id.b,
          id.c,
          startPositionUs,
          id.d);
    } else {
      return getMediaPeriodInfoForContent(id.a, requestedContentPositionUs, id.d);
    }
  }

  /**
   * True only when the period's window has e false, timeline.d gives -1 for that period under the
   * current modes, and the holder is last in its period.
   */
  public boolean isLastMediaPeriodInTimeline(
      MediaSource.MediaPeriodId id, boolean isMediaPeriodHolderLastInPeriod) {
    int periodIndex = timeline.b(id.a);
    int windowIndex = timeline.f(periodIndex, period).b;
    // There can be no next media period if this is the last period in a non-transitioning window.
    boolean isLastPeriodInWindow =
        !timeline.n(windowIndex, window).e
            && timeline.d(periodIndex, period, window, repeatMode,  shuffleModeEnabled)
                == -1;
    return isLastPeriodInWindow && isMediaPeriodHolderLastInPeriod;
  }
}
