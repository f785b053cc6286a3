/*
 * Mergeable double: merging adds the other value, reading JSON replaces it, and the descriptor is
 * a JSON number.
 */
package unnamed;

public class DoubleValue extends Mergeable {
   public double value;

   @Override
   public void doMergeFrom(Mergeable other) throws IllegalArgumentException {
      // Throws ClassCastException if other is not a DoubleValue; for example, 1.5 merged with 2.0
      // gives 3.5.
      DoubleValue otherValue = (DoubleValue)other;
      this.value += otherValue.value;
   }

   @Override
   public void writeTo(JsonElement json) {
      this.value = json.asDouble();
   }

   @Override
   public JsonElement buildDescriptor(boolean flag) {
      return new JsonPrimitive(Double.valueOf(this.value));
   }
}
