package unnamed;

/**
 * The ads config of the reader-mode interstitial: its caps and the number of reader-mode visits
 * before it may show ("clickCountBeforeShow", 3 when absent). The config gives it no style.
 */
public class ClickGatedSpaceConfig extends CappedSpaceConfig {
    public final int requiredCount;

    public ClickGatedSpaceConfig(int maxCountPerDay, int minIntervalInMinutes, boolean fillInView, int requiredCount) {
        super(AdSpaceType.READER_MODE_INTERSTITIAL, AdStyle.UNSPECIFIED, fillInView, maxCountPerDay, minIntervalInMinutes);
        this.requiredCount = requiredCount;
    }
}
