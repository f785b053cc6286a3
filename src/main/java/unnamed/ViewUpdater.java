package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a root view and a fixed placeholder bitmap, color filter and alpha, and applies them when
 * updating child views found by id.
 */
public final class ViewUpdater {
    public final View rootView;
    public final Bitmap placeholderBitmap;
    public final ColorFilter colorFilter;
    public final float alpha;

    public ViewUpdater(View rootView, Bitmap placeholderBitmap, ColorFilter colorFilter, float alpha) {
        this.rootView = rootView;
        this.placeholderBitmap = placeholderBitmap;
        this.colorFilter = colorFilter;
        this.alpha = alpha;
    }

    public void setVisibility(int viewId, int visibility) {
        rootView.findViewById(viewId).setVisibility(visibility);
    }

    public void setImage(int imageId, Bitmap bitmap) {
        ImageView imageView = rootView.findViewById(imageId);
        // Only bitmaps other than the placeholder get the filter and alpha; the placeholder is
        // shown as is.
        if (bitmap != placeholderBitmap) {
            imageView.setColorFilter(colorFilter);
            imageView.setAlpha(alpha);
        }
        imageView.setImageBitmap(bitmap);
    }

    public void setStyledText(int textId, CharSequence text) {
        TextView textView = rootView.findViewById(textId);
        GlyphSupport glyphSupport = GlyphSupport.create();
        String glyph;
        // Falls back to "=" when the font cannot draw the block glyph.
        boolean hasHigh = glyphSupport.hasGlyph("▀");
        if (hasHigh) {
            glyph = "▀";
        } else {
            glyph = "=";
        }
        StringBuilder sb = new StringBuilder();
        int alphaInt;

        // The text is only checked for emptiness; the view shows a bar of glyphs. Empty text gives
        // 19 glyphs split into groups of 5, 3, 5 and 3, with alpha 255 × alpha, so 0.5 gives 127.
        if (text.length() == 0) {
            alphaInt = (int) (255.0f * alpha);
            sb.append(AppUtils2.repeatString(glyph, 19));
            sb.setCharAt(5, ' ');
            sb.setCharAt(9, ' ');
            sb.setCharAt(15, ' ');
        } else {
            // Non-empty text gives 18 glyphs in groups of 9, 2 and 5, with alpha squared, so 0.5
            // gives 63, which is dimmer than the empty case.
            alphaInt = (int) (255.0f * alpha * alpha);
            sb.append(AppUtils2.repeatString(glyph, 18));
            sb.setCharAt(9, ' ');
            sb.setCharAt(12, ' ');
        }

        textView.setText(sb.toString());
        // Only the alpha of the view's existing text colors is changed, and their RGB parts are
        // kept.
        textView.setTextColor(textView.getTextColors().withAlpha(alphaInt));
    }

    public void setViewVisibility(int viewId, int visibility) {
        rootView.findViewById(viewId).setVisibility(visibility);
    }
}
