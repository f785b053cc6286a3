/*
 * Describes the built-in free music entry of the discover feed: it reports a fixed name, reads its
 * source label from resources on each call, and is neither refreshable nor visible.
 */
package unnamed;

import android.content.Context;

import com.opera.mini.pro.R;

public class FreeMusicItem extends DiscoverItemBase {

    /**
     * Kept so getSource can resolve the localized string when asked.
     */
    public final Context context;

    public FreeMusicItem(Context context, KeyValue infoBuf, boolean local) {
        super(FeedSection.FreeMusic, infoBuf, local);
        this.context = context;
    }

    @Override
    public String getSource() {
        return context.getString(R.string.news_free_music);
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String getName() {
        return "builtin_free_music";
    }
}
