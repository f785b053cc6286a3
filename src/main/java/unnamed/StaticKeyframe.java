/*
 * An animation value with no keyframes. It always yields the same stored value, passed through the
 * value callback.
 */
package unnamed;

import java.util.Collections;

public class StaticKeyframe<K, A>
extends Animatable<K, A> {
    public final A value;

    public StaticKeyframe(LottieValueCallback<A> paramLottieValueCallback, A paramA) {
        super(Collections.emptyList());
        setValueCallback(paramLottieValueCallback);
        this.value = paramA;
    }

    @Override
    public float getEndProgress() {
        return 1.0F;
    }

    @Override
    public A getCurrentValue() {
        // The fixed value is both the start and the end, and the frame numbers are 0. The stored
        // progress fills all three progress arguments, so only the callback can make the result
        // vary.
        return this.valueCallback.getValue(0.0F, 0.0F, this.value, this.value, this.progress, this.progress, this.progress);
    }

    @Override
    public A getValueAt(Keyframe<K> paramKeyframe, float f) {
        return getCurrentValue();
    }

    @Override
    public void release() {
        if (this.valueCallback != null) {
            super.release();
        }
    }

    @Override
    public void setProgress(float paramFloat) {
        this.progress = paramFloat;
    }
}
