/*
 * Holds a long counter that merges by addition and is read from and written as a JSON number.
 */
package unnamed;

public class LongValueData extends Mergeable {

  public long value;

  @Override
  public void doMergeFrom(Mergeable anotherOne) throws IllegalArgumentException {
    // Merging any other Mergeable subtype throws ClassCastException.
    LongValueData anotherLongValue = (LongValueData) anotherOne;
    value += anotherLongValue.value;
  }

  @Override
  public void writeTo(JsonElement value) {
    this.value = value.asLong();
  }

  @Override
  public JsonElement buildDescriptor(boolean forDisplay) {
    return new JsonPrimitive(Long.valueOf(value));
  }
}
