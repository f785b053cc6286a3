/*
 * Immutable pair of two values with equality on both components, a hash that combines both, and a
 * (first, second) text form; either component may be null.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result2<A, B> implements Serializable {
   public final A first;
   public final B second;

   public Result2(A first, B second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals(Object object) {
      if(this != object) {
         if(object instanceof Result2) {
            Result2 other = (Result2)object;
            return Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second) ? true : false;
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      Object firstValue = this.first;
      int secondHash = 0;
      // Computes 31 times the first hash plus the second, with null counted as 0; for first "a"
      // and second null that gives 97 * 31 = 3007.
      int firstHash = (firstValue == null ? 0 : firstValue.hashCode()) * 0x1F;
      Object secondValue = this.second;
      if(secondValue != null) {
         secondHash = secondValue.hashCode();
      }
      return firstHash + secondHash;
   }

   @Override
   public String toString() {
      return "(" + this.first + ", " + this.second + ")";
   }
}
