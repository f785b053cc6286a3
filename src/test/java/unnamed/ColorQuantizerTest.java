/*
 * Gives ColorQuantizer four pixels of two colors and checks its swatch list. There is one swatch
 * per distinct color, carrying that color's pixel count, and a Palette.Filter that rejects blue
 * leaves only the red swatch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import androidx.palette.graphics.Palette;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    /** Colors keep 5 bits a channel, so pure red comes back as 0xF8 red. */
    private static final int QUANTIZED_RED = Color.rgb(0xF8, 0, 0);

    private static int[] pixels() {
        // Three red pixels and one blue pixel make the red swatch's population 3.
        return new int[] {Color.RED, Color.RED, Color.RED, Color.BLUE};
    }

    @Test
    public void fewColorsBecomeOneSwatchEach() {
        ColorQuantizer quantizer = new ColorQuantizer(pixels(), 16, null);
        assertEquals(2, quantizer.swatchList.size());
        int red = 0;
        for (Palette.Swatch swatch : quantizer.swatchList) {
            // Adds up the populations of the swatches whose color equals the quantized red, so the
            // result does not depend on swatch order.
            red += swatch.getRgb() == QUANTIZED_RED ? swatch.getPopulation() : 0;
        }
        assertEquals(3, red);
    }

    @Test
    public void filteredColorsAreLeftOut() {
        // Keeps a color only when its blue channel is below 128; pure blue has 255 and is dropped,
        // while red has 0 and stays.
        Palette.Filter noBlue = (rgb, hsl) -> Color.blue(rgb) < 128;
        ColorQuantizer quantizer = new ColorQuantizer(pixels(), 16, new Palette.Filter[] {noBlue});
        assertEquals(1, quantizer.swatchList.size());
        assertEquals(QUANTIZED_RED, quantizer.swatchList.get(0).getRgb());
    }
}
