package unnamed;

public class DoubleValue extends MetricValue {
   public double value;

   @Override
   public void add(MetricValue other) throws IllegalArgumentException {
      DoubleValue otherValue = (DoubleValue)other;
      this.value += otherValue.value;
   }

   @Override
   public void read(JsonValue json) {
      this.value = json.asDouble();
   }

   @Override
   public JsonValue toValue(boolean flag) {
      return new JsonPrimitiveValue(Double.valueOf(this.value));
   }
}
