package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextPaint;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code GlyphSupport} is used to check if fonts have a glyph for a string.
 */
public abstract class GlyphSupport {
  /**
   * Check if a font natively supports the glyph required to create the string.
   */
  public abstract boolean hasGlyph(String string);

  /**
   * Creates the instance that is used to check if a font has glyph support.
   */
  public static GlyphSupport create() {
    // Paint.hasGlyph exists only from API 23, so older versions compare rendered bitmaps.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new BitmapGlyphSupport();
    } else {
      return new PaintGlyphSupport();
    }
  }

  /**
   * Uses the Paint.hasGlyph API in API 23 and above.
   */
  public static class PaintGlyphSupport extends GlyphSupport {
    public final Paint paint;

    public PaintGlyphSupport() {
      this.paint = new Paint();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasGlyph(String string) {
      return paint.hasGlyph(string);
    }
  }

  /**
   * Compares the bitmap of a string to the bitmap of a glyph the font lacks to determine if the string is supported.
   */
  public static class BitmapGlyphSupport extends GlyphSupport {
    public final TextPaint textPaint;
    public final Canvas canvas;
    public final Bitmap bitmap;
    public final ByteBuffer referenceBuffer;
    public final ByteBuffer scratchBuffer;
    public final Map<String, Boolean> glyphCache;
    public final float replacementWidth;
    public final float doubleMWidth;

    public BitmapGlyphSupport() {
      glyphCache = new HashMap<>();
      textPaint = new TextPaint();
      textPaint.setColor(Color.WHITE);
      textPaint.setTextSize(14);
      // A 14x14 alpha-only bitmap matches the 14 text size, keeping each glyph comparison small.
      bitmap = Bitmap.createBitmap(14, 14, Bitmap.Config.ALPHA_8);
      canvas = new Canvas(this.bitmap);
      canvas.drawColor(0, PorterDuff.Mode.SRC);
      this.doubleMWidth = textPaint.measureText("m") * 2.0f;
      // The reference glyph is a noncharacter, assumed to render as the font's missing-glyph box.
      this.replacementWidth = textPaint.measureText("\ufffe");
      this.referenceBuffer = ByteBuffer.allocate(BitmapUtils.getAllocationSize(bitmap));
      this.scratchBuffer = ByteBuffer.allocate(BitmapUtils.getAllocationSize(bitmap));
      // The reference bitmap is captured once; later renders are compared against it.
      renderGlyph("\ufffe", referenceBuffer);
    }

    @Override
    public boolean hasGlyph(String string) {
      // Only strings that reached the bitmap check are cached; earlier width-based answers are
      // recomputed each call.
      Boolean cached = glyphCache.get(string);
      if (cached != null) {
        return cached;
      }
      float width = textPaint.measureText(string);
      // Zero width means nothing renders, so the string counts as unsupported.
      if (width == 0) {
        return false;
      }

      if (string.codePointCount(0, string.length()) > 1) {
        // A composed sequence is not wider than two "m" characters
        if (width > doubleMWidth) {
          return false;
        }

        // A composed sequence is narrower than the sum of the widths of its characters;
        // otherwise the sequence was not composed into a single glyph.
        float sumOfCharacterWidths = 0.0f;
        for (int index = 0, length = string.length(); index < length; ) {
          int codePoint = string.codePointAt(index);
          sumOfCharacterWidths += textPaint.measureText(string, index, index + Character.charCount(codePoint));
          index += Character.charCount(codePoint);
        }

        if (width >= sumOfCharacterWidths) {
          return false;
        }
      }

      // If characters are missing from the font, they will render as "tofu",
      // a blank space with a rectangle around it.
      // If the glyph is missing, it will be the same bitmap as a known unsupported glyph.
      // If the glyph exists, it will be different.
      // If the width is not the width of this glyph, then assume that the string has a glyph.
      if (width != replacementWidth) {
        return true;
      }

      // Reached only when the width equals the missing-glyph width.
      renderGlyph(string, scratchBuffer);

      // The width of the string is the same, so check to see if the glyph is different.
      boolean hasSupport = !Arrays.equals(scratchBuffer.array(), referenceBuffer.array());
      glyphCache.put(string, hasSupport);
      return hasSupport;
    }

    public final void renderGlyph(String string, ByteBuffer byteBuffer) {
      // The bitmap is cleared before each render so earlier pixels do not remain; the baseline
      // offset keeps ascenders inside the bitmap.
      canvas.drawColor(0, PorterDuff.Mode.SRC);
      canvas.drawText(string, 0, -textPaint.getFontMetrics().top, textPaint);
      ((Buffer) byteBuffer).rewind();
      bitmap.copyPixelsToBuffer(byteBuffer);
    }
  }
}
