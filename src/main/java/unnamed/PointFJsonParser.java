/*
 * Reads a point from the next JSON value and multiplies its coordinates by scale. Arrays and
 * objects go to ParserUtils.parsePoint, and a bare number starts an x, y pair. Any other token
 * throws IllegalArgumentException naming that token.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class PointFJsonParser implements JsonValueParser {
   public static final PointFJsonParser INSTANCE = new PointFJsonParser();

   @Override
   public Object read(JsonReader reader, float scale) throws IOException {
      JsonReader.Token token = reader.peek();
      PointF point;
      if(token == JsonReader.Token.BEGIN_ARRAY) {
         point = ParserUtils.parsePoint(reader, scale);
      } else {
         if(token == JsonReader.Token.BEGIN_OBJECT) {
            point = ParserUtils.parsePoint(reader, scale);
            return point;
         }

         if(token != JsonReader.Token.NUMBER) {
            StringBuilder message = new StringBuilder();
            message.append("Cannot convert json to point. Next token is ");
            message.append(token);
            throw new IllegalArgumentException(message.toString());
         }

         // Reads two numbers in a row, then skips whatever values remain in the enclosing
         // container. With scale 2, the numbers 10, 20, 30 give the point (20, 40), and 30 is
         // dropped.
         PointF scaled = new PointF((float)reader.nextDouble() * scale, (float)reader.nextDouble() * scale);

         while(true) {
            point = scaled;
            if(!reader.hasNext()) {
               break;
            }

            reader.skipValue();
         }
      }

      return point;
   }
}
