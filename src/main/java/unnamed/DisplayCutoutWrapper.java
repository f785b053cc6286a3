/*
 * Value holder around an untyped display cutout object; equality and hashing delegate to that
 * object, and a null value equals only another null value and hashes to 0.
 */
package unnamed;

public final class DisplayCutoutWrapper {

  public final Object value;

  public DisplayCutoutWrapper(Object displayCutout) {
    this.value = displayCutout;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || DisplayCutoutWrapper.class != o.getClass()) {
      return false;
    }
    DisplayCutoutWrapper that = (DisplayCutoutWrapper) o;

    return value == null ? that.value == null : value.equals(that.value);
  }

  @Override
  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }

  @Override
  public String toString() {
    return "DisplayCutoutCompat{" + value + "}";
  }
}
