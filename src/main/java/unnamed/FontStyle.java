/*
 * Base text style that registers its style key in the shared TextMeasurer.DEFAULT cache. The first
 * construction for a given key measures that key's line height. The static block creates the
 * default key only if none exists: 14 converted to pixels, black and the default typeface. It then
 * builds the shared DEFAULT instance from that key.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;

public abstract class FontStyle extends ContextHolder2 {
   @SuppressLint("StaticFieldLeak")
   public static final FontStyle DEFAULT;
   public final TextMeasurer cache;

   static {
      Context context = ContextHolder2.placeholderContext;
      if(TextStyleKey.defaultKey == null) {
         int size = (int) DisplayUtil.toPixels(14.0F);
         ColorStateList color = ColorStateList.valueOf(Color.BLACK);
         Typeface typeface = Typeface.DEFAULT;
         TextStyleKey.defaultKey = new TextStyleKey(size, color, typeface);
      }
      TextStyleKey key = TextStyleKey.defaultKey;
      DEFAULT = new DefaultFontStyle(context, "", key, null);
   }

   public FontStyle(Context context, String text, TextStyleKey key, FontStyleCallback callback) {
      super(context);
      this.cache = TextMeasurer.DEFAULT;
      // The style map is shared by every instance, so equal keys reuse one MeasuredStyle.
      TextMeasurer.MeasuredStyle style = this.cache.styles.get(key);
      if(style == null) {
         style = new TextMeasurer.MeasuredStyle(key);
         this.cache.styles.put(key, style);
      }

      // Line spacing is computed once per style and cached.
      if(style.lineHeight < 0) {
         // A negative lineHeight marks a style not yet measured, and getFontMetricsInt(null)
         // returns the paint's recommended line spacing.
         style.lineHeight = style.paint.getFontMetricsInt(null);
      }

      int styleFlags = key.styleFlags;
   }

   public static class DefaultFontStyle extends FontStyle {
      public DefaultFontStyle(Context context, String text, TextStyleKey key, FontStyleCallback callback) {
         super(context, text, key, null);
      }

   }
}
