/*
 * Represents an autocomplete suggestion for a favorite entry, holding its text, URL, score and
 * icon. Its title is the text followed by a space, and the space carries an image span that draws
 * a glyph on a colored background. That span is also the PendingNavigationState returned by
 * getCallback. getSecurityState reports partner or user favorite autocomplete from the
 * FavoriteItem, reset toggles that item, and isTitleMatch accepts case-insensitive proper prefixes
 * of the text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.opera.android.OperaThemeManager;
import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;

import java.util.Locale;

public class TextPaintHolder implements PendingNavigation {
    public final String text;
    public final String url;
    public final Drawable icon;
    public final int score;
    public final PendingNavigation.PendingNavigationState iconSpan;
    public final CharSequence displayText;
    public final FavoriteItem speedDial;

    public TextPaintHolder(Context context, int color, String text2, String url2, int score2, Drawable icon2, FavoriteItem speedDial2) {
        this.text = text2;
        this.url = url2;
        this.score = score2;
        this.speedDial = speedDial2;
        // mutate gives this drawable its own state, so setting the text color does not change
        // other uses of the same glyph.
        TextBadgeDrawable drawable = (TextBadgeDrawable) GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_omnibar_speed_dial_autocomplete).mutate();
        drawable.setTextColor(OperaThemeManager.iconColor);
        this.iconSpan = new TextPaintColor(drawable, color, 0);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringHelper.concat(text2, " "));
        // The span covers only the trailing space; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge does not join the span.
        spannableStringBuilder.setSpan(this.iconSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
        this.displayText = spannableStringBuilder;
        this.icon = icon2;
    }

    @Override
    public PendingNavigation.PendingNavigationState getCallback() {
        return this.iconSpan;
    }

    @Override
    public void reset() {
        this.speedDial.toggle();
    }

    @Override
    public CharSequence getTitle() {
        return this.displayText;
    }

    @Override
    public Browser.NavigationSource getSecurityState() {
        return this.speedDial.isPartner() ? Browser.NavigationSource.PartnerFavoriteAutoComplete : Browser.NavigationSource.UserFavoriteAutoComplete;
    }

    @Override
    public float getProgress() {
        // The integer score is exposed as the progress value.
        return (float) this.score;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean isUrlAllowed(String url2) {
        // Compares with the whole title, trailing space included: for text "news", "news " matches
        // and "news" does not.
        return this.displayText.toString().equalsIgnoreCase(url2);
    }

    @Override
    public Drawable getIcon() {
        return this.icon;
    }

    @Override
    public boolean isTitleMatch(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Only proper prefixes match: for "Weather", "wea" matches, while "weather" (same length)
        // and an empty title do not.
        return this.text.toLowerCase(Locale.getDefault()).startsWith(title.toLowerCase(Locale.getDefault())) && this.text.length() != title.length();
    }

    public static class TextPaintColor extends ImageSpan implements PendingNavigation.PendingNavigationState {
        public final Paint backgroundPaint = new Paint();
        /**
         * Extra width added on the left, where the background shows before the glyph starts.
         */
        public final int padding;

        public TextPaintColor(Drawable drawable, int color, int padding2) {
            super(drawable);
            this.backgroundPaint.setColor(color);
            this.padding = padding2;
        }

        @Override // android.text.style.DynamicDrawableSpan
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            // save and restore keep the translation below from affecting later drawing on the
            // canvas.
            canvas.save();
            // The background runs from the line top to the line bottom and is as wide as the
            // drawable plus the padding.
            canvas.drawRect(x, (float) top, x + ((float) drawable.getBounds().width()) + ((float) this.padding), (float) bottom, this.backgroundPaint);
            // Vertical offset is half the line height minus half the drawable height; for example,
            // a 40-pixel line and a 24-pixel glyph give 8.
            canvas.translate(x + ((float) this.padding), (float) (((bottom - top) / 2) - (drawable.getBounds().height() / 2)));
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override // android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Adds the padding to the reported width, so that the text layout leaves room for the
            // wider background drawn above.
            return super.getSize(paint, text, start, end, fm) + this.padding;
        }
    }
}
