/*
 * Reads a point written either as an array [x, y, ...] or as two bare numbers, skips any values
 * left in the container, and scales it: [50, 200] with scale 2 gives ScaleXY(1.0, 4.0).
 */
package unnamed;

import java.io.IOException;

public class PointParser implements JsonValueParser {

  public static final PointParser INSTANCE = new PointParser();

  @Override
  public Object read(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }

    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    while (reader.hasNext()) {
      reader.skipValue();
    }

    if (isArray) {
      reader.endArray();
    }

    return new ScaleXY(x / 100 * scale, y / 100 * scale);
  }
}
