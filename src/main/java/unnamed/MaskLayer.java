/*
 * Immutable description of one mask: its mode, its shape, its clip path and whether it is
 * inverted.
 */
package unnamed;

/**
 * Represents a masking layer.
 */

public class MaskLayer {

  // The mask mode.
  public final MaskMode mode;
  public final MaskShape shape;
  public final MaskPath clipPath;
  public final boolean inverted;

  public MaskLayer(
      MaskMode mode, MaskShape shape, MaskPath clipPath, boolean inverted) {
    this.mode = mode;
    this.shape = shape;
    this.clipPath = clipPath;
    this.inverted = inverted;
  }

  /**
   * Mask modes: add, subtract, intersect and none.
   */
  public enum MaskMode {
    MASK_MODE_ADD,
    MASK_MODE_SUBTRACT,
    MASK_MODE_INTERSECT,
    MASK_MODE_NONE
  }
}
