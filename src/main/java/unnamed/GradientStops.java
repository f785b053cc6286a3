/*
 * Holds matching color and position arrays for a gradient; the two- and three-color constructors
 * place stops evenly at 0, 0.5 and 1.
 */
package unnamed;

import java.util.List;

public final class GradientStops {

    public final int[] colors;
    public final float[] positions;

    public GradientStops(int colorStart, int colorEnd) {
        this.colors = new int[] {colorStart, colorEnd};
        this.positions = new float[] {0, 1};
    }

    public GradientStops(int colorStart, int colorMiddle, int colorEnd) {
        this.colors = new int[] {colorStart, colorMiddle, colorEnd};
        this.positions = new float[] {0, 0.5f, 1};
    }

    /**
     * Both arrays take the length of colors. Extra positions are ignored, fewer raise
     * IndexOutOfBoundsException, and a null element fails on unboxing.
     */
    public GradientStops(List<Integer> colors, List<Float> positions) {
        this.colors = new int[colors.size()];
        this.positions = new float[colors.size()];

        for (int i = 0, n = colors.size(); i < n; ++i) {
            this.colors[i] = colors.get(i);
            this.positions[i] = positions.get(i);
        }
    }
}
