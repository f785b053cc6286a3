/*
 * Reads one shape entry from a JSON reader and picks a content parser from its type string. Keys
 * are matched against typeKeys and scanned until the "ty" value is read. A "d" value seen before
 * that is kept as ind, which only the "el" parser receives. The chosen parser continues from the
 * reader's current position. Any entries still left are then passed over before the model is
 * returned, or null for a missing or unknown type.
 */
package unnamed;

import java.io.IOException;

public class ShapeParser4 {

    public static JsonReader.a typeKeys = JsonReader.a.a("ty", "d");

    public static ContentModel parseShape(
            JsonReader reader, LottieComposition composition) throws IOException {
        String type = null;
        // ind stays 2 when no "d" comes before "ty"; a "d" after "ty" is never read here, since
        // the scan stops at the type.
        int ind = 2;

        reader.b();
        // Reading stops at the type; the chosen parser reads the rest of the object
        typeLoop:
        while (reader.f()) {
            // Cases 0 and 1 follow the order of typeKeys, "ty" then "d".
            switch (reader.v(typeKeys)) {
                case 0:
                    type = reader.n();
                    break typeLoop;
                case 1:
                    ind = reader.l();
                    break;
                default:
                    reader.w();
                    reader.x();
            }
        }

        // A missing type returns at once, so the trailing loop and reader.d() below are not
        // reached in that case.
        if (type == null) {
            return null;
        }

        ContentModel model;
        switch (type) {
            case "gr":
                model = ShapeGroupParser.parseGroup(reader, composition);
                break;
            case "st":
                model = ShapeContentParser.parseShapeContent(reader, composition);
                break;
            case "gs":
                model = GradientStrokeParser.parse(reader, composition);
                break;
            case "fl":
                model = ShapeFillParser.parseShapeFill(reader, composition);
                break;
            case "gf":
                model = GradientParser.parse(reader, composition);
                break;
            case "tr":
                model = TransformParser.parse(reader, composition);
                break;
            case "sh":
                model = ShapePathParser.parse(reader, composition);
                break;
            case "el":
                model = ShapeLayerParser.parse(reader, composition, ind);
                break;
            case "rc":
                model = ShapeParser3.parse(reader, composition);
                break;
            case "tm":
                model = TrimPathParser.parse(reader, composition);
                break;
            case "sr":
                model = ShapeParser2.parseShape(reader, composition);
                break;
            case "mm":
                model = MergePathsParser.parse(reader);
                // Merge paths are still parsed; the warning text is also passed to composition.a.
                composition.a("Animation contains merge paths. Merge paths are only supported on KitKat+ " + "and must be manually enabled by calling enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                model = RecordParser.parse(reader, composition);
                break;
            default:
                // An unknown type gives a null model but, unlike a missing type, still runs the
                // trailing loop and reader.d().
                model = null;
                Logger3.warning("Unknown shape type " + type);
        }
        while (reader.f()) {
            reader.x();
        }
        reader.d();
        return model;
    }
}
