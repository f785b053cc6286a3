/*
 * Reads samples for one track group of an al0 media period through the sample queue that bindQueue
 * picks. bindQueue moves queueIndex from the unbound -1 to a queue index or to one of two negative
 * states, and every other method branches on that value. Before pulling from the queue, the read
 * path drops leading chunks and passes a changed chunk format to the period's i.b.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public final class TrackStream implements bk0 {

  public final al0 wrapper;
  public final int groupIndex;

  // -1 while unbound; -2 and -3 when no sample queue could be bound.
  public int queueIndex;

  public TrackStream(al0 mediaPeriod, int group) {
    wrapper = mediaPeriod;
    groupIndex = group;
    queueIndex = -1;
  }

  @Override
  public boolean y() {
    // The -3 state is always ready; a bound stream asks its queue through r with the period's W
    // flag and is never ready while A() is true.
    return queueIndex == -3 || (isBound() && !wrapper.A() && wrapper.s[queueIndex].r(wrapper.W));
  }

  @Override
  public void b() throws IOException {
    // -2 calls v() and throws bl0 built from this group's first format; -1 and bound streams call
    // C(), and bound streams also call t() on their queue; -3 does nothing.
    if (queueIndex == -2) {
      wrapper.v();
      TrackGroupArray trackGroups = wrapper.L;
      throw new bl0(
          trackGroups.b[groupIndex].b[0].i);
    } else if (queueIndex == -1) {
      wrapper.C();
    } else if (queueIndex != -3) {
      wrapper.C();
      wrapper.s[queueIndex].t();
    }
  }

  @Override
  public int a(hb0 formatHolder, kd0 buffer, boolean requireFormat) {
    int i = -3;

    if (queueIndex == -3) {
      buffer.addFlag(4);
      i = -4;
    } else if (isBound()) {

      al0 mediaPeriod = this.wrapper;
      int index = this.queueIndex;
      if (!mediaPeriod.A()) {
        if (!mediaPeriod.l.isEmpty()) {

          int maxDiscardIndex;

          i = 0;

          while (true) {
            maxDiscardIndex = i;

            // Moves past leading chunks whose j no claimed queue's v() equals, but never past the
            // last chunk; with chunk ids 10, 11 and 12 and a claimed queue at 11, index 0 is
            // passed for removal to sq0.b0.
            if (maxDiscardIndex < mediaPeriod.l.size() - 1) {
              int chunkUid = mediaPeriod.l.get(maxDiscardIndex).j;
              boolean discardFirst = true;
              int sampleCount = mediaPeriod.s.length;

              for (int sampleIndex = 0; sampleIndex < sampleCount; ++sampleIndex) {
                if (mediaPeriod.Q[sampleIndex] && mediaPeriod.s[sampleIndex].v() == chunkUid) {
                  discardFirst = false;
                  break;
                }
              }

              if (discardFirst) {
                i = maxDiscardIndex + 1;
                continue;
              }
            }

            break;
          }

          sq0.b0(mediaPeriod.l, 0, maxDiscardIndex);

          ik0 chunk = mediaPeriod.l.get(0);
          Format format = chunk.c;
          if (!format.equals(mediaPeriod.J)) {
            mediaPeriod.i.b(mediaPeriod.a, format, chunk.d, chunk.e, chunk.f);
          }

          mediaPeriod.J = format;

        }

        i = mediaPeriod.s[index].w(formatHolder, buffer, requireFormat, mediaPeriod.W, mediaPeriod.S);

        if (i == -5) {
          Format format = formatHolder.c;
          zm.x(format);
          if (index == mediaPeriod.E) {
            int chunkUid = mediaPeriod.s[index].v();

            int chunkIndex = 0;
            while (chunkIndex < mediaPeriod.l.size() && mediaPeriod.l.get(chunkIndex).j != chunkUid) {
              ++chunkIndex;
            }

            Format manifestFormat;
            if (chunkIndex < mediaPeriod.l.size()) {
              manifestFormat = mediaPeriod.l.get(chunkIndex).c;
            } else {
              manifestFormat = mediaPeriod.I;
              zm.x(manifestFormat);
            }
            format = format.d(manifestFormat);
          }

          formatHolder.c = format;
        }
      }
    }

    return i;
  }

  @Override
  public int c(long positionUs) {
    if (isBound()) {
      al0 manifold = this.wrapper;
      int index = this.queueIndex;
      if (!manifold.A()) {
        ak0 queue = manifold.s[index];
        // Past the queue's m() with W set, the count comes from f(); otherwise e(positionUs)
        // decides. An unbound stream, or one whose A() is true, returns 0.
        return manifold.W && positionUs > queue.m() ? queue.f() : queue.e(positionUs);
      } else {
        return 0;
      }
    } else {
      return 0;
    }
  }

  /**
   * Returns whether the stream is bound to a sample queue and hence
   * {@link #a(hb0, kd0, boolean)} can read from it.
   */
  public final boolean isBound() {
    return queueIndex != -1
        && queueIndex != -3
        && queueIndex != -2;
  }

  public void bindQueue() {
    zm.k(queueIndex == -1);
    al0 manifold = this.wrapper;
    int sampleStreamIndex = this.groupIndex;

    manifold.v();
    zm.x(manifold.N);
    int i = manifold.N[sampleStreamIndex];

    // An unmapped group becomes -3 when M holds its track group and -2 otherwise; a mapped queue
    // already marked in Q also gives -2, so each queue goes to the first stream that claims it.
    if (i == -1) {
      if (manifold.M.contains(manifold.L.b[sampleStreamIndex])) {
        i = -3;
      } else {
        i = -2;
      }
    } else if (!manifold.Q[i]) {
      manifold.Q[i] = true;
    } else {
      i = -2;
    }

    queueIndex = i;
  }
}
