/*
 * Builds an EllipseShape from a JSON object. The switch on t.v(propertyNames) fills the name, a
 * point source, a point value and two flags. Indexes outside 0 to 4 take the default branch.
 * hidden starts true only when i is 3, and a later index-4 integer replaces it, so an explicit
 * value always wins.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeLayerParser {
    public static JsonReader.a propertyNames;

    public static EllipseShape parse(JsonReader t, LottieComposition hv1, int i) throws IOException {
        String s = null;
        KeyframeSource<PointF, PointF> animatablePathValue = null;
        boolean hidden = i == 3;
        TwoValueAnimation2 animatableValue = null;
        boolean b = false;

        while(t.f()) {
            switch(t.v(propertyNames)) {
                case 0:
                    s = t.n();
                    break;
                case 1:
                    animatablePathValue = KeyframeParser2.parsePointSource(t, hv1);
                    break;
                case 2:
                    animatableValue = AnimatableValueParser.parsePointValue(t, hv1);
                    break;
                case 3:
                    b = t.g();
                    break;
                case 4:
                    hidden = t.l() == 3;
                    break;
                default:
                    t.w();
                    t.x();
            }
        }

        return new EllipseShape(s, animatablePathValue, animatableValue, hidden, b);
    }

    static {
        // Five names, indexed 0 to 4 in the order the switch uses.
        propertyNames = JsonReader.a.a("", "", "", "", "");
    }
}
