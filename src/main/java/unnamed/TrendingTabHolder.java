/*
 * Adds behaviour to the base tab holder: at bind time it registers itself as the tab's click
 * listener, and it supplies the trending glyph as the tab icon. A click posts a navigation event
 * on the event bus.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.events.NewsCategoryNavigationOperation;
import com.opera.mini.pro.R;

/**
 * Renders the trending tab button in the news feed tab layout; clicking it opens the trending
 * category.
 */
public class TrendingTabHolder extends ItemTypeA implements View.OnClickListener {
    public TrendingTabHolder(View view, ViewGroup parent) {
        super(view, parent);
    }

    @Override
    public void bindItem(ListItem2 item) {
        // The base bind runs first, then the listener is set on every bind, replacing whatever
        // listener tabView had before.
        super.bindItem(item);
        this.tabView.setOnClickListener(this);
    }

    @Override
    public Drawable getIcon(int position) {
        // The position argument is ignored, so every position gets the same glyph.
        return GlyphDrawableLoader.loadGlyphDrawable(this.containerView.getContext(), R.string.glyph_newsfeed_trending);
    }

    @Override
    public void onClick(View view) {
        EventBus.dispatchEvent(new NewsCategoryNavigationOperation(AdSize.NewsFeed, "trending", false));
    }
}
