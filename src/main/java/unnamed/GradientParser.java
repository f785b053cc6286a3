/*
 * Reads one gradient fill object from an animation JSON stream into a GradientFill. Each
 * recognised key, matched by its position in NAMES, fills one local variable, and unknown keys are
 * skipped together with their values. The color entry is a nested object: its first key gives the
 * point count that GradientColorParser uses for the second key. Opacity defaults to a single
 * keyframe of 100 when absent.
 */
package unnamed;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

public class GradientParser {
   /**
    * Positions in this list are the case numbers in parse; reordering the list changes which field
    * each key fills.
    */
   public static final AnimationJsonReader.Names NAMES = ((AnimationJsonReader.Names)null).of("", "", "", "", "", "", "", "");
   /**
    * Index 0 is the point count and index 1 is the color data.
    */
   public static final AnimationJsonReader.Names COLOR_NAMES = ((AnimationJsonReader.Names)null).of("", "");

   public static GradientFill parse(AnimationJsonReader reader, LottieComposition composition) throws IOException {
      // Winding is the fill rule used when the key is absent.
      Path.FillType fillType = Path.FillType.WINDING;
      IntegerKeyframeProvider opacity = null;
      String name = null;
      GradientType gradientType = null;
      GradientColorValue color = null;
      PointKeyframeAnimation2 startPoint = null;
      PointKeyframeAnimation2 endPoint = null;
      boolean hidden = false;

      while(reader.hasNext()) {
         switch(reader.selectName(NAMES)) {
         case 0:
            name = reader.nextString();
            continue;
         case 1: {
            // Stays -1 if the color data comes before the count key, since keys are read in stream
            // order.
            int points = -1;
            reader.beginObject();
            while(reader.hasNext()) {
               int colorField = reader.selectName(COLOR_NAMES);
               if (colorField != 0) {
                  if (colorField != 1) {
                     reader.skipName();
                     reader.skipValue();
                     continue;
                  }
                  color = new GradientColorValue(AnimatableValueParser.parseColors(reader, composition, new GradientColorParser(points)));
                  continue;
               }
               points = reader.nextInt();
            }
            reader.endObject();
            continue;
         }
         case 2:
            opacity = AnimatableValueParser.parseIntegerValue(reader, composition);
            continue;
         case 3:
            // Type 1 means linear; any other number gives radial.
            gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
            continue;
         case 4:
            startPoint = AnimatableValueParser.parsePointValue(reader, composition);
            continue;
         case 5:
            endPoint = AnimatableValueParser.parsePointValue(reader, composition);
            continue;
         case 6:
            // 1 keeps winding; any other value selects even-odd.
            fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
            continue;
         case 7:
            hidden = reader.nextBoolean();
            continue;
         default:
            reader.skipName();
            reader.skipValue();
         }
      }

      // A missing opacity becomes a constant 100, so the fill always has an opacity, while the
      // type, color and points may still be null.
      IntegerKeyframeProvider resolvedOpacity = opacity == null ? new IntegerKeyframeProvider(Collections.singletonList(new Keyframe<>(Integer.valueOf(100)))) : opacity;
      return new GradientFill(name, gradientType, fillType, color, resolvedOpacity, startPoint, endPoint, null, null, hidden);
   }
}
