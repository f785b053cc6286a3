/*
 * Configures the interstitial ad view factory with a fixed table of layout resources. These cover
 * each ad network's small and big variants, with one theme overlay used for both theme slots. It
 * also passes two false flags and the normal click tracker.
 */
package unnamed;

import com.opera.mini.pro.R;

public class InterstitialAdConfig extends BaseAdViewFactory {
    public InterstitialAdConfig() {
        // The arguments are positional, so their order must match the LayoutIds constructor; the 0
        // entry supplies no layout for that slot, since 0 is not a valid Android resource ID.
        super(
            new LayoutIds(
                R.style.BigAdThemeOverlay,
                R.style.BigAdThemeOverlay,
                R.layout.pseudo_interstitial_admob_small_app_ad_c,
                R.layout.pseudo_interstitial_admob_big_app_ad_c,
                R.layout.pseudo_interstitial_operagb_small_ad_c,
                R.layout.pseudo_interstitial_operagb_big_app_ad_c,
                R.layout.pseudo_interstitial_operagb_big_content_ad_c,
                0,
                R.layout.pseudo_interstitial_facebook_small_ad_c,
                R.layout.pseudo_interstitial_facebook_big_ad_c,
                R.layout.pseudo_interstitial_yandex_small_app_ad_c,
                R.layout.pseudo_interstitial_yandex_big_app_ad_c,
                R.layout.pseudo_interstitial_mytarget_small_ad_c,
                R.layout.pseudo_interstitial_mytarget_big_ad_c,
                R.layout.pseudo_interstitial_adx_small_ad_c,
                R.layout.pseudo_interstitial_adx_big_ad_c,
                R.layout.pseudo_interstitial_adx_big_poll_survey_ad_c,
                R.layout.pseudo_interstitial_adx_big_leads_ad_c,
                R.layout.ad_adx_native_interstitial_content
            ),
            false,
            false,
            ClickTracker.NORMAL
        );
    }
}
