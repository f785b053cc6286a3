/*
 * Rectangle shape model holding a name, an animated position and size, a corner radius and a
 * reversed flag. toContent turns it into a RoundedRectContent drawn on the given layer.
 */
package unnamed;

import android.graphics.PointF;

public class RectangleShape implements ContentModel {
    public final String name;

    public final KeyframeSource<PointF, PointF> position;
    public final PointKeyframeAnimation2 size;
    public final FloatKeyframeAnimation2 cornerRadius;

    public final boolean reversed;

    public RectangleShape(String name, KeyframeSource<PointF, PointF> position, PointKeyframeAnimation2 size,
                          FloatKeyframeAnimation2 cornerRadius, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.reversed = reversed;
    }

    @Override
    public ChangeSource toContent(LottieDrawable drawable, ContentLayerHost layer) {
        return new RoundedRectContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Only position and size are printed; name, corner radius and reversed are left out.
        return StringUtils.newStringBuilder("RectangleShape{")
                .append("position=")
                .append(position)
                .append(", size=")
                .append(size)
                .append('}')
                .toString();
    }
}
