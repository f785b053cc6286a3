/*
 * A wire enum with three fixed values, 0, 1 and 2. fromInt maps a wire integer back to the
 * matching shared constant and throws IllegalArgumentException for any other number.
 */
package unnamed;

public final class LoadMode implements BinaryMessage.WireEnum {
  public static final LoadMode ZERO = new LoadMode(0);

  public static final LoadMode ONE = new LoadMode(1);

  public static final LoadMode TWO = new LoadMode(2);

  public final int value;

  public LoadMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  @Exposed
  public static final LoadMode fromInt(int value) {
    switch (value) {
      case 0: return ZERO;
      case 1: return ONE;
      case 2: return TWO;
      default: throw new IllegalArgumentException();
    }
  }
}
