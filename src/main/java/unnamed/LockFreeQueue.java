/*
 * Queue whose operations delegate to the current QueueSegment, starting with a capacity of 8. When
 * a segment reports that it cannot serve a call, the caller moves _cur to that segment's next with
 * compare-and-set and tries again. A failed compare-and-set only means another thread already
 * moved _cur.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {

  public static final AtomicReferenceFieldUpdater CUR_UPDATER =
      AtomicReferenceFieldUpdater.newUpdater(
          LockFreeQueue.class, Object.class, "_cur"
      );

  public volatile Object _cur;

  public LockFreeQueue(boolean singleConsumer) {
    _cur = new QueueSegment(8, singleConsumer);
  }

  public final boolean addLast(E element) {
    while (true) {
      QueueSegment cur = (QueueSegment) _cur;
      int res = cur.addLast(element);
      // Result 0 means the element was added, 1 moves on to the next segment and retries, 2
      // rejects the element, and any other result retries after re-reading _cur.
      if (res == 0) {
        return true;
      }
      if (res == 1) {
        CUR_UPDATER.compareAndSet(this, cur, cur.next());
      } else if (res == 2) {
        return false;
      }
    }
  }

  public final void close() {
    while (true) {
      QueueSegment cur = (QueueSegment) _cur;
      if (cur.close()) {
        return;
      }
      CUR_UPDATER.compareAndSet(this, cur, cur.next());
    }
  }

  public final int size() {
    QueueSegment cur = (QueueSegment) _cur;
    long state = cur._state;

    // Both indices are packed into the state word, 30 bits each.
    long tail = 0x3fffffff & (state >> 30);
    long head = 0x3fffffff & (state >> 0);

    // Masking the difference keeps it within 30 bits, so the count stays non-negative even after
    // the tail index wraps; for example, head 5 and tail 12 give 7.
    return 0x3fffffff & ((int) tail - (int) head);
  }

  public final E removeFirstOrNull() {
    while (true) {
      QueueSegment cur = (QueueSegment) _cur;
      Object res = cur.removeFirstOrNull();
      // A frozen segment has no usable answer, so the loop advances and retries; any other result,
      // including null, is returned as is.
      if (res != QueueSegment.REMOVE_FROZEN) {
        return (E) res;
      }
      CUR_UPDATER.compareAndSet(this, cur, cur.next());
    }
  }

}
