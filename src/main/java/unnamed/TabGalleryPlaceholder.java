/*
 * Renders the private-tab placeholder, a centred ghost glyph above a heading and a body text, into
 * a newly allocated bitmap and hands it to the TextureBitmap. drawPlaceholder lays out both texts
 * at the given width, leaves out the ghost when the whole stack would exceed maxHeight, and
 * records half of the drawn height in placeholderHeight before drawing.
 */
package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;

import com.opera.mini.pro.R;

public class TabGalleryPlaceholder {
    public int placeholderHeight;

    public final InterpolatedAnimation thumbnailCache = new InterpolatedAnimation();
    public final TextureBitmap helper;

    public TabGalleryPlaceholder(ScreenshotSource source) {
        helper = new TextureBitmap(source);
        thumbnailCache.setDuration(200.0F);
    }

    public synchronized int getPlaceholderHeight() {
        return placeholderHeight;
    }

    public synchronized TextureBitmap getHelper() {
        return helper;
    }

    public final void drawPlaceholder(Context context, int width, int maxHeight) {
        Resources resources = context.getResources();
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);

        Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(
                context,
                R.string.glyph_tab_gallery_placeholder_ghost);

        // Both text sizes are at least 14 pixels, even when the dimension resolves smaller.
        int headerSize = Math.max(14, resources.getDimensionPixelSize(
                R.dimen.tab_gallery_private_placeholder_header_text_size));
        int textSize = Math.max(14, resources.getDimensionPixelSize(
                R.dimen.tab_gallery_private_placeholder_text_size));

        String header = resources.getString(R.string.tab_gallery_private_tab_placeholder_heading);

        // The body text is formatted with the app name title as its argument.
        String text = resources.getString(R.string.tab_gallery_private_tab_placeholder,
                resources.getString(R.string.app_name_title));

        paint.setTextSize(headerSize);
        StaticLayoutBuilder headerBuilder = StaticLayoutBuilder.obtain(header,
                0, header.length(), paint, width);
        headerBuilder.alignment = Layout.Alignment.ALIGN_CENTER;
        headerBuilder.lineSpacingMultiplier = 1;
        headerBuilder.lineSpacingExtra = 1;
        headerBuilder.setIncludePad(false);
        Layout headerLayout = headerBuilder.build();

        paint.setTextSize(textSize);

        StaticLayoutBuilder builder = StaticLayoutBuilder.obtain(text,
                0, text.length(), paint, width);
        builder.alignment = Layout.Alignment.ALIGN_CENTER;
        builder.lineSpacingMultiplier = 1;
        builder.lineSpacingExtra = 1;
        builder.setIncludePad(false);
        Layout layout = builder.build();

        // Heading plus body plus one textSize gap between them; with textSize 14, a 40 px heading
        // and a 60 px body this gives 114.
        int contentHeight = textSize + headerLayout.getHeight();
        contentHeight += layout.getHeight();

        // The ghost block is the glyph's intrinsic height plus another textSize gap; a 100 px
        // glyph adds 114 for a total of 228, so a maxHeight of 200 drops the ghost and keeps 114.
        int ghostHeight = textSize + drawable.getIntrinsicHeight();
        int totalHeight = contentHeight + ghostHeight;

        // The ghost is only drawn when everything fits into maxHeight
        boolean drawGhost = true;
        if (totalHeight > maxHeight) {
            drawGhost = false;
        }
        if (drawGhost) {
            contentHeight = totalHeight;
        } else {
            ghostHeight = 0;
        }

        // Half the final bitmap height, 57 for the 114 case above; it is stored even if the
        // allocation below fails.
        placeholderHeight = contentHeight / 2;

        // When allocation returns null nothing is drawn and setBitmap is not called.
        BitmapAllocator allocation = BitmapAllocator.allocate(width, contentHeight, Bitmap.Config.ARGB_8888, 0);
        if (allocation != null) {
            Canvas canvas = new Canvas(allocation.bitmap);
            if (drawGhost) {
                paint.setColor(ContextCompat.getColor(context,
                        R.color.tab_gallery_private_placeholder_ghost));
                canvas.save();
                // Centres the glyph horizontally at the top, then moves down by ghostHeight, which
                // includes the gap below the glyph.
                canvas.translate((width - drawable.getIntrinsicWidth()) / 2, 0);
                drawable.draw(canvas);
                canvas.restore();
                canvas.translate(0, ghostHeight);
            }

            paint.setColor(ContextCompat.getColor(context, R.color.tab_gallery_private_placeholder_text));
            paint.setTextSize(headerSize);
            headerLayout.draw(canvas);
            // Moves past the heading and one textSize gap before drawing the body, the same
            // spacing summed into contentHeight.
            canvas.translate(0, headerLayout.getHeight() + textSize);
            paint.setTextSize(textSize);
            layout.draw(canvas);

            // Both the wrapper and the allocation are released right after setBitmap; this method
            // keeps no reference to either.
            CachedBitmap cachedBitmap = CachedBitmap.wrap(allocation);
            helper.setBitmap(cachedBitmap);
            cachedBitmap.release();
            allocation.release();
        }
    }
}
