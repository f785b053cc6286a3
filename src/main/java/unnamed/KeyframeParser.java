/*
 * Reads the "k" entry of an animatable-property JSON object into a list of keyframes, delegating
 * each keyframe to BezierKeyframeParser, and then links consecutive keyframes with setEndFrames. A
 * string in place of the object yields an empty list plus a warning on the composition. Names
 * other than "k" are skipped.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the keyframes of an animatable value, either a single static value or a list of keyframes.
 */
public class KeyframeParser {
    /**
     * Name table for selectName; index 0 is "k", the only entry parseKeyframes reads.
     */
    public static JsonReader.JsonNames k = JsonReader.JsonNames.of("k");

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition, float scale,
                                                       JsonValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            // The empty list returned here also bypasses setEndFrames.
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(k) != 0) {
                reader.skipValue();
                continue;
            }
            if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // A number as the first element means the whole array is one static value, such as
                // [10, 20] for a point, parsed as one non-animated keyframe; otherwise each
                // element is an animated keyframe object.
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // For properties in which the static value is an array of numbers.
                    keyframes.add(BezierKeyframeParser.parseKeyframe(reader, composition, scale, valueParser, false));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(BezierKeyframeParser.parseKeyframe(reader, composition, scale, valueParser, true));
                    }
                }
                reader.endArray();
            } else {
                keyframes.add(BezierKeyframeParser.parseKeyframe(reader, composition, scale, valueParser, false));
            }
        }
        reader.endObject();

        setEndFrames(keyframes);

        return keyframes;
    }

    /**
     * Set the end frames and, where missing, the end values from the following keyframe.
     */
    public static <T> void setEndFrames(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        // Each keyframe ends where the next one starts: start frames 0, 10 and 30 give end frames
        // 10 and 30 for the first two, and the last keyframe keeps its own end frame.
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                // A path keyframe rebuilds its path after gaining an end value, so the path
                // reflects the filled-in value.
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).createPath();
                }
            }
        }
        // The loop above does nothing for an empty list, and this return keeps get(size - 1) from
        // running with size 0.
        if (size == 0) {
            return;
        }
        Keyframe<T> lastKeyframe = keyframes.get(size - 1);
        // A lone keyframe is kept even when incomplete, because it may be the only value the
        // property has.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            // Drop a trailing keyframe that has no complete value.
            keyframes.remove(lastKeyframe);
        }
    }
}
