/*
 * Number kept as its decimal text and parsed again on every conversion; serialization writes a
 * BigDecimal in its place, so a deserialized copy is a BigDecimal. Equality and hashing use the
 * text, so "1.0" and "1" differ.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class StringBackedNumber extends Number {
   public final String value;

   public StringBackedNumber(String value) {
      this.value = value;
   }

   private Object writeReplace() throws ObjectStreamException {
      return new BigDecimal(this.value);
   }

   @Override
   public double doubleValue() {
      return Double.parseDouble(this.value);
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else if(other instanceof StringBackedNumber) {
         StringBackedNumber that = (StringBackedNumber)other;
         String mine = this.value;
         String theirs = that.value;
         if(mine != theirs && !mine.equals(theirs)) {
            result = false;
         } else {
            result = true;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public float floatValue() {
      return Float.parseFloat(this.value);
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public int intValue() {
      int result;
      // Tries int, then long cut to its low 32 bits, then BigDecimal, which drops any fraction.
      // Example: "4294967297" fails as int, parses as long and yields 1; "1e3" yields 1000.
      try {
         result = Integer.parseInt(this.value);
      } catch (NumberFormatException e) {
         long longResult;
         try {
            longResult = Long.parseLong(this.value);
         } catch (NumberFormatException e1) {
            return (new BigDecimal(this.value)).intValue();
         }

         return (int)longResult;
      }

      return result;
   }

   @Override
   public long longValue() {
      long result;
      // Text Long cannot parse, such as "2.5", goes through BigDecimal and yields 2; text
      // BigDecimal rejects throws NumberFormatException.
      try {
         result = Long.parseLong(this.value);
      } catch (NumberFormatException e) {
         result = (new BigDecimal(this.value)).longValue();
      }

      return result;
   }

   @Override
   public String toString() {
      return this.value;
   }
}
