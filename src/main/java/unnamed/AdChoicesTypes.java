package unnamed;

/**
 * A survey item in the ad list; it shows as the survey card row (SurveyCardViewHolder).
 */
public class AdChoicesTypes extends AdMobAd {
    public static final int AD_CHOICES_TYPE = AdMobAd.nextViewType();

    public AdChoicesTypes(AdStyle style, AdEventReporter reporter, AdManager manager) {
        super(null, style, reporter, manager);
    }

    public NativeAdPresenter presenter;

    @Override
    public int countChildren() {
        return AD_CHOICES_TYPE;
    }

    /** Tells the manager whether the survey row is in view. */
    public void updateVisibility(boolean visible) {
        if (visible) {
            manager.onAdVisible(this);
        } else {
            manager.onAdHidden(this);
        }
    }

    /** A replaced survey keeps its state. */
    public boolean isStateLocked() {
        return state == State.Replaced;
    }

    /** The click is reported once; SurveyCardViewHolder sets the state itself. */
    public void handleClick() {
        if (!isClickReported()) {
            reportClick();
        }
    }
}
