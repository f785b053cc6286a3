/*
 * Parses a JSON object into GradientData. It opens the object and, for each key "a", opens the
 * nested object and reads the values under "fc", "sc", "sw" and "t". The first two are read as
 * integer animations and the last two as float animations. Other keys at either level are skipped.
 * A missing key leaves its slot null, and with no "a" key at all an all-null GradientData is
 * returned, so the result is never null.
 */
package unnamed;

import java.io.IOException;

public class ShapeParser {
    public static JsonReader.JsonNames nameKeys = JsonReader.JsonNames.of("a");
    public static JsonReader.JsonNames optionKeys = JsonReader.JsonNames.of("fc", "sc", "sw", "t");

    public static GradientData parseShape(JsonReader reader, LottieComposition composition) throws IOException {
        GradientData data = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns 0 only for "a"; any other key is skipped together with its value.
            if (reader.selectName(nameKeys) != 0) {
                reader.skipName();
                reader.skipValue();
            } else {
                reader.beginObject();
                IntegerKeyframeAnimation color = null;
                IntegerKeyframeAnimation opacity = null;
                FloatKeyframeAnimation2 startPoint = null;
                FloatKeyframeAnimation2 endPoint = null;
                while (reader.hasNext()) {
                    switch (reader.selectName(optionKeys)) {
                        case 0:
                            color = AnimatableValueParser.parseInteger(reader, composition);
                            break;
                        case 1:
                            opacity = AnimatableValueParser.parseInteger(reader, composition);
                            break;
                        case 2:
                            startPoint = AnimatableValueParser.parseFloat(reader, composition);
                            break;
                        case 3:
                            endPoint = AnimatableValueParser.parseFloat(reader, composition);
                            break;
                        default:
                            reader.skipName();
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // If "a" appears more than once, the last one read wins.
                data = new GradientData(color, opacity, startPoint, endPoint);
            }
        }
        // Closes the outer object that parseShape itself opened.
        reader.endObject();
        if (data == null) {
            return new GradientData(null, null, null, null);
        }
        return data;
    }
}
