package unnamed;

/**
 * A square pattern center found by PatternCenterFinder: its position in the grid and the size of
 * one module around it.
 */
public final class PatternCenter {
    public final float x;
    public final float y;
    public final float estimatedModuleSize;

    public PatternCenter(float x, float y, float estimatedModuleSize) {
        this.x = x;
        this.y = y;
        this.estimatedModuleSize = estimatedModuleSize;
    }
}
