/*
 * Immutable holder of one int, set at construction.
 */
package unnamed;

public class Slot2 {
  public Slot2(int value) {
    this.value = value;
  }

  public final int value;
}
