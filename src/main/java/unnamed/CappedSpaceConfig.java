package unnamed;

/**
 * The ads config of a full-screen space that the config caps: at most showLimit ads a day
 * ("maxCountPerDay"), showInterval minutes apart ("minIntervalInMinutes").
 */
public class CappedSpaceConfig extends SpaceConfig {
    public final int showLimit;
    public final int showInterval;

    public CappedSpaceConfig(AdSpaceType value, AdStyle style, boolean fillInView, int showLimit, int showInterval) {
        super(value, style, fillInView);
        this.showLimit = showLimit;
        this.showInterval = showInterval;
    }
}
