/*
 * Seek map that adds a timestamp and a position-to-time lookup. Its nested unknown-duration map is
 * unseekable; it reports -1 as its timestamp and 0 for every position.
 */
package unnamed;

public interface TimelineSeekMap extends SeekMap {

   long getTimestampUs();

   long getTimeUs(long position);

   public static class UnknownDurationSeekMap extends SeekMap.ConstantSeekMap implements TimelineSeekMap {

      public UnknownDurationSeekMap() {
         super(-9223372036854775807L, 0L);
      }

      @Override
      public long getTimestampUs() {
         return -1L;
      }

      @Override
      public long getTimeUs(long position) {
         return 0L;
      }
   }
}
