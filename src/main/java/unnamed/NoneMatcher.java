/*
 * Character matcher that matches no character at all. matches always returns false. indexOfMatch
 * returns -1 once the start index has been checked.
 */
package unnamed;

public final class NoneMatcher extends NamedValue4 {
   public static final NoneMatcher INSTANCE = new NoneMatcher();

   public NoneMatcher() {
      super("CharMatcher.none()");
   }

   @Override
   public final int indexOfMatch(CharSequence sequence, int start) {
      int length = sequence.length();
      // start may equal the length; for a length of 3, starts 0 to 3 return -1 and 4 throws.
      if(start < 0 || start > length) {
         throw new IndexOutOfBoundsException(Checks.badPositionIndex(start, length, "index"));
      }
      return -1;
   }

   @Override
   public final boolean matches(char c) {
      return false;
   }
}
