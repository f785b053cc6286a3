/*
 * Builds a Repeater from one JSON object of a Lottie composition by reading its name, color,
 * opacity, transform and hidden entries. Entries missing from the object leave their values null,
 * or false for hidden.
 */
package unnamed;

import java.io.IOException;

public class RecordParser {
    public static JsonReader.Options FIELD_NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

    public static Repeater parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableFloatValue color = null;
        AnimatableFloatValue opacity = null;
        AnimatableTransform transform = null;
        boolean hidden = false;

        while(reader.f()) {
            // Cases 0 to 4 are written in the same order as the five names in FIELD_NAMES, so the
            // list and the switch must change together. Any other result goes to the default
            // branch.
            switch(reader.v(FIELD_NAMES)) {
                case 0:
                    name = reader.n();
                    break;
                case 1:
                    color = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 2:
                    opacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    transform = AnimatableTransformParser.parse(reader, composition);
                    break;
                case 4:
                    hidden = reader.g();
                    break;
                default:
                    reader.x();
            }
        }

        return new Repeater(name, color, opacity, transform, hidden);
    }
}
