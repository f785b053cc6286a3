package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A speed dial tile for a button rather than a favorite: it shows the glyph its subclass names.
 */
public abstract class SpeedDialItem extends SpeedDialViewHolder2 {

    public SpeedDialItem(Context context, ViewGroup parent) {
        super(context, parent);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(GlyphDrawableLoader.loadGlyphDrawable(context, getTitleResId()));
        addIconView(icon);
    }

    public abstract int getTitleResId();
}
