/*
 * A keyframe animation whose keyframe values and output values share type T.
 */
package unnamed;

import java.util.List;

public abstract class KeyframeAnimation<T> extends Animatable<T, T> {

    public KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }

}
