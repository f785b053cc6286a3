/*
 * String qualifier that compares and hashes by its wrapped value, with null accepted as a value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StringValue implements Qualifier {
  public final String value;
  
  public StringValue(String value) {
    this.value = value;
  }
  
  @Override
  public boolean equals(Object other) {
    // Identity short-circuits; otherwise only another StringValue whose value matches under
    // null-safe comparison is equal.
    if (this != other) {
      if (other instanceof StringValue) {
        StringValue otherValue = (StringValue)other;
        if (Intrinsics.areEqual(this.value, otherValue.value))
          return true; 
      } 
      return false;
    } 
    return true;
  }
  
  @Override
  public int hashCode() {
    // Null hashes to zero, consistent with equals.
    return (this.value != null) ? this.value.hashCode() : 0;
  }
  
  @Override
  public String toString() {
    return this.value;
  }
}
