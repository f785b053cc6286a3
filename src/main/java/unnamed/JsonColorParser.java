package unnamed;

import android.graphics.Color;

import java.io.IOException;

/**
 * Reads a color as three or four numbers, optionally inside a JSON array; the multiplier is
 * unused.
 */
public class JsonColorParser implements JsonValueParser<Integer> {
    public static final JsonColorParser INSTANCE = new JsonColorParser();

    @Override
    public Integer parse(JsonReader reader, float multiplier) throws IOException {
        final boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray)
            reader.beginArray();

        double red = reader.nextDouble();
        double green = reader.nextDouble();
        double blue = reader.nextDouble();
        // Alpha is optional and defaults to fully opaque.
        double alpha = reader.peek() == JsonReader.Token.NUMBER ? reader.nextDouble() : 255;

        if (isArray)
            reader.endArray();

        /*
         * Values may be in the [0..1] range. If this is the case
         * we scale back to [0..255]. If any value is outside the [0..1] range
         * then all values are assumed to be in the [0..255] range.
         */
        if (red <= 1 && green <= 1 && blue <= 1) {
            red *= 255;
            green *= 255;
            blue *= 255;
            // Alpha is scaled only alongside RGB, so [0..1] RGB with alpha 128 keeps 128. Example:
            // 0.5 becomes 127.5, truncated to 127.
            if (alpha <= 1) {
                alpha *= 255;
            }
        }

        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }
}
