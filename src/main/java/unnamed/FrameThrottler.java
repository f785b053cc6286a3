/*
 * Posts itself to the main thread again and again and counts the runs that arrive within 16 ms of
 * the previous post. When more than maxCount such quick runs happen in a row, it calls onThrottled
 * and stops rescheduling. A slow run resets the count and keeps the loop going.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class FrameThrottler implements Runnable {
   public final ThrottleCallback callback;
   public final int maxCount;
   public int count;
   public long time;

   public FrameThrottler(ThrottleCallback callback, int maxCount) {
      this.callback = callback;
      this.maxCount = maxCount;
   }

   public FrameThrottler(ThrottleCallback callback) {
      // Uses a limit of 10 quick runs.
      this(callback, 10);
   }

   public final long now() {
      return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
   }

   public final void scheduleNext() {
      this.time = this.now();
      MainThread.post(this);
   }

   public void start() {
      this.now();
      this.scheduleNext();
   }

   @Override
   public void run() {
      // Example with maxCount 10: eleven runs in a row, each within 16 ms, push count to 11 and
      // fire the callback. Any gap over 16 ms resets count to 0 and schedules again.
      if (this.now() - this.time > 16L) {
         this.count = 0;
         this.scheduleNext();
      } else if (++this.count > this.maxCount) {
         this.callback.onThrottled();
      } else {
         this.scheduleNext();
      }

   }

   public interface ThrottleCallback {
      void onThrottled();
   }
}
