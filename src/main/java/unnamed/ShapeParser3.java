/*
 * Reads a rectangle shape from a JSON reader and fills name, position, size, roundedness and the
 * hidden flag from the keys that match, then builds a RectangleShape.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeParser3 {
    /**
     * Each key's index in this list is its case number in parse: nm is 0 and fills name, and hd is
     * 4 and fills hidden.
     */
    public static JsonReader.JsonNames FIELD_NAMES = ((JsonReader.JsonNames) null).of("nm", "p", "s", "r", "hd");

    public static RectangleShape parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        KeyframeSource<PointF, PointF> position = null;
        PointKeyframeAnimation2 size = null;
        FloatKeyframeAnimation2 roundedness = null;
        boolean hidden = false;

        // Keys that never appear keep their starting values, so the shape can be built with null
        // fields and hidden set to false.
        while (reader.f()) {
            switch (reader.v(FIELD_NAMES)) {
                case 0:
                    name = reader.n();
                    break;
                case 1:
                    position = KeyframeParser2.parseSplitPathData(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parsePointValue(reader, composition);
                    break;
                case 3:
                    roundedness = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 4:
                    hidden = reader.g();
                    break;
                default:
                    reader.x();
            }
        }
        return new RectangleShape(name, position, size, roundedness, hidden);
    }
}
