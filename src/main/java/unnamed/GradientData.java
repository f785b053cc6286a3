/*
 * Immutable bundle that groups four keyframe animations so they travel together: an integer
 * animation for source start and one for source end, and a float animation for target start and
 * one for target end.
 */
package unnamed;

public class GradientData {
    public final IntegerKeyframeAnimation sourceStart;
    public final IntegerKeyframeAnimation sourceEnd;

    public final FloatKeyframeAnimation2 targetStart;
    public final FloatKeyframeAnimation2 targetEnd;

    public GradientData(IntegerKeyframeAnimation sourceStart, IntegerKeyframeAnimation sourceEnd, FloatKeyframeAnimation2 targetStart, FloatKeyframeAnimation2 targetEnd) {
        this.sourceStart = sourceStart;
        this.sourceEnd = sourceEnd;
        this.targetStart = targetStart;
        this.targetEnd = targetEnd;
    }
}
