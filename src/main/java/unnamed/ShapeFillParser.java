/*
 * Parses the fields of a Lottie shape-fill object into a ShapeFill, reading name, color, opacity,
 * enabled flag, fill rule and hidden flag in any order. The loop neither begins nor ends the
 * object, so the caller must enter it first and close it after.
 */
package unnamed;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

public class ShapeFillParser {
    public static final JsonReader.JsonNames NAMES = JsonReader.JsonNames.of("nm", "c", "o", "fillEnabled", "r", "hd");

    public static ShapeFill parseShapeFill(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        IntegerKeyframeAnimation color = null;
        IntegerKeyframeProvider opacityAnimation = null;
        // Defaults for absent keys: winding fill rule, fill disabled and not hidden, with opacity
        // handled below.
        int fillTypeInt = 1;
        boolean fillEnabled = false;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = new IntegerKeyframeAnimation(KeyframeParser.parseKeyframes(reader, composition, 1.0f, JsonColorParser.INSTANCE));
                    break;
                case 2:
                    opacityAnimation = Preconditions2.parseIntegerKeyframes(reader, composition);
                    break;
                case 3:
                    fillEnabled = reader.nextBoolean();
                    break;
                case 4:
                    fillTypeInt = reader.nextInt();
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        // With no o key, opacity becomes one constant keyframe of 100.
        if (opacityAnimation == null) {
            opacityAnimation = new IntegerKeyframeProvider(Collections.singletonList(new Keyframe<>(Integer.valueOf(100))));
        }
        // Only an r value of 1 gives WINDING; any other number, such as 2, gives EVEN_ODD.
        return new ShapeFill(name, fillEnabled, fillTypeInt == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, color, opacityAnimation, hidden);
    }
}
