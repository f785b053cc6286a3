/*
 * Sets up the shared ad view factory for the news feed. Both constructors pass the same fixed
 * theme overlays and ad layouts, so the only thing a caller can vary is the placeholder flag.
 */
package unnamed;

import com.opera.mini.pro.R;

/**
 * Ad holders of the news feed, with the feed's ad layouts.
 */
public class RemoteListStrategy extends BaseAdViewFactory {
    /**
     * The no-argument form passes true, so a placeholder is shown unless a caller asks otherwise.
     */
    public RemoteListStrategy() {
        this(true);
    }

    public RemoteListStrategy(boolean showPlaceholder) {
        // Only showPlaceholder comes from the caller. The true flag after LayoutIds and
        // ClickTracker.NORMAL are the same for every instance.
        super(new LayoutIds(R.style.SmallAdThemeOverlay,
                        R.style.BigAdThemeOverlay,
                        R.layout.news_admob_small_ad,
                        R.layout.news_admob_big_ad,
                        R.layout.news_operagb_small_ad,
                        R.layout.news_operagb_big_app_ad,
                        R.layout.news_operagb_big_content_ad,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        R.layout.news_adx_small_ad,
                        R.layout.news_adx_big_ad,
                        R.layout.news_adx_big_poll_survey_ad,
                        R.layout.news_adx_big_leads_ad,
                        0),
                true,
                showPlaceholder,
                ClickTracker.NORMAL);
    }
}
