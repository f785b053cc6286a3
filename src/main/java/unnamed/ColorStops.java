/*
 * Holds parallel arrays of stop positions and colors, stored as passed without copying.
 */
package unnamed;

public class ColorStops {
    public final float[] positions;
    public final int[] colors;

    public ColorStops(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }
}
