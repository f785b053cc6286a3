package unnamed;

import com.airbnb.lottie.model.KeyPathElement;

/**
 * Combines DataSource and ChangeSource.
 */
public interface CombinedSource extends DataSource, ChangeSource, KeyPathElement {
    /** The name key paths match against. */
    String getName();
}
