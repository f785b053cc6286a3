package unnamed;

import java.util.Collections;

/**
 * Holds one news list as the part of the page below its header; decorations go around it.
 */
public class DecoratedSource extends CompositeDataSource {

    public DecoratedSource(ChildSource list) {
        super(Collections.singletonList(list), null);
    }
}
