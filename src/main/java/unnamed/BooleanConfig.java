/*
 * Holds one boolean; the three int constructor arguments are not stored.
 */
package unnamed;

public final class BooleanConfig {
  public final boolean enabled;

  public BooleanConfig(boolean enabled,int a,int b,int c) {
    this.enabled = enabled;
  }
}
