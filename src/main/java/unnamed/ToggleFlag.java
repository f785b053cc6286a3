/*
 * Two-value wire enum, ON as 1 and OFF as 0; fromInt maps an integer back to the constant.
 */
package unnamed;

public final class ToggleFlag implements BinaryMessage.WireEnum {

  public static final ToggleFlag ON = new ToggleFlag(1);

  public static final ToggleFlag OFF = new ToggleFlag(0);

  public final int value;

  public ToggleFlag(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return this.value;
  }

  @Exposed
  public static final ToggleFlag fromInt(int value) {
    // Only 0 and 1 are accepted; anything else throws IllegalArgumentException.
    switch (value) {
      case 1: return ON;
      case 0: return OFF;
      default: throw new IllegalArgumentException();
    }
  }
}
