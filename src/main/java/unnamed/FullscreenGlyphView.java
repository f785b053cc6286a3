/*
 * Video control that, after the NormalVideoControl setup, switches the screen icon to the
 * disable-fullscreen glyph.
 */
package unnamed;

import android.content.Context;

import com.opera.mini.pro.R;

public class FullscreenGlyphView extends NormalVideoControl {
    public FullscreenGlyphView(Context context, NewsFeedController controller) {
        super(context, controller);
        this.screenIcon.setImageResource(R.string.glyph_navigation_bar_disable_fullscreen_colorless);
    }
}
