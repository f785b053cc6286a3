/*
 * Wire enum with three fixed constants for the values 0, 1 and 2. fromInt maps an int back to the
 * shared constant and rejects any other value.
 */
package unnamed;

public final class RepeatMode implements BinaryMessage.WireEnum {
  public final int value;

  public static final RepeatMode FIRST = new RepeatMode(0);

  public static final RepeatMode SECOND = new RepeatMode(1);

  public static final RepeatMode THIRD = new RepeatMode(2);

  public RepeatMode(final int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return this.value;
  }

  @Exposed
  public static final RepeatMode fromInt(final int value) {
    switch (value) {
      case 0:
        return FIRST;
      // Unknown values break out to the throw below. For example, fromInt(3) throws
      // IllegalArgumentException.
      default:
        break;
      case 1:
        return SECOND;
      case 2:
        return THIRD;
    }
    throw new IllegalArgumentException();
  }
}
