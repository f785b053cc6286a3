package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLDebugProfilerTest {

    @Test
    public void rateLabelIsRemovedOnceFramesStop() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View view = new View(context);
        root.addView(view);
        GLDebugProfiler profiler = new GLDebugProfiler("test", view);
        profiler.showRate(60);
        assertEquals(2, root.getChildCount());

        profiler.lastTouchNanos = System.nanoTime() - 2000000000L;
        new HideViewRunnable2(profiler.timer).run();

        assertEquals(1, root.getChildCount());
        assertFalse(profiler.timer.attached);
        assertFalse(profiler.scheduled);
    }
}
