/*
 * Runs two listener classes that each wrap a function receiving the clicked view. Each is run once
 * with a function that records the view and once with a function that returns null, which makes
 * onClick throw NullPointerException.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The click listeners that hand the clicked view to a Kotlin function: a null result is refused.
@RunWith(RobolectricTestRunner.class)
public class ClickListenersTest {
    @Test
    public void clickInvokeListenerPassesTheViewAndRejectsANullResult() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda store the view it was given, because a lambda can
        // only capture effectively final locals.
        View[] clicked = new View[1];
        // The assignment expression evaluates to the view, so the wrapped function's result is not
        // null here.
        new ClickInvokeListener(v -> clicked[0] = v).onClick(view);
        assertSame(view, clicked[0]);
        assertThrows(NullPointerException.class, () -> new ClickInvokeListener(v -> null).onClick(view));
    }

    @Test
    public void functionClickListenerPassesTheViewAndRejectsANullResult() {
        View view = new View(RuntimeEnvironment.getApplication());
        View[] got = new View[1];
        // Going through setOnClickListener and performClick runs the view's own click dispatch;
        // the cast is needed because the lambda's parameter is not typed as View.
        view.setOnClickListener(new FunctionClickListener3(v -> got[0] = (View) v));
        view.performClick();
        assertSame(view, got[0]);
        assertThrows(NullPointerException.class, () -> new FunctionClickListener3(v -> null).onClick(view));
    }
}
