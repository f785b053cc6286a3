/*
 * Reads a JSON number as a float, scales it and rounds to the nearest int: 2.4 at scale 2 gives
 * 4.8, which rounds to 5.
 */
package unnamed;

import java.io.IOException;

public class IntegerValueParser implements JsonValueParser {

    public static final IntegerValueParser DEFAULT = new IntegerValueParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return Math.round(ParserUtils.readFloat(reader) * scale);
    }

}
