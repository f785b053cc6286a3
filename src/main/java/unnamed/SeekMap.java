/*
 * Describes how a media stream maps times to seek positions: whether it is seekable, its duration,
 * and the seek points for a time. SeekPoints holds one or two points, with value equality and a
 * bracketed text form. ConstantSeekMap is never seekable and returns one fixed pair for every
 * time.
 */
package unnamed;

public interface SeekMap {

   boolean isSeekable();

   SeekMap.SeekPoints getSeekPoints(long timeUs);

   long getDurationUs();

   public static final class SeekPoints {

      public final SeekPoint first;
      public final SeekPoint second;


      /**
       * The one-point form stores the same point as both first and second.
       */
      public SeekPoints(SeekPoint point) {
         this.first = point;
         this.second = point;
      }

      public SeekPoints(SeekPoint first, SeekPoint second) {
         this.first = first;
         this.second = second;
      }

      @Override
      public boolean equals(Object other) {
         boolean result = true;
         if(this == other) {
            return true;
         } else {
            if(other != null) {
               Class otherClass = other.getClass();
               Class ownClass = SeekMap.SeekPoints.class;
               compare: {
                  // Only an exact SeekPoints class matches, and both points must be equal.
                  if(ownClass == otherClass) {
                     SeekMap.SeekPoints points = (SeekMap.SeekPoints)other;
                     if(this.first.equals(points.first) && this.second.equals(points.second)) {
                        break compare;
                     }
                  }

                  result = false;
               }

               return result;
            } else {
               return false;
            }
         }
      }

      @Override
      public int hashCode() {
         // Combines the two hashes as first*31+second, which matches equals.
         return this.first.hashCode() * 31 + this.second.hashCode();
      }

      @Override
      public String toString() {
         String secondText;
         // Equal points print once, as "[p]"; different ones print as "[p1, p2]".
         if(this.first.equals(this.second)) {
            secondText = "";
         } else {
            secondText = StringUtils.newStringBuilder(", ").append(this.second).toString();
         }

         return StringUtils.appendTwoStrings(StringUtils.newStringBuilder("[").append(this.first), secondText, "]");
      }
   }
   static class ConstantSeekMap implements SeekMap {
      public final long durationUs;
      public final SeekMap.SeekPoints seekPoints;
   
      public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            SeekPoint point;
            // A start of 0 reuses SeekPoint.START; any other start builds a point from 0 and that
            // position.
            if(startPosition == 0L) {
               point = SeekPoint.START;
            } else {
               point = new SeekPoint(0L, startPosition);
   
            }
      
            this.seekPoints = new SeekMap.SeekPoints(point);
        }
   
      @Override
      public boolean isSeekable() {
            return false;
      }
   
        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            return this.seekPoints;
        }
   
        @Override
        public long getDurationUs() {
            return this.durationUs;
        }
    }
}
