/*
 * Lays out a rectangular avatar for a text, then paints it on a canvas. The constructor picks a
 * font from the text's hash and binary-searches the largest size between 11dp and 25dp that fits.
 * If that yields a single line and the avatar is tall enough on a large screen, the whole text is
 * kept and optional caption and title positions are computed to nest into the gaps beside
 * descending and ascending letters. Otherwise only the upper-cased first letter is drawn at 60% of
 * the height, with neither caption nor title. draw paints either cachedBitmap or the background,
 * text and captions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws a text avatar: the whole text, or only its first letter when it does not fit,
 * with optional captions in two corners.
 */
public class TextAvatar {

    /**
     * One of these families is chosen per text by the seeded random in the constructor.
     */
    public static final String[] FONT_FAMILIES = {
            "sans-serif",
            "sans-serif-light",
            "sans-serif-condensed",
    };

    /**
     * Shared by every instance; drawContent sets its color before each use.
     */
    public static final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint captionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Rect textBounds = new Rect();

    public final AvatarModel model;
    public final int backgroundColor;
    public final int width;
    public final int height;
    public final float cornerRadius;
    public final float textWidth;
    public final StaticLayout layout;


    /**
     * Both offsets stay null when their string is empty or in the first-letter layout, and
     * drawContent then skips that string.
     */
    public PointF captionOffset;
    public PointF titleOffset;
    public Bitmap cachedBitmap;


    public TextAvatar(Context context, int width, int height, float radius, int color, AvatarModel model) {
        float density = context.getResources().getDisplayMetrics().density;
        Typeface typeface;
        // Seeding with the text's hash makes the same text always get the same family and weight.
        Random rnd = new Random(model.text.hashCode());
        try {
            typeface = Typeface.create(FONT_FAMILIES[rnd.nextInt(FONT_FAMILIES.length)], rnd.nextBoolean() ? Typeface.BOLD : Typeface.NORMAL);
        } catch (ArrayIndexOutOfBoundsException e) {
            typeface = Typeface.DEFAULT;
        }

        this.backgroundColor = color;
        this.model = model;
        this.width = width;
        this.height = height;
        this.cornerRadius = radius;

        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);

        captionPaint.setColor(Color.WHITE);
        captionPaint.setTypeface(typeface);
        captionPaint.setTextSize(8 * density);

        // Sizes are in pixels: at density 2 the search runs from 22 to 50 px, and the text must
        // fit in width minus 20 px.
        int minSize = (int) (11 * density);
        int maxSize = (int) (25 * density);
        int size = minSize;

        int efWidth = width - (int) (10 * density);
        int lower = minSize;
        int upper = maxSize;

        // Binary search for the largest text size that fits the available width
        while (lower <= upper) {
            // Example with lower 22 and upper 50: middle 36; if the text fits, size becomes 36 and
            // lower 37, else upper 35. The loop ends with the largest fitting size, or minSize if
            // none fits.
            int middle = (lower + upper) / 2;

            textPaint.setTextSize(middle);
            if (textPaint.measureText(model.text) <= efWidth) {
                lower = middle + 1;
                size = middle;
            } else {
                upper = middle - 1;
            }
        }

        textPaint.setTextSize(size);

