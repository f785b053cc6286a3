/*
 * Serializable mutable int holder whose toString prints the bare number.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableInt implements Serializable {
   public int value;
   public String toString() {
      return String.valueOf(this.value);
   }
}
