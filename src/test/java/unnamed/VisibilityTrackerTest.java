package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisibilityTrackerTest {
    @Test
    public void reportsATrackedViewVisibleWhileShownAndHiddenOnceGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        List<List<View>> visible = new ArrayList<>();
        List<List<View>> hidden = new ArrayList<>();
        VisibilityTracker tracker = new VisibilityTracker(activity);
        tracker.listener = (shown, gone) -> {
            visible.add(shown);
            hidden.add(gone);
        };
        tracker.track(root, view, 50, 10, 1);
        tracker.checkVisibility();
        assertEquals(Collections.singletonList(view), visible.get(0));

        view.setVisibility(View.GONE);
        tracker.checkVisibility();
        assertEquals(Collections.singletonList(view), hidden.get(1));
        assertEquals(Collections.emptyList(), visible.get(1));
    }
}
