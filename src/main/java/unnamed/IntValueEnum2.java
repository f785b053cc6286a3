/*
 * Int-backed constant type with seven shared instances for the values 0 to 6.
 */
package unnamed;

public final class IntValueEnum2 implements IntValued {
  public final int value;

  public IntValueEnum2(int value) {
    this.value = value;
  }

  public static final IntValueEnum2 VALUE_0 = new IntValueEnum2(0);

  public static final IntValueEnum2 VALUE_1 = new IntValueEnum2(1);

  public static final IntValueEnum2 VALUE_2 = new IntValueEnum2(2);

  public static final IntValueEnum2 VALUE_3 = new IntValueEnum2(3);

  public static final IntValueEnum2 VALUE_4 = new IntValueEnum2(4);

  public static final IntValueEnum2 VALUE_5 = new IntValueEnum2(5);

  public static final IntValueEnum2 VALUE_6 = new IntValueEnum2(6);

  @StaticFactory
  public static final IntValueEnum2 fromInt(int i) {
    switch (i) {
      case 0: return VALUE_0;
      case 1: return VALUE_1;
      case 2: return VALUE_2;
      case 3: return VALUE_3;
      case 4: return VALUE_4;
      case 5: return VALUE_5;
      case 6: return VALUE_6;
      default: throw new IllegalArgumentException();
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
