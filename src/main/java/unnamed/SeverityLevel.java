/*
 * Wire enum with seven integer levels from 0 to 6; fromInt maps an integer back to its shared
 * constant.
 */
package unnamed;

public final class SeverityLevel implements BinaryMessage.WireEnum {

  public static final SeverityLevel LEVEL_0 = new SeverityLevel(0);

  public static final SeverityLevel LEVEL_1 = new SeverityLevel(1);

  public static final SeverityLevel LEVEL_2 = new SeverityLevel(2);

  public static final SeverityLevel LEVEL_3 = new SeverityLevel(3);

  public static final SeverityLevel LEVEL_4 = new SeverityLevel(4);

  public static final SeverityLevel LEVEL_5 = new SeverityLevel(5);

  public static final SeverityLevel LEVEL_6 = new SeverityLevel(6);

  /**
   * The integer written on the wire for this level.
   */
  public final int value;

  public SeverityLevel(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return this.value;
  }

  @Exposed
  public static final SeverityLevel fromInt(int value) {
    // Values 0 to 6 return the same shared instances, so results can be compared with ==. Any
    // other value throws IllegalArgumentException.
    switch (value) {
      case 0: return LEVEL_0;
      case 1: return LEVEL_1;
      case 2: return LEVEL_2;
      case 3: return LEVEL_3;
      case 4: return LEVEL_4;
      case 5: return LEVEL_5;
      case 6: return LEVEL_6;
      default: throw new IllegalArgumentException();
    }
  }
}
