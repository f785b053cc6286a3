package unnamed;

/**
 * Told of each new pattern center that PatternCenterFinder saves.
 */
public interface PatternCenterCallback {
    void onCenterFound(PatternCenter center);
}
