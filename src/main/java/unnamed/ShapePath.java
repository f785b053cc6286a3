/*
 * Model of a named path in a Lottie shape layer, holding its index, animated path and hidden flag.
 * toContent turns it into a ShapeContent for drawing, and toString shows the name and index.
 */
package unnamed;

public class ShapePath implements ContentModel {
   public final String name;
   public final int index;
   public final PathKeyframeAnimation2 shapeContent;
   public final boolean hidden;

   public ShapePath(String name, int index, PathKeyframeAnimation2 shapeContent, boolean hidden) {
      this.name = name;
      this.index = index;
      this.shapeContent = shapeContent;
      this.hidden = hidden;
   }

   @Override
   public ChangeSource toContent(LottieDrawable drawable, BaseLayer layer) {
      return new ShapeContent(drawable, layer, this);
   }

   @Override
   public String toString() {
      // shapeContent and hidden are left out of the text.
      StringBuilder builder = StringUtils.newStringBuilder("ShapePath{name=");
      builder.append(this.name);
      builder.append(", index=");
      builder.append(this.index);
      builder.append('}');
      return builder.toString();
   }
}
