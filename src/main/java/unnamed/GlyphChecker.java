package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

/**
 * Tests whether a Paint can draw a string as a single glyph. From API 23 it asks the platform;
 * before that it compares text widths and bounds.
 */
public final class GlyphChecker {
  // Reused per thread so the bounds check below doesn't allocate new Rects on every call.
  public static final ThreadLocal<BinderCallbackPair<Rect, Rect>> boundsCache = new ThreadLocal<>();

  public static boolean hasGlyphFor(Paint paint, String string) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      return paint.hasGlyph(string);

    int length = string.length();
    // We can't reliably tell whether some single-character whitespace
    // has a glyph. Pretend that it has one.
    if (length == 1 && Character.isWhitespace(string.charAt(0)))
      return true;

    float replacementWidth = paint.measureText("\uDB3F\uDFFD"); // Plane 15, U+FFFFD
    float width0 = paint.measureText("m");
    float totalWidth = paint.measureText(string);

    // If there's no width at all, no glyph exists.
    if (totalWidth == 0) return false;

    int codePoints = string.codePointCount(0, string.length());
    if (codePoints > 1) {
      // If the width is larger than two "m" characters, it cannot
      // be one glyph.
      if (totalWidth > 2 * width0) return false;
      // Split up the string into chars and see if the sum of their widths
      // matches the total width. This tells us if multiple glyphs were used to
      // draw this.
      float sumOfWidthsOfChars = 0;
      // Steps by code point so that surrogate pairs are measured whole rather than as half
      // characters.
      for (int i = 0; i < length; ) {
        int codepoint = string.codePointAt(i);
        int next = i + Character.charCount(codepoint);
        sumOfWidthsOfChars += paint.measureText(string, i, next);
        i = next;
      }
      // Unless the string is narrower than its parts (a ligature),
      // it was not drawn as a single glyph.
      if (totalWidth >= sumOfWidthsOfChars) return false;
    }

    // A width different from the replacement character's width means
    // a real glyph was drawn.
    if (totalWidth != replacementWidth) return true;

    // Same width as the replacement character: compare the bounds of both.
    BinderCallbackPair<Rect, Rect> cache = boundsCache.get();
    if (cache == null) boundsCache.set(cache = new BinderCallbackPair<>(new Rect(), new Rect()));
    else {
      cache.first.setEmpty();
      cache.second.setEmpty();
    }

    paint.getTextBounds("\uDB3F\uDFFD", 0, 2, cache.first);
    paint.getTextBounds(string, 0, length, cache.second);
    return !cache.first.equals(cache.second);
  }
}
