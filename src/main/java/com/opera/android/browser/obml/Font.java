/*
 * Provides text measurement and rendering for native code through its @UsedByNative entry points,
 * built on Android Paint. getScaledPaint keeps one shared scaled copy of the most recent paint and
 * scale and clears the shared fontMetrics whenever the scale changes, so drawText and
 * getFontHeight recompute metrics for the new size. drawText renders into one static bitmap that
 * only grows and is exposed to native code as textBitmap. getCharactersWidths fills per-character
 * widths, measuring right-to-left and complex-script characters one at a time. All caches are
 * static fields shared by every call.
 */
package com.opera.android.browser.obml;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.AndroidCharacter;
import android.text.TextPaint;

import com.opera.android.UsedByNative;

import java.math.BigInteger;

public class Font {

	/**
	 * Copy of lastPaint with its text size multiplied by lastScale; returned only for scales other
	 * than 1.
	 */
	public static Paint scaledPaint = new Paint();
	public static Paint lastPaint;
	/**
	 * Zero means no scale has yet been applied to the current lastPaint.
	 */
	public static float lastScale;
	/**
	 * Metrics for the paint at lastScale; null means they must be recomputed before use.
	 */
	public static Paint.FontMetricsInt fontMetrics;
	@UsedByNative
	public static Bitmap textBitmap;
	public static Canvas measureCanvas = new Canvas();

	/**
	 * Scratch arrays grown on demand and never shrunk.
	 */
	public static float[] charWidths = new float[128];
	public static byte[] directionalities = new byte[128];
	public static final char[] charBuffer = new char[1];

	public static native byte[] nativeGetFontHash();

	/**
	 * Returns null when the native hash is null or the native method is not linked.
	 */
	public static String getFontHash() {
		try {
			byte[] cpp = nativeGetFontHash();
			if (cpp == null) return null;
			// The bytes are read as an unsigned big-endian number and written in base 32, then a
			// space is inserted every five digits counted from the right; for example a 12-digit
			// string becomes groups of 2, 5 and 5 such as "ab cdefg hijkl".
			StringBuilder hash = new StringBuilder(new BigInteger(1, cpp)
					.toString(32));
			int n = hash.length();
			int left = n % 5;
			for (int i = n - 5; i > 0; i -= 5) {
				hash.insert(i, ' ');
			}
			return hash.toString();
		} catch (UnsatisfiedLinkError e) {
			return null;
		}
	}

	public static Paint getScaledPaint(float textScale, Paint paint) {
		// Switching paint copies all its attributes into scaledPaint and zeroes lastScale, so the
		// branch below runs even when the scale is unchanged.
		if (Font.lastPaint != paint) {
			Font.scaledPaint.set(paint);
			Font.lastPaint = paint;
			Font.lastScale = 0;
		}

		if (textScale != Font.lastScale) {
			Paint newPaint = paint;
			// Scale 1 returns the original paint; otherwise for example text size 16 at scale 1.5
			// gives scaledPaint a size of 24.
			if (textScale != 1.0) {
				Font.scaledPaint.setTextSize(paint.getTextSize() * textScale);
				newPaint = Font.scaledPaint;
			}

			Font.fontMetrics = null;
			Font.lastScale = textScale;
			return newPaint;
		}

		// Same paint and scale as last time: the scaled copy is already sized.
		if (textScale != 1.0) {
			return Font.scaledPaint;
		}

		return paint;
	}

	@UsedByNative
	public static void drawText(char[] text, int n, int textOffs,
			int bitmapWidth, int bitmapHeight,
			float textScale, int fontColor, Paint paint) {
		paint = getScaledPaint(textScale, paint);
		paint.setColor(fontColor);

		if (fontMetrics == null) fontMetrics = getFontMetricsInt(paint);

		// At most 2048 characters are drawn per call.
		if (n > 1024 * 2) n = 1024 * 2;
		// Grow the shared bitmap when it is too small for the requested area.
		if (Font.textBitmap == null
				|| Font.textBitmap.getWidth() < bitmapWidth
				|| Font.textBitmap.getHeight() < bitmapHeight) {
			// The new bitmap is the larger of old and requested in each dimension; for example old
			// 100x20 and a request of 80x30 give 100x30.
			int nextBitmapWidth = bitmapWidth;
			int nextBitmapHeight = bitmapHeight;
			if (Font.textBitmap != null) {
				nextBitmapWidth = Math.max(
						Font.textBitmap.getWidth(), nextBitmapWidth);
				nextBitmapHeight = Math.max(
						Font.textBitmap.getHeight(), nextBitmapHeight);
				Font.textBitmap.recycle();
				Font.textBitmap = null;
			}
			Font.textBitmap = Bitmap.createBitmap(nextBitmapWidth,
					nextBitmapHeight, Bitmap.Config.ARGB_8888);
			// The canvas must be pointed at the new bitmap, since the old one was recycled.
			measureCanvas.setBitmap(Font.textBitmap);
		}
		measureCanvas.save();
		// The clip limits clearing and drawing to the requested area; restore removes it for the
		// next call.
		measureCanvas.clipRect(0, 0, bitmapWidth, bitmapHeight);

		// SRC mode writes transparent pixels over everything in the clip, alpha included, erasing
		// text from earlier calls.
		measureCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
		// The baseline is placed at -top so the highest glyph extent lands on row 0; textOffs is
		// the x position.
		measureCanvas.drawText(text, 0, n, textOffs, -fontMetrics.top, paint);
		measureCanvas.restore();

	}

