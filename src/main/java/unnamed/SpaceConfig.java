package unnamed;

/**
 * How the ads config sets up one ad space: the space, the style of its ads and whether ads fill
 * the space's view. Kinds of space with more settings extend it.
 */
public class SpaceConfig {
    public final AdSpaceType value;
    public final AdStyle style;
    public final boolean fillInView;

    public SpaceConfig(AdSpaceType value, AdStyle style, boolean fillInView) {
        this.value = value;
        this.style = style;
        this.fillInView = fillInView;
    }
}
