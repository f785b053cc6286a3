package unnamed;

/**
 * What a floating action button asks of the view that draws its shadow.
 */
public interface ShadowDelegate {
    boolean isCompatPaddingEnabled();
}
