/*
 * Reduces an array of ARGB pixels to Palette swatches by median cut. Each pixel is cut to 5 bits
 * per channel and counted in a 32768-entry histogram indexed by the 15-bit colour, and colours the
 * filters reject are dropped. When more distinct colours remain than maxColors, ColorBox ranges
 * over uniqueColors are split, largest volume first, and each final box becomes one averaged
 * swatch. Every box is an index range into the one shared uniqueColors array, and findSplitPoint
 * reorders only its own range, so live boxes must stay disjoint. The caller's pixel array is
 * overwritten with the 15-bit values.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

public final class ColorQuantizer {
    /**
     * Scratch buffer for colorToHSL, reused for every colour during construction.
     */
    public final float[] tmpHsl = new float[3];
    public final Palette.Filter[] filters;
    /**
     * Pixel counts per 15-bit colour, packed as red << 10 | green << 5 | blue; colours that fail a
     * filter are set to zero.
     */
    public final int[] histogram;
    /**
     * Holds each colour whose count is above zero, in ascending order at first; findSplitPoint
     * later reorders sub-ranges in place.
     */
    public final int[] uniqueColors;
    public final List<Palette.Swatch> swatchList;

    public ColorQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;
        // 32768 is 2^15, one slot for each possible 15-bit colour.
        int[] counts = new int[32768];
        this.histogram = counts;
        int index = 0;
        for (int i = 0; i < pixels.length; i++) {
            int quantizedColor = quantizedColor(pixels[i]);
            pixels[i] = quantizedColor;
            this.histogram[quantizedColor] = this.histogram[quantizedColor] + 1;
        }
        int distinctColorCount = 0;
        for (int color = 0; color < counts.length; color++) {
            if (this.histogram[color] > 0) {
                int red = (color >> 10) & 31;
                int green = (color >> 5) & 31;
                int blue = color & 31;
                int rgb = quantizedToRgb(red, green, blue);
                // Filters judge the colour widened back to 8-bit RGB, not the original pixel, so
                // pixels that quantize alike share one verdict.
                ColorUtils.colorToHSL(rgb, this.tmpHsl);
                if (shouldIgnoreColor(rgb, this.tmpHsl)) {
                    this.histogram[color] = 0;
                }
            }
            if (this.histogram[color] > 0) {
                distinctColorCount++;
            }
        }
        int[] colors = new int[distinctColorCount];
        this.uniqueColors = colors;
        int next = 0;
        for (int color = 0; color < this.histogram.length; color++) {
            if (this.histogram[color] > 0) {
                colors[next] = color;
                next++;
            }
        }
        // With few enough colours, each one becomes its own swatch at its full count and no
        // splitting is done.
        if (distinctColorCount > maxColors) {
            // VOLUME_COMPARATOR orders boxes largest volume first, so poll returns the box
            // spanning the most colour space.
            PriorityQueue priorityQueue = new PriorityQueue(maxColors, VOLUME_COMPARATOR);
            priorityQueue.offer(new ColorBox(0, this.uniqueColors.length - 1));
            while (priorityQueue.size() < maxColors) {
                ColorBox colorBox = (ColorBox) priorityQueue.poll();
                // A one-colour box has volume 1 and any box with two or more colours has volume of
                // at least 2, so when the largest box can't split, none can.
                if (colorBox == null || !canSplit(colorBox)) {
                    break;
                }
                // splitBox shrinks colorBox to the lower part and returns the upper part; colorBox
                // is re-offered after the split so the queue ranks it by its new, smaller volume.
                priorityQueue.offer(splitBox(colorBox));
                priorityQueue.offer(colorBox);
            }
            this.swatchList = new ArrayList(priorityQueue.size());
            Iterator it = priorityQueue.iterator();
            while (it.hasNext()) {
                Palette.Swatch swatch = ((ColorBox) it.next()).createSwatch();
                // An averaged colour can fall outside what the filters allow even when every
                // member passed, so swatches are filtered again.
                if (!shouldIgnoreColor(swatch.getRgb(), swatch.getHsl())) {
                    this.swatchList.add(swatch);
                }
            }
            return;
        }
        this.swatchList = new ArrayList();
        while (index < distinctColorCount) {
            int color = this.uniqueColors[index];
            this.swatchList.add(new Palette.Swatch(quantizedToRgb((color >> 10) & 31, (color >> 5) & 31, color & 31), this.histogram[color]));
            index++;
        }
    }

    private static boolean canSplit(ColorBox colorBox) {
        return colorBox.getColorCount() > 1;
    }

    /**
     * Rescales by shifting alone: 255 from 8 to 5 bits gives 31, and 31 back to 8 bits gives 248,
     * so the low bits are lost.
     */
    public static int modifyWordWidth(int value, int currentWidth, int targetWidth) {
        return (targetWidth > currentWidth ? value << (targetWidth - currentWidth) : value >> (currentWidth - targetWidth)) & ((1 << targetWidth) - 1);
    }

    // Moves the chosen component (-3 red, -2 green, -1 blue) to the most significant place; a second call restores the order.
    public static void modifySignificantOctet(int[] colors, int dimension, int lower, int upper) {
        // Red already sits in the top five bits, so dimension -3 needs no change.
        if (dimension != -3) {
            if (dimension == -2) {
                while (lower <= upper) {
                    int color = colors[lower];
                    // Swaps the red and green fields; blue stays in the low bits.
                    colors[lower] = (color & 31) | ((((color >> 10) & 31) << 5) | (((color >> 5) & 31) << 10));
                    lower++;
                }
            } else if (dimension == -1) {
                while (lower <= upper) {
                    int color = colors[lower];
                    // Swaps the red and blue fields; green stays in the middle.
                    colors[lower] = ((color >> 10) & 31) | (((color & 31) << 10) | (((color >> 5) & 31) << 5));
                    lower++;
                }
            }
        }
    }

    /**
     * Drops alpha and keeps the top 5 bits of each channel: red 200, green 100 and blue 50 give
     * 25, 12 and 6, packed as 25 << 10 | 12 << 5 | 6 = 25990.
     */
    static int quantizedColor(int color) {
        int red = modifyWordWidth(Color.red(color), 8, 5);
        int green = modifyWordWidth(Color.green(color), 8, 5);
        return modifyWordWidth(Color.blue(color), 8, 5) | (red << 10 | green << 5);
    }

    /**
     * Widens each 5-bit field to 8 bits and returns an opaque colour, so 25 becomes 200.
     */
    public static int quantizedToRgb(int red, int green, int blue) {
        return Color.rgb(modifyWordWidth(red, 5, 8), modifyWordWidth(green, 5, 8), modifyWordWidth(blue, 5, 8));
    }

    public final boolean shouldIgnoreColor(int color, float[] hsl) {
        if (filters != null && filters.length > 0) {
            int length = filters.length;
            for (int i = 0; i < length; i++) {
                if (!this.filters[i].isAllowed(color, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The split point comes from a range already sorted by the chosen channel, so the cut
     * separates low values of that channel from high ones; the new box computes its own bounds in
     * its constructor.
     */
    private ColorBox splitBox(ColorBox colorBox) {
        if (canSplit(colorBox)) {
            int splitPoint = colorBox.findSplitPoint();
            ColorBox newBox = new ColorBox(splitPoint + 1, colorBox.upperIndex);
            colorBox.upperIndex = splitPoint;
            colorBox.updateBounds();
            return newBox;
        }
        throw new IllegalStateException("Can not split a box with only 1 color");
    }

    /**
     * An inclusive index range of uniqueColors with cached 5-bit channel extents and pixel count,
     * valid only after updateBounds has run.
     */
    public class ColorBox {
        public int population;
        public int rMin;
        public int rMax;
        public int gMin;
        public int gMax;
        public int bMin;
        public int bMax;
        public int lowerIndex;
        public int upperIndex;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            updateBounds();
        }

        /**
         * Averages each channel weighted by pixel count and rounds: red 10 with 3 pixels and red
         * 20 with 1 pixel give 50 / 4 = 12.5, which rounds to 13. The population is never zero
         * because uniqueColors holds only colours with positive counts.
         */
        final Palette.Swatch createSwatch() {
            int[] colors = ColorQuantizer.this.uniqueColors;
            int[] counts = ColorQuantizer.this.histogram;
            int totalPopulation = 0;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                int color = colors[i];
                int count = counts[color];
                totalPopulation += count;
                redSum += ((color >> 10) & 31) * count;
                greenSum += ((color >> 5) & 31) * count;
                blueSum += (color & 31) * count;
            }
            return new Palette.Swatch(ColorQuantizer.quantizedToRgb(Math.round(((float) redSum) / ((float) totalPopulation)), Math.round(((float) greenSum) / ((float) totalPopulation)), Math.round(((float) blueSum) / ((float) totalPopulation))), totalPopulation);
        }

        final int findSplitPoint() {
            int splitPoint;
            int redRange = (this.rMax - this.rMin) + 0;
            int greenRange = (this.gMax - this.gMin) + 0;
            int blueRange = (this.bMax - this.bMin) + 0;
            // Picks the channel with the widest range; ties go to red, then green.
            int dimension = (redRange < greenRange || redRange < blueRange) ? (greenRange < redRange || greenRange < blueRange) ? -1 : -2 : -3;
            ColorQuantizer.modifySignificantOctet(ColorQuantizer.this.uniqueColors, dimension, this.lowerIndex, this.upperIndex);
            // After the swap the chosen channel sits in the top bits, so a plain numeric sort
            // orders the range by that channel; the second swap restores the layout.
            Arrays.sort(ColorQuantizer.this.uniqueColors, this.lowerIndex, this.upperIndex + 1);
            ColorQuantizer.modifySignificantOctet(ColorQuantizer.this.uniqueColors, dimension, this.lowerIndex, this.upperIndex);
            int midPoint = this.population / 2;
            int position = this.lowerIndex;
            int count = 0;
            while (true) {
                int upper = this.upperIndex;
                if (position <= upper) {
                    count += ColorQuantizer.this.histogram[ColorQuantizer.this.uniqueColors[position]];
                    if (count >= midPoint) {
                        // Capped at upperIndex - 1 so the upper box keeps at least one colour.
                        // With counts 1, 1 and 10, the midpoint is 6 and is first reached at the
                        // third colour, so the cut falls after the second.
                        splitPoint = Math.min(upper - 1, position);
                        break;
                    }
                    position++;
                } else {
                    splitPoint = this.lowerIndex;
                    break;
                }
            }
            return splitPoint;
        }

        final int getColorCount() {
            return (this.upperIndex + 1) - this.lowerIndex;
        }

        /**
         * A product of inclusive extents in 5-bit steps; a single colour gives 1, and the maximum
         * is 32^3 = 32768.
         */
        public final int getVolume() {
            int redSize = this.rMax - this.rMin + 1;
            int redGreenSize = (this.gMax - this.gMin + 1) * redSize;
            return (this.bMax - this.bMin + 1) * redGreenSize;
        }

        public final void updateBounds() {
            int[] colors = ColorQuantizer.this.uniqueColors;
            int[] counts = ColorQuantizer.this.histogram;
            int minRed = Integer.MAX_VALUE;
            int minGreen = Integer.MAX_VALUE;
            int minBlue = Integer.MAX_VALUE;
            int maxRed = Integer.MIN_VALUE;
            int maxGreen = Integer.MIN_VALUE;
            int maxBlue = Integer.MIN_VALUE;
            int totalPopulation = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                int color = colors[i];
                totalPopulation += counts[color];
                int red = (color >> 10) & 31;
                int green = (color >> 5) & 31;
                int blue = color & 31;
                if (red > maxRed) {
                    maxRed = red;
                }
                if (red < minRed) {
                    minRed = red;
                }
                if (green > maxGreen) {
                    maxGreen = green;
                }
                if (green < minGreen) {
                    minGreen = green;
                }
                if (blue > maxBlue) {
                    maxBlue = blue;
                }
                if (blue < minBlue) {
                    minBlue = blue;
                }
            }
            this.rMin = minRed;
            this.rMax = maxRed;
            this.gMin = minGreen;
            this.gMax = maxGreen;
            this.bMin = minBlue;
            this.bMax = maxBlue;
            this.population = totalPopulation;
        }
    }

    public static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Subtracting in reverse order puts larger volumes first; volumes never exceed 32768,
            // so the difference cannot overflow.
            return ((ColorBox) rhs).getVolume() - ((ColorBox) lhs).getVolume();
        }
    };
}
