package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;

import java.io.IOException;
import java.util.List;

/**
 * Parses the animatable values of shapes: the keyframes under "k", scaled by the screen density
 * where the value is in dp.
 */
public final class AnimatableValueParser {

    private static final JsonValueParser<Float> FLOAT = (reader, scale) -> ParserUtils.parseFloat(reader) * scale;

    private AnimatableValueParser() {}

    /** A float in dp, scaled by the screen density. */
    public static FloatKeyframeAnimation2 parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return parseFloat(reader, composition, true);
    }

    public static FloatKeyframeAnimation2 parseFloat(JsonReader reader, LottieComposition composition, boolean isDp)
            throws IOException {
        return new FloatKeyframeAnimation2(KeyframeParser.parseKeyframes(reader, composition, isDp ? dpScale() : 1f, FLOAT));
    }

    /** An integer such as a color or an opacity, unscaled. */
    public static IntegerKeyframeAnimation parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        return new IntegerKeyframeAnimation(integerKeyframes(reader, composition));
    }

    public static IntegerKeyframeProvider parseIntegerValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new IntegerKeyframeProvider(integerKeyframes(reader, composition));
    }

    /** A point in dp, scaled by the screen density. */
    @SuppressWarnings("unchecked")
    public static PointKeyframeAnimation2 parsePointValue(JsonReader reader, LottieComposition composition)
            throws IOException {
        List<Keyframe<PointF>> keyframes = KeyframeParser.parseKeyframes(reader, composition, dpScale(),
                (JsonValueParser<PointF>) PointFJsonParser.INSTANCE);
        return new PointKeyframeAnimation2(keyframes);
    }

    private static List<Keyframe<Integer>> integerKeyframes(JsonReader reader, LottieComposition composition)
            throws IOException {
        return KeyframeParser.parseKeyframes(reader, composition, 1f,
                (json, scale) -> Math.round(ParserUtils.parseFloat(json) * scale));
    }

    private static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
