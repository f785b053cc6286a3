/*
 * Collects StaticLayout options and builds the layout with whichever API the running Android
 * version offers: StaticLayout.Builder from API 23 on, and the multi-argument constructor before
 * that. Options left null keep the platform default on the newer path and get explicit fallbacks
 * on the older one.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class StaticLayoutBuilder {
    public Layout.Alignment alignment;
    public final int end;
    public TextUtils.TruncateAt ellipsize;
    /**
     * Boxed so that null means unset; build then skips the matching setter.
     */
    public Integer ellipsizedWidth;
    public Boolean includePad;
    public float lineSpacingExtra = 0.0f;
    public float lineSpacingMultiplier = 1.0f;
    public final TextPaint paint;
    public final CharSequence source;
    public final int start;
    public final int width;

    public StaticLayoutBuilder(CharSequence source, int start, int end, TextPaint paint, int width) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.paint = paint;
        this.width = width;
    }

    public StaticLayout build() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(this.source, this.start, this.end, this.paint, this.width);
            // Line spacing is always applied; the defaults of 0 extra and a multiplier of 1 give
            // ordinary spacing.
            layoutBuilder.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
            if (this.alignment != null) {
                layoutBuilder.setAlignment(this.alignment);
            }
            if (this.includePad != null) {
                layoutBuilder.setIncludePad(this.includePad.booleanValue());
            }
            if (this.ellipsizedWidth != null) {
                layoutBuilder.setEllipsizedWidth(this.ellipsizedWidth.intValue());
            }
            if (this.ellipsize != null) {
                layoutBuilder.setEllipsize(this.ellipsize);
            }
            return layoutBuilder.build();
        }
        // Older path fallbacks: font padding on when unset, and an ellipsized width of 0.
        boolean includeFontPadding = this.includePad != null ? this.includePad.booleanValue() : true;
        int ellipsizedWidth = this.ellipsizedWidth != null ? this.ellipsizedWidth.intValue() : 0;
        return new StaticLayout(this.source, this.start, this.end, this.paint, this.width, this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, includeFontPadding, this.ellipsize, ellipsizedWidth);
    }

    /**
     * Takes the same arguments as StaticLayout.Builder.obtain; the other options start unset.
     */
    public static StaticLayoutBuilder obtain(CharSequence source, int start, int end, TextPaint paint, int width) {
        return new StaticLayoutBuilder(source, start, end, paint, width);
    }

    /**
     * Returns this so calls can be chained before build.
     */
    public StaticLayoutBuilder setIncludePad(boolean value) {
        this.includePad = Boolean.valueOf(value);
        return this;
    }
}
