package unnamed;

/**
 * Maps an ad space to the name the ad config request lists it under.
 */
public final class SpaceNameFunction implements Mapper<AdSpaceType, String> {
    public static final SpaceNameFunction INSTANCE = new SpaceNameFunction();

    @Override
    public String apply(AdSpaceType space) {
        return space.label;
    }
}
