/*
 * Reads colors, points and floats from a streaming JSON reader, consuming the whole value it
 * parses so the reader is left at the following token. A point may be an array [x, y, ...], an
 * object with x and y keys, or two bare numbers inside an array the caller has already opened, and
 * every form is multiplied by scale. parsePoints walks an array of such nested arrays, and
 * parseFloat reads either a number or the first element of an array.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ParserUtils {

    public static final JsonReader.JsonNames XY_OPTIONS;

    static {
        // Options for selectName: index 0 matches "x" and index 1 matches "y".
        XY_OPTIONS = JsonReader.JsonNames.of("x", "y");
    }

    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Components are fractions scaled to 0–255 and truncated, so 0.5 gives (int) 127.5 = 127.
        // Extra entries such as a fourth alpha value are skipped, and alpha is always 255.
        int r = (int) (reader.nextDouble() * 255.0D);
        int g = (int) (reader.nextDouble() * 255.0D);
        int b = (int) (reader.nextDouble() * 255.0D);

        while (reader.hasNext()) {
            reader.skipValue();
        }

        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();

                while (reader.peek() != JsonReader.Token.END_ARRAY) {
                    reader.skipValue();
                }

                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                reader.beginObject();
                // Missing keys default to 0, so {"x": 2} with scale 3 gives (6, 0).
                float x = 0.0F;
                float y = 0.0F;

                while (reader.hasNext()) {
                    switch (reader.selectName(XY_OPTIONS)) {
                        case 0:
                            x = parseFloat(reader);
                            break;
                        case 1:
                            y = parseFloat(reader);
                            break;
                        default:
                            reader.skipName();
                            reader.skipValue();
                    }
                }

                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            // Reached when the caller has already opened the enclosing array, as parsePoints does.
            // Two numbers are read, extras are skipped, and the array is left for the caller to
            // close.
            case NUMBER: {
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();

                while (reader.hasNext()) {
                    reader.skipValue();
                }

                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();

        // Stops at the first element that is not an array and then expects the outer array to end.
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }

        reader.endArray();
        return points;
    }

    public static float parseFloat(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        switch (token) {
            case BEGIN_ARRAY:
                reader.beginArray();
                float value = (float) reader.nextDouble();

                while (reader.hasNext()) {
                    reader.skipValue();
                }

                reader.endArray();
                return value;
            case NUMBER:
                return (float) reader.nextDouble();
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }

}
