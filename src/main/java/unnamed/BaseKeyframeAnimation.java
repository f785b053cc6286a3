/*
 * Base for keyframe animations that holds a list of keyframes, built from a list or from a single
 * value wrapped as one keyframe. It counts as cached when the list is empty or holds one static
 * keyframe.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseKeyframeAnimation<V, O> implements KeyframeSource<V, O> {
  public final List<Keyframe<V>> keyframes;

  public BaseKeyframeAnimation(V value) {
    this(Collections.singletonList(new Keyframe<>(value)));
  }

  public BaseKeyframeAnimation(List<Keyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public List<Keyframe<V>> getKeyframes() {
    return keyframes;
  }

  @Override
  public boolean isCached() {
    return keyframes.isEmpty() || keyframes.size() == 1 && keyframes.get(0).isStatic();
  }

  @Override public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    // An empty list gives an empty string; otherwise the result is "values=" followed by the
    // keyframes' toString forms in brackets.
    if (!keyframes.isEmpty()) {
      stringBuilder.append("values=");
      stringBuilder.append(Arrays.toString(keyframes.toArray()));
    }
    return stringBuilder.toString();
  }
}
