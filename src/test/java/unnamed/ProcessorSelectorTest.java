/*
 * Checks that a mode change made before any adapter exists still decides which supplier
 * createAdapter uses.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessorSelectorTest {

    @Test
    public void modeChangedBeforeAttachPicksTheLoadedBuilder() {
        ChildSource spinner = new EmptyFeedSource();
        ChildSource failure = new EmptyFeedSource();
        ChildSource content = new EmptyFeedSource();
        // The suppliers give the loading, failure and loaded sources in that order, and the
        // selector starts in LOADING.
        ProcessorSelector selector = new ProcessorSelector(() -> spinner, () -> failure, () -> content,
                ChildSource.ControllerMode.LOADING);

        selector.onStateChanged(ChildSource.ControllerMode.LOADED);

        // The content source is returned because the mode was LOADED when the adapter was created.
        assertSame(content, selector.createAdapter());
    }
}
