/*
 * Configures the base ad view factory for carousel-related ads with fixed theme overlays and
 * layout resources, 0 in the slots left unset, two boolean flags and the CAROUSEL_RELATED click
 * tag. What each slot and flag selects is decided by LayoutIds and BaseAdViewFactory.
 */
package unnamed;

import com.opera.mini.pro.R;

public class CarouselRelatedAdConfig extends BaseAdViewFactory {
    public CarouselRelatedAdConfig() {
        // The same big carousel layout is passed in two adjacent slots.
        super(new LayoutIds(
                R.style.SmallAdThemeOverlay,
                R.style.CarouselRelatedAdThemeOverlay,
                0,
                R.layout.news_admob_carousel_ad_container,
                0,

                R.layout.news_operagb_big_carousel_ad,
                R.layout.news_operagb_big_carousel_ad,
                0,
                0,
                R.layout.news_facebook_big_carousel_ad,
                0,
                R.layout.news_yandex_big_carousel_ad,
                0,
                R.layout.news_mytarget_big_carousel_ad,
                0,
                R.layout.news_adx_big_carousel_ad,
                R.layout.news_adx_big_poll_survey_ad,
                R.layout.news_adx_big_leads_ad,
                0), true, false,
                ClickTracker.CAROUSEL_RELATED);
    }
}
