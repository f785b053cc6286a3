package unnamed;

/**
 * What identifies an ad request: the placement it fills and the size it asks for.
 */
public interface AdKey {
    AdFormat2 getAdSize();

    String getPlacementId();
}
