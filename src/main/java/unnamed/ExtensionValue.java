/*
 * Holds one extension field's data, either a single value or a list of repeated values, together
 * with the extension it belongs to. clone gives a copy that shares the extension and any non-array
 * object value but gets its own list and its own copies of array and NanoMessage values. equals
 * compares single values by content and lists element by element.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ExtensionValue implements Cloneable {
  /** extension information. */
  public ModelBinding<?, ?> extension;

  /** Used for a single value extension. */
  public Object value;

  /** Used for a repeated extension. Stores a List<Object>. */
  public List<Object> values = new ArrayList<Object>();

  public final byte[] toByteArray() throws IOException {
    byte[] result = new byte[getSerializedSize()];
    ByteBuffer.wrap(result, 0, result.length).order(ByteOrder.LITTLE_ENDIAN);
    writeTo();
    return result;
  }


  public final void writeTo() throws IOException {
    if (value != null) {
      throw new NoSuchMethodError();
    } else {
      for (Iterator<Object> i = values.iterator(); i.hasNext();) {
        Object o = i.next();
        throw new NoSuchMethodError();
      }
    }
  }


  public final int getSerializedSize() {
    int size = 0;
    if (value != null) {
      throw new NoSuchMethodError();
    } else {
      for (Iterator<Object> i = values.iterator(); i.hasNext();) {
        Object o = i.next();
        throw new NoSuchMethodError();
      }
    }
    return size;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    ExtensionValue clone = new ExtensionValue();
    // The clone carries the same extension information.
    clone.extension = extension;
    try {
      // A null list stays null in the copy; otherwise the copy's fresh list receives the same
      // element references, so elements are shared rather than cloned.
      if (values == null) {
        clone.values = null;
      } else {
        clone.values.addAll(values);
      }

      // Arrays and NanoMessages are copied so that changing the clone's value does not change the
      // original's; any other object is shared as is.
      if (value != null) {
        if (value instanceof NanoMessage) {
          clone.value = (NanoMessage) ((NanoMessage) value).clone();
        } else if (value instanceof byte[]) {
          clone.value = ((byte[]) value).clone();
        } else if (value instanceof byte[][]) {
          // Copying the outer array alone would still share the inner arrays, so each row is
          // cloned too; for example, {{1,2},{3}} becomes a new two-slot array holding copies of
          // {1,2} and {3}.
          byte[][] valueArray = (byte[][]) value;
          byte[][] cloneArray = new byte[valueArray.length][];
          clone.value = cloneArray;
          for (int i = 0; i < valueArray.length; i++) {
            cloneArray[i] = (byte[]) valueArray[i].clone();
          }
        } else if (value instanceof boolean[]) {
          clone.value = ((boolean[]) value).clone();
        } else if (value instanceof int[]) {
          clone.value = ((int[]) value).clone();
        } else if (value instanceof long[]) {
          clone.value = ((long[]) value).clone();
        } else if (value instanceof float[]) {
          clone.value = ((float[]) value).clone();
        } else if (value instanceof double[]) {
          clone.value = ((double[]) value).clone();
        } else if (value instanceof NanoMessage[]) {
          NanoMessage[] valueArray = (NanoMessage[]) value;
          NanoMessage[] cloneArray = new NanoMessage[valueArray.length];
          clone.value = cloneArray;
          for (int i = 0; i < valueArray.length; i++) {
            // Each element is cloned by its own clone method; a null element would make this loop
            // throw.
            cloneArray[i] = (NanoMessage) valueArray[i].clone();
          }
        } else {
          clone.value = value;
        }
      }
    } catch (CloneNotSupportedException e) {
      // A CloneNotSupportedException from a nested clone becomes an unchecked AssertionError, so
      // the outer throws clause is never used by this path.
      throw new AssertionError(e);
    }
    return clone;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ExtensionValue)) {
      return false;
    }

    ExtensionValue other = (ExtensionValue) o;
    if (value != null && other.value != null) {
      // Two single values compare by extension, then by content.
      if (extension != other.extension) {
        return false;
      }
      // Wrapping both values in arrays lets deepEquals compare primitive and nested arrays by
      // content; for example, two separate int[]{1,2} values are equal.
      return Arrays.deepEquals(new Object[] {value}, new Object[] {other.value});
    }
    // A single value never equals an object without one.
    if (value != null || other.value != null) {
      return false;
    }
    // When neither side has a single value and both lists exist, the lists decide alone; the
    // extension is not compared in this branch.
    if (values != null && other.values != null) {
      return values.equals(other.values);
    }
    // Reached only when neither side has a single value and at least one list is null; the two
    // sides are then compared by their serialized bytes.
    try {
      return Arrays.equals(toByteArray(), other.toByteArray());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public final int hashCode() {
    try {
      return 527 + Arrays.hashCode(toByteArray());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
