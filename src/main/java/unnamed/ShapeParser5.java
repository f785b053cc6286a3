/*
 * Reads one JSON object describing a glyph into a GlyphKey: character, size, width, style and
 * family come from fixed keys, and each entry of the shapes array under data is parsed by
 * ShapeParser4 into the element list. The reader must sit at the object's start and is left just
 * past its end.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public class ShapeParser5 {
    public static final JsonReader.JsonNames ELEMENT_KEYS = JsonReader.JsonNames.of("ch", "size", "w", "style", "fFamily", "data");
    public static final JsonReader.JsonNames SHAPES_KEY = JsonReader.JsonNames.of("shapes");

    public static GlyphKey parseShape(JsonReader reader, LottieComposition composition2) throws IOException {
        ArrayList<ShapeElement> list = new ArrayList<>();
        reader.beginObject();
        String style = null;
        String family = null;
        double d = 0;
        double width = 0;
        char ch = 0;
        while (true) {
            if (reader.hasNext()) {
                // selectName gives the key's position in ELEMENT_KEYS, so 0 is ch through 5 is
                // data; unknown keys are skipped with their values.
                switch (reader.selectName(ELEMENT_KEYS)) {
                    case 0:
                        // Only the first character is kept; an empty string throws
                        // StringIndexOutOfBoundsException.
                        ch = reader.nextString().charAt(0);
                        break;
                    case 1:
                        d = reader.nextDouble();
                        break;
                    case 2:
                        width = reader.nextDouble();
                        break;
                    case 3:
                        style = reader.nextString();
                        break;
                    case 4:
                        family = reader.nextString();
                        break;
                    case 5:
                        reader.beginObject();
                        while (reader.hasNext()) {
                            // Inside data, every key other than shapes is skipped with its value.
                            if (reader.selectName(SHAPES_KEY) != 0) {
                                reader.skipName();
                                reader.skipValue();
                            } else {
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    list.add((ShapeElement) ShapeParser4.parseShape(reader, composition2));
                                }
                                reader.endArray();
                            }
                        }
                        reader.endObject();
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            } else {
                reader.endObject();
                // Keys never seen keep their defaults: character 0, size and width 0, style and
                // family null.
                return new GlyphKey(list, ch, d, width, style, family);
            }
        }
    }
}