	@UsedByNative
	//width is the last parameter
	public static void getCharactersWidths(char[] text, int n, float textScale,
			Paint paint, float[] width) {
		paint =  getScaledPaint(textScale, paint);

		// directionalities grows to n; width must already have room for n entries.
		if (n > directionalities.length)
			directionalities = new byte[n];
		AndroidCharacter.getDirectionalities(text, directionalities, n);
		int textStart = 0;
		// For example "ab", one Hebrew letter, "cd": run 0 to 2 is measured straight into width,
		// the Hebrew letter at index 2 is measured alone, then run 3 to 5 goes through charWidths
		// into width[3] and width[4].
		while (textStart < n) {
			// Find the end of the segment that can be measured in one call.
			int textEnd = textStart;
			while (textEnd < n) {
				byte dir = directionalities[textEnd];
				// A run ends before any right-to-left or Arabic-number character and before the
				// listed code points.
				if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT
						|| dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
						|| dir == Character.DIRECTIONALITY_ARABIC_NUMBER
						|| dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
						|| dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE)
					break;
				char ch = text[textEnd];
				if (ch == 0x060f								// Arabic
						|| ch == 0x06e9							// Arabic
						|| (ch >= 0x0900 && ch <= 0x0d7f)		// Indic scripts
						|| (ch >= 0xfb00 && ch <= 0xfb06)		// Latin ligatures
						|| (ch >= 0xfb13 && ch <= 0xfb17)		// Armenian ligatures
						) {
					break;
				}
				textEnd++;
			}
				// if there are characters to measure
			if (textEnd > textStart) {
				// the first segment can be written directly into the result
				if (textStart == 0) {
					paint.getTextWidths(text, textStart,
							textEnd - textStart, width);
				} else {
					// kinda optimize (prevent reallocation)
					if (charWidths.length < textEnd - textStart)
						charWidths = new float[textEnd - textStart];
					paint.getTextWidths(text, textStart,
							textEnd - textStart, charWidths);
					if(textEnd-textStart>=0){
						System.arraycopy(charWidths, 0, width, textStart, textEnd - textStart);
					}
				}
			}
			// equals n when the segment reached the end of the text
			if (textEnd < n) {
				// measure the breaking character on its own
				charBuffer[0] = text[textEnd];
				width[textEnd] = paint.measureText(charBuffer, 0, 1);
				textEnd++;
			}
			textStart = textEnd;
		}

	}

	@UsedByNative
	public static Paint getFileFont(String path, int fontSize) {
		Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG
				| Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
		paint.setTypeface(Typeface.createFromFile(path));
		paint.setTextSize(fontSize);
		return paint;
	}

	@UsedByNative
	public static Paint getFont(boolean serif, boolean monospace, boolean b,
			boolean i, boolean simulate, int fontSize) {
		Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG
				| Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
		// Bold and italic flags combine, so both together give BOLD_ITALIC.
		int s = (b ? Typeface.BOLD : Typeface.NORMAL)
				| (i ? Typeface.ITALIC : Typeface.NORMAL);
		// Serif takes precedence over monospace; with neither, the default typeface for the style
		// is used.
		Typeface tf = serif
				? Typeface.create(Typeface.SERIF, s)
				: monospace
					? Typeface.create(Typeface.MONOSPACE, s)
					: Typeface.defaultFromStyle(s);

		paint.setTypeface(tf);
		paint.setTextSize(fontSize);
		// Only styles the chosen typeface lacks are faked; italic is approximated by a -0.25
		// horizontal skew.
		if (simulate) {
			if (b && !tf.isBold()) paint.setFakeBoldText(true);
			if (i && !tf.isItalic()) paint.setTextSkewX(-0.25f);
		}

		return paint;
	}

	public static native float getFontCalculationProgress();

	public static native boolean lastFontDataLoadCached();

	@UsedByNative
	public static int getFontHeight(float textScale, Paint paint) {
		paint =  getScaledPaint(textScale, paint);
		if(fontMetrics == null)
			fontMetrics = Font.getFontMetricsInt(paint);
		// Includes the extra pixel that getFontMetricsInt adds above top.
		return Font.fontMetrics.bottom - Font.fontMetrics.top;
	}

	@UsedByNative
	public static Paint.FontMetricsInt getFontMetricsInt(Paint paint) {
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// Moving top up by one adds a spare row above the glyphs, both in drawText and in
		// getFontHeight.
		fontMetricsInt.top -=1;
		return fontMetricsInt;
	}

	@UsedByNative
	public static int getTextWidth(char[] text, int textOffs, int n,
			float textScale, Paint paint) {
		// Scale 1 bypasses the cache and leaves lastPaint and fontMetrics untouched. The width is
		// rounded up, so 12.1 becomes 13.
		if (textScale == 1.0) {
			return (int)Math.ceil(paint.measureText(text, textOffs, n));
		}
		paint = getScaledPaint(textScale, paint);
		return (int) Math.ceil(paint.measureText(text, textOffs, n));
	}
}
