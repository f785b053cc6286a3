/*
 * Singleton mapper that casts its input to AdPlacement and returns its provider; any other input
 * throws ClassCastException.
 */
package unnamed;

public final class PlacementProviderMapper implements Mapper {
    public static final PlacementProviderMapper INSTANCE = new PlacementProviderMapper();

    private PlacementProviderMapper() {}

    @Override
    public final Object apply(Object placement) {
        return ((AdPlacement) placement).provider;
    }
}
