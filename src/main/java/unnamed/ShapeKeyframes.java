/*
 * For each mask layer, builds one animation from its shape and one from its clipPath. They are
 * stored in two lists parallel to the input, so index i in each list belongs to layer i.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapeKeyframes {

    public final List<MaskLayer> keyframes;
    public final List<Animatable<ShapeData, Path>> pathValues;
    public final List<Animatable<Integer, Integer>> intValues;

    public ShapeKeyframes(List<MaskLayer> keyframes) {
        this.keyframes = keyframes;
        pathValues = new ArrayList<>(keyframes.size());
        intValues = new ArrayList<>(keyframes.size());
        for (int i = 0; i < keyframes.size(); i++) {
            pathValues.add(keyframes.get(i).shape.createAnimation());
            intValues.add(keyframes.get(i).clipPath.createAnimation());
        }
    }
}
