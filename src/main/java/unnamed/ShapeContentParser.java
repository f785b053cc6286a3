/*
 * Builds a DashedStrokeShape from a JSON object. The switch on injson.v(CONTENT_NAMES) fills name,
 * color, width, opacity, cap, join, limit, hidden and the dash entries. Each dash entry is an
 * object matched against ITEM_NAMES for a name and a float animation. The name decides whether the
 * value becomes the offset or a dash value. A missing opacity becomes a constant 100 keyframe.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeContentParser {
    /**
     * Two names: index 0 fills nm and index 1 fills the dash value.
     */
    public static final JsonReader.a ITEM_NAMES = JsonReader.a.a("", "");
    public static DashedStrokeShape parseShapeContent(JsonReader injson, LottieComposition composition) throws IOException {
        DashedStrokeShape.LineCap capType = null;
        List<FloatAnimation> dashValues = new ArrayList<>();

        DashedStrokeShape.LineJoin joinType = null;
        // When a key is absent its default stays: limit 0, hidden false, and null for the other
        // parts.
        float limit = 0.0F;
        boolean hidden = false;
        IntegerKeyframeProvider opacity = null;
        String name = null;
        FloatAnimation width = null;
        IntegerKeyframeAnimation color = null;
        FloatAnimation offset = null;
        while(injson.f()) {
            switch(injson.v(CONTENT_NAMES)) {
                case 0:
                    name = injson.n();
                    break;
                case 1:
                    color = AnimatableValueParser.parseInteger(injson, composition);
                    break;
                case 2:
                    width = AnimatableValueParser.parseFloat(injson, composition);
                    break;
                case 3:
                    opacity = AnimatableValueParser.parseIntegerValue(injson, composition);
                    break;
                case 4:
                    // The integer is 1-based, so 1 selects LineCap.values()[0]. A 0, or a value
                    // past the enum size, throws ArrayIndexOutOfBoundsException.
                    capType = DashedStrokeShape.LineCap.values()[injson.l() - 1];
                    break;
                case 5:
                    // Same 1-based mapping as the cap, into LineJoin.values().
                    joinType = DashedStrokeShape.LineJoin.values()[injson.l() - 1];
                    break;
                case 6:
                    limit = (float)injson.k();
                    break;
                case 7:
                    hidden = injson.g();
                    break;
                case 8:
                    // Each entry's name and value are gathered before the name is resolved,
                    // because the two keys may arrive in either order.
                    injson.a();

                    while(injson.f()) {
                        injson.b();
                        FloatAnimation value = null;
                        String nm = null;

                        while(injson.f()) {
                            switch(injson.v(ITEM_NAMES)) {
                                case 0:
                                    nm = injson.n();
                                    break;
                                case 1:
                                    value = AnimatableValueParser.parseFloat(injson, composition);
                                    break;
                                default:
                                    injson.w();
                                    injson.x();
                            }
                        }

                        injson.d();
                        int index;
                        // The name is checked by hash and then by equals, giving index 0 for the
                        // offset, 1 or 2 for a dash value, and -1, which drops the value.
                        switch(nm.hashCode()) {
                            case 100:
                                index = nm.equals("") ? 1 : -1;
                                break;
                            case 103:
                                index = nm.equals("") ? 2 : -1;
                                break;
                            case 111:
                                index = nm.equals("") ? 0 : -1;
                                break;
                            default:
                                index = -1;
                        }

                        switch(index) {
                            case 0:
                                offset = value;
                                break;
                            case 1:
                            case 2:
                                // Each dash value sets composition.m to true and is appended in
                                // the order it was read.
                                composition.m = true;
                                dashValues.add(value);
                        }
                    }

                    injson.c();
                    // A single dash value is used for both dash and gap
                    if (dashValues.size() == 1) {
                        // So [d] becomes [d, d]; an empty list, or one with two or more entries,
                        // is left as is.
                        dashValues.add(dashValues.get(0));
                    }
                    break;
                default:
                    injson.x();
            }
        }

        if (opacity == null) {
            // The default keeps DashedStrokeShape from ever receiving a null opacity.
            opacity = new IntegerKeyframeProvider(Collections.singletonList(new Keyframe<>(Integer.valueOf(100))));
        }

        return new DashedStrokeShape(name, offset, dashValues, color, opacity, width, capType, joinType, limit, hidden);
    }

    public static JsonReader.a CONTENT_NAMES;
    static {
        // Nine names, indexed 0 to 8 in the order the outer switch uses.
        CONTENT_NAMES = JsonReader.a.a("", "", "", "", "", "", "", "", "");
    }
}
