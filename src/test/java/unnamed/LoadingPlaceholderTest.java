/*
 * Checks that a LoadingView driven by a LoadingPlaceholder stays visible when show is called right
 * after an animated hide. It must also keep showing the placeholder's icon.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.opera.android.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingPlaceholderTest {

    @Test
    public void showDuringTheHideBurstLeavesTheIconShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView view = new LoadingView(activity, null);
        LoadingPlaceholder placeholder = new LoadingPlaceholder();
        ColorDrawable icon = new ColorDrawable();
        // The icon is assigned before setController, so the controller already has it when the
        // view is attached.
        placeholder.icon = icon;
        view.setController(placeholder);

        view.show(false);
        // A hide falls between the two show calls, and the last show must win over it.
        view.hide(true, false);
        view.show(false);

        // The view ends up visible, not hidden by the earlier hide.
        assertEquals(View.VISIBLE, view.getVisibility());
        // The icon view still holds the same drawable that was assigned above.
        assertSame(icon, placeholder.iconView.getDrawable());
    }
}
