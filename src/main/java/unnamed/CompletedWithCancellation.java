/*
 * Value pair of a result and a callback for cancellation. Either part may be null. Equality and
 * hashing cover both parts, and two nulls count as equal.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedWithCancellation {
   public final Object result;
   public final Function1<Throwable, Unit> onCancellation;

   public CompletedWithCancellation(Object result, Function1<? super Throwable, Unit> onCancellation) {
      this.result = result;
      // The cast only narrows the wildcard type so it fits the field; because of erasure it is
      // unchecked and does nothing at run time.
      this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
   }

   @Override
   public boolean equals(Object o) {
      // The same instance is equal at once; otherwise both fields are compared with null-tolerant
      // equality.
      if(this != o) {
         if(o instanceof CompletedWithCancellation) {
            CompletedWithCancellation other = (CompletedWithCancellation)o;
            if(Intrinsics.areEqual(this.result, other.result) && Intrinsics.areEqual(this.onCancellation, other.onCancellation)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      int resultHash;
      if(result != null) {
         resultHash = result.hashCode();
      } else {
         resultHash = 0;
      }

      int cancellationHash;
      if(onCancellation != null) {
         cancellationHash = onCancellation.hashCode();
      } else {
         cancellationHash = 0;
      }

      // A null field counts as 0, which matches equals; for example, a result hash of 2 and a
      // callback hash of 5 give 2 * 31 + 5 = 67.
      return resultHash * 31 + cancellationHash;
   }

   @Override
   public String toString() {
      return StringUtils.builder("CompletedWithCancellation(result=").append(this.result).append(", onCancellation=").append(this.onCancellation).append(")")
            .toString();
   }
}
