package unnamed;

/**
 * A survey item in the ad list; it shows as the survey card row (SurveyCardViewHolder).
 */
public class AdChoicesTypes extends AdMobAd {
    public static final int AD_CHOICES_TYPE = AdMobAd.nextViewType();

    public AdChoicesTypes(AdStyle style, AdEventReporter reporter, AdManager manager) {
        super(null, style, reporter, manager);
    }

    @Override
    public int countChildren() {
        return AD_CHOICES_TYPE;
    }
}
