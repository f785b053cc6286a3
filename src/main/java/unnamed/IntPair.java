/*
 * Mutable holder for two int values, x and y.
 */
package unnamed;

public final class IntPair {
  public int x;
  public int y;

  public IntPair(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
