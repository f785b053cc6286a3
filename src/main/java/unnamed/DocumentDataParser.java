/*
 * Reads one JSON object of text properties into a TextLayer. Each key is matched against
 * FIELD_NAMES, and the match index selects which local it fills. Keys left out keep the defaults
 * set before the loop.
 */
package unnamed;

import java.io.IOException;

public class DocumentDataParser implements JsonValueParser {
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();
    /**
     * A name's position here is the case number it selects in parse, so "t" is case 0 and "of" is
     * case 10. Reordering or inserting names would shift every later field.
     */
    public static final JsonReader.JsonNames FIELD_NAMES = JsonReader.JsonNames.of(
            "t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        // Defaults when a key is absent: CENTER alignment, null strings, zero colors, sizes and
        // tracking, and offset true.
        TextLayer.Alignment alignment = TextLayer.Alignment.CENTER;
        String text = null;
        String fontFamily = null;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0f;
        float fontSize = 0f;
        TextLayer.Alignment justification = alignment;
        int tracking = 0;
        float lineHeight = 0f;
        float lineSpacing = 0f;
        boolean offset = true;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontFamily = reader.nextString();
                    break;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3:
                    int index = reader.nextInt();
                    // Only indexes 0 to 2 pick an Alignment constant by ordinal; anything else,
                    // such as 3 or -1, falls back to CENTER.
                    justification = (index > 2 || index < 0) ? alignment : TextLayer.Alignment.values()[index];
                    break;
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    lineSpacing = (float) reader.nextDouble();
                    break;
                case 7:
                    fillColor = ParserUtils.parseColor(reader);
                    break;
                case 8:
                    strokeColor = ParserUtils.parseColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    offset = reader.nextBoolean();
                    break;
                // Any other name is skipped along with its value, so the reader is positioned on
                // the next key.
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Arguments follow the TextLayer constructor order, not the key order; fillColor, for
        // example, comes after lineSpacing.
        return new TextLayer(text, fontFamily, fontSize, justification, tracking, lineHeight, lineSpacing, fillColor, strokeColor, strokeWidth, offset);
    }
}
