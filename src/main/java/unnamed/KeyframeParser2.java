/*
 * Reads Lottie position data from JSON. The value is either an array of keyframes or one static
 * point, or an object whose k, x and y keys hold combined or split coordinates. parseSplitPathData
 * walks that object, hands k to parseKeyframeList, parses x and y as separate float animations,
 * and adds a warning to the composition when it skips expressions.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser2 {

    /**
     * selectName returns 0 for k, 1 for x and 2 for y, which must match the switch cases in
     * parseSplitPathData.
     */
    public static JsonReader.JsonNames NAMES = JsonReader.JsonNames.of("k", "x", "y");

    /**
     * An array holds keyframes, which are wrapped as path keyframes and then given their end frames;
     * any other value is read as one static point.
     */
    public static PointKeyframes parseKeyframeList(JsonReader reader, LottieComposition composition) throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // The flag passed to BezierKeyframeParser is true only when the array element is a
                // JSON object.
                boolean hold = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
                Keyframe<PointF> keyframe = BezierKeyframeParser.parse(reader, composition, BezierUtils.dpScale(), PointFJsonParser.INSTANCE, hold);

                keyframes.add(new PathKeyframe(composition, keyframe));
            }
            reader.endArray();

            // This runs after the array is closed, once the full list of keyframes exists.
            KeyframeParser.setEndFrames(keyframes);
        } else {
            // Any non-array value yields a single keyframe holding one point read with the dp
            // scale.
            keyframes.add(new Keyframe<>(ParserUtils.parsePoint(reader, BezierUtils.dpScale())));
        }

        return new PointKeyframes(keyframes);
    }

    public static KeyframeSource<PointF, PointF> parseSplitPathData(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatableFloatValue animX = null;
        AnimatableFloatValue animY = null;
        PointKeyframes pointKeyframes = null;

        boolean hasExpression = false;

        // A string in x or y is skipped and counted as an expression instead of being parsed.
        JsonReader.Token token = JsonReader.Token.STRING;
        reader.beginObject();
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(NAMES)) {

                case 0: {
                    pointKeyframes = parseKeyframeList(reader, composition);
                } break;

                case 1: {
                    if (reader.peek() == token) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        animX = Preconditions2.parseAnimatableFloat(reader, composition);
                    }
                } break;

                case 2: {
                    if (reader.peek() == token) {
                        reader.skipValue();
                        hasExpression = true;
                    } else {
                        animY = Preconditions2.parseAnimatableFloat(reader, composition);
                    }
                } break;

                default: {
                    reader.skipName();
                    reader.skipValue();
                } break;
            }
        }
        reader.endObject();

        if (hasExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        // k takes precedence: the split x/y value is built only when no k key was read, and either
        // of its parts may then be null.
        return pointKeyframes == null ? new AnimatablePointValue(animX, animY) : pointKeyframes;
    }
}