        // Wrapping uses the full width, while the single-line check below uses the narrower
        // efWidth.
        StaticLayout staticLayout = new StaticLayout(model.text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        // Whole text needs one line within efWidth, a height of at least 35dp and a screen that is
        // not small.
        if (staticLayout.getLineCount() == 1 && staticLayout.getLineWidth(0) <= efWidth && height >= 35 * density && !AppUtils2.isSmallScreen()) {
            this.layout = staticLayout;
            this.textWidth = staticLayout.getLineWidth(0);
        } else {
            // An empty text gives an empty layout; otherwise only its first character, upper-cased
            // in the default locale.
            String text = model.text.length() > 0 ? model.text.substring(0, 1).toUpperCase(Locale.getDefault()) : "";
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(height * 0.6f);

            this.layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
            this.textWidth = layout.getLineWidth(0);
            // Returning here leaves captionOffset and titleOffset null, so the letter avatar has
            // no captions.
            return;
        }

        // The caption sits under the right end of the text, raised by the descent into a run free
        // of descending letters when one is wide enough. Offsets are relative to the text's right
        // edge.
        if (!TextUtils.isEmpty(this.model.caption)) {
            float w = captionPaint.measureText(model.caption);
            String text = model.text;
            TextPaint tp = textPaint;

            float descent = tp.getFontMetrics().descent;
            // Indices of letters with descenders; null when the text has none.
            ArrayList<Integer> indices = findCharIndices(text, "pgjyq");

            PointF fo;

            if (indices == null) {
                // No descenders: right-align the caption and lift it by the descent.
                fo = new PointF(-w, -descent);
            } else {
                int captionCharLength = text.length();

                cycle:
                {
                    // Walks descenders from the last back, testing the run after each one up to
                    // the next later descender; a descender at the very end has no run after it
                    // and is skipped.
                    for (int ci = indices.size() - 1; ci >= 0; ci--) {
                        Integer idx = indices.get(ci);
                        int startChar = idx + 1;
                        if (startChar == captionCharLength) {
                            continue;
                        }
                        float tyLength = 0;
                        // A 'p' gets an extra shift of the width of "i".
                        if (text.charAt(idx) == 'p') {
                            tyLength = tp.measureText("i");
                        }

                        if (!exceedsWidth(w, tp, text, startChar, Math.min(captionCharLength + 1, text.length()))) {
                            captionCharLength = idx;
                            continue;
                        }
                        // Caption starts where the run after this descender begins. For "happy"
                        // the runs "y" and "p" are tested first.
                        fo = new PointF(-tp.measureText(text, startChar, text.length()) - tyLength, -descent);
                        break cycle;
                    }

                    Integer idx = indices.get(0);
                    // No later run fits: try the run before the first descender, ending the
                    // caption at that descender's left edge; for "happy" that run is "ha".
                    if (idx != 0 && exceedsWidth(w, tp, text, 0, idx)) {
                        fo = new PointF(-tp.measureText(text, idx, text.length()) - w, -descent);
                    } else {
                        // Nothing fits: right-align and do not lift, so the caption drops below
                        // the descenders.
                        fo = new PointF(-w, 0);
                    }
                }
            }

            captionOffset = fo;

            String caption = model.caption;
            // The caption's glyph height is kept in textBounds to place its baseline below the
            // text in drawContent.
            captionPaint.getTextBounds(caption, 0, caption.length(), textBounds);
        }

        // The title goes at the top left, its baseline at the x-height line so it sits beside tall
        // letters when a gap between them is wide enough.
        if (!TextUtils.isEmpty(this.model.title)) {
            float w = captionPaint.measureText(model.title);
            String text = model.text;
            TextPaint tp = textPaint;
            Rect rect = new Rect();
            tp.getTextBounds("x", 0, 1, rect);
            // Space between the top of the ascent and the top of a lower-case x.
            float descent = -tp.getFontMetrics().ascent - rect.height();
            // Inside the character class 0-9 becomes a digit range, so digits count as tall
            // letters.
            ArrayList<Integer> indices = findCharIndices(text, "dbhkfijlt0-9");

            PointF fo;
            if (indices == null) {
                fo = new PointF(0, descent);
            } else {
                // The text length is appended as an end marker so the run after the last tall
                // letter is also tested.
                indices.add(text.length());
                int currentChar = -1;
                int lastChar = 0;
                float lastCharExtra = 0;
                boolean rc = false;

                for (int ui = 0; ui < indices.size(); ui++) {
                    Integer idx = indices.get(ui);
                    // Adjacent tall letters leave no gap between them; just advance.
                    if (idx - 1 == currentChar) {
                        currentChar = idx;
                        continue;
                    }

                    float tyLength = 0;
                    if (idx < text.length() && text.charAt(idx) == 'd') {
                        tyLength = tp.measureText("i");
                    }

                    // The run between the previous tall letter and this one is wide enough for the
                    // title.
                    if (exceedsWidth(w, tp, text, currentChar + 1, idx)) {
                        lastChar = idx;
                        lastCharExtra = tyLength;
                        rc = true;
                        break;
                    }
                    currentChar = idx;
                }

                if (rc) {
                    // The title ends at the left edge of the tall letter, plus an "i" width for
                    // 'd'; clamped so it never starts left of the text.
                    fo = new PointF(Math.max(0, tp.measureText(text, 0, lastChar) - w + lastCharExtra), descent);
                } else {
                    tp.getTextBounds(text, 0, text.length(), rect);
                    // No gap fits: baseline at the top of the text's tallest glyph, so the title
                    // sits above the text.
                    fo = new PointF(0, -tp.getFontMetrics().ascent - rect.height());
                }
            }
            titleOffset = fo;
        }
    }


