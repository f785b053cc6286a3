/*
 * An ad list entry whose reported view type depends on its style. BIG gets BIG_VALUE, and every
 * other style gets SMALL_VALUE. Both values are drawn once, in that order, when the class loads.
 */
package unnamed;

public class SizedEntry extends AdMobAd {
    public static final int BIG_VALUE = AdMobAd.nextViewType();
    public static final int SMALL_VALUE = AdMobAd.nextViewType();

    public final int value;

    public SizedEntry(YandexNativeAdItem yandexData, AdStyle adStyle, AdEventReporter eventReporter, AdManager options) {
        super(yandexData, adStyle, eventReporter, options);
        value = adStyle == AdStyle.BIG ? BIG_VALUE : SMALL_VALUE;
    }

    @Override
    public int countChildren() {
        return this.value;
    }
}
