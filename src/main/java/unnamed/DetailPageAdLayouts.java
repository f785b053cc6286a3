/*
 * Configures the ad view factory for the article detail page by handing it one fixed table of
 * theme overlays and layouts. The table holds small and big layouts for each ad source, plus extra
 * big layouts for some sources, so every ad built through this factory uses the detail-page look.
 */
package unnamed;

import com.opera.mini.pro.R;

public class DetailPageAdLayouts extends BaseAdViewFactory {

    /**
     * Only the side of the AdChoices marker varies per instance; the other flag is always false
     * and clicks always use the normal tracker.
     */
    public DetailPageAdLayouts(boolean adChoicesOnLeft) {
        super(new LayoutIds(R.style.SmallAdThemeOverlay,
                        R.style.BigAdThemeOverlay,
                        R.layout.detail_page_admob_small_ad,
                        R.layout.detail_page_admob_big_app_ad,
                        R.layout.detail_page_operagb_small_ad,
                        R.layout.detail_page_operagb_big_app_ad,
                        R.layout.detail_page_operagb_big_content_ad,
                        0,
                        R.layout.detail_page_facebook_small_ad,
                        R.layout.detail_page_facebook_big_ad,
                        R.layout.detail_page_yandex_app_small_ad,
                        R.layout.detail_page_yandex_big_app_ad,
                        R.layout.detail_page_mytarget_small_ad,
                        R.layout.detail_page_mytarget_big_ad,
                        R.layout.detail_page_adx_small_ad,
                        R.layout.detail_page_adx_big_ad,
                        R.layout.detail_page_adx_big_poll_survey_ad,
                        R.layout.detail_page_adx_big_leads_ad,
                        0), 
                adChoicesOnLeft, 
                false, 
                ClickTracker.NORMAL);
    }

}
