/*
 * Reads the fields of an already opened JSON object into a ShapeGroup: a name, a hidden flag and a
 * list of content models taken from an array. The caller opens and closes the object, since the
 * loop stops at its end.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public class ShapeGroupParser {
    /**
     * The indexes 0, 1 and 2 returned by selectName match these keys in order.
     */
    public static JsonReader.JsonNames keys = JsonReader.JsonNames.of("nm", "hd", "it");

    public static ShapeGroup parseGroup(JsonReader reader, LottieComposition composition) throws IOException {
        ArrayList<ContentModel> items = new ArrayList<>();
        String name = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(keys)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    hidden = reader.nextBoolean();
                    break;
                case 2:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel newShape = ContentModelParser.parse(reader, composition);
                        // Entries the content parser returns as null are left out of the group.
                        if (newShape != null) {
                            items.add(newShape);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new ShapeGroup(name, items, hidden);
    }
}