    /**
     * Returns the start index of every match, in order, or null rather than an empty list when
     * none match; chars is inserted into a regex character class as written.
     */
    public static ArrayList<Integer> findCharIndices(String text, String chars) {
        Matcher matcher = Pattern.compile(String.format("[%s]", chars)).matcher(text);
        if (!matcher.find()) {
            return null;
        }

        ArrayList<Integer> indices = new ArrayList<>();
        do {
            indices.add(matcher.start());
        }
        while (matcher.find());

        return indices;
    }

    /**
     * Check if the given part of the text is at least as wide as the given width
     *
     * @param width Width
     * @param paint TextPaint
     * @param text  Text to check
     * @param start Starting index
     * @param end   Ending index
     * @return True if the given width is less than or equal to the measured width of given text
     */
    public static boolean exceedsWidth(float width, TextPaint paint, String text, int start, int end) {
        return paint.measureText(text, start, end) >= width;
    }

    /**
     * Draw the avatar
     *
     * @param canvas Canvas
     */
    public void draw(Canvas canvas) {
        // Content is clipped to the avatar's size; a cached bitmap is drawn at the origin without
        // that clip.
        if (cachedBitmap == null) {
            canvas.save();
            canvas.clipRect(0, 0, width, height);
            drawContent(canvas);
            canvas.restore();
        } else {
            canvas.drawBitmap(cachedBitmap, 0f, 0f, null);
        }
    }


    /**
     * Draw background, text and captions of the avatar
     *
     * @param canvas Canvas
     */
    public final void drawContent(Canvas canvas) {
        // The shared paint takes this avatar's color on every call.
        fillPaint.setColor(backgroundColor);

        if (cornerRadius > 0) {
            bounds.set(0, 0, width, height);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else {
            canvas.drawRect(0, 0, width, height, fillPaint);
        }

        canvas.save();
        // The text block is centred vertically; height and layout height are integers, so the half
        // is rounded down before conversion.
        float textY = (height - layout.getHeight()) / 2;
        // Horizontal space on each side of the centred line; width minus this is the text's right
        // edge, the caption's anchor.
        float textMargin = (width - textWidth) / 2.0f;
        // Roughly the bottom of the centred text block, from which the caption baseline is
        // measured.
        float fontMetrics = height - textY;
        canvas.translate(0, textY);
        layout.draw(canvas);
        canvas.restore();

        if (captionOffset != null) {
            // Caption baseline sits its own glyph height below the text block, moved by the
            // computed offset.
            canvas.drawText(model.caption, width - textMargin + captionOffset.x, fontMetrics + textBounds.height() + captionOffset.y, captionPaint);
        }

        if (titleOffset != null) {
            // Title is placed relative to the text's left edge and the top of the text block.
            canvas.drawText(model.title, textMargin + titleOffset.x, textY + titleOffset.y, captionPaint);
        }
    }
}
