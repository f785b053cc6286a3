/*
 * Reads one JSON object into FontData, filling family, name, style and ascent from the keys
 * fFamily, fName, fStyle and ascent.
 */
package unnamed;

import java.io.IOException;

public class FontParser {
    public static final JsonReader.Names FONT_KEYS = JsonReader.Names.of("fFamily", "fName", "fStyle", "ascent");

    public static FontData parseFont(JsonReader reader) throws IOException {
        reader.beginObject();
        String family = null;
        String name = null;
        String style = null;
        float ascent = 0.0f;
        while (reader.hasNext()) {
            // The case numbers are positions in FONT_KEYS, so reordering that list requires
            // renumbering these cases; a repeated key overwrites the earlier value.
            switch (reader.selectName(FONT_KEYS)) {
                case 0:
                    family = reader.nextString();
                    break;
                case 1:
                    name = reader.nextString();
                    break;
                case 2:
                    style = reader.nextString();
                    break;
                case 3:
                    ascent = (float) reader.nextDouble();
                    break;
                default:
                    // Unknown keys are skipped together with their values; missing keys leave null
                    // strings and an ascent of 0.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new FontData(family, name, style, ascent);
    }
}
