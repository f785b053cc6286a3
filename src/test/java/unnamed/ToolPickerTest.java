/*
 * Checks ToolPicker against a root with one ImageView per Tool, whose id is the tool's nameRes.
 * Tools not in the given list are hidden, and listed ones stay visible. A tap on a listed tool
 * passes it to the callback; with just one tool, its view gets no click listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.opera.hype.image.editor.Tool;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolPickerTest {
    private static FrameLayout root() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        for (Tool tool : Tool.values()) {
            ImageView view = new ImageView(root.getContext());
            view.setId(tool.nameRes);
            root.addView(view);
        }
        return root;
    }

    @Test
    public void showsOnlyTheGivenToolsAndReportsTheTappedOne() {
        FrameLayout root = root();
        List<Tool> picked = new ArrayList<>();
        // Called from Java, the Kotlin function type must return Unit.INSTANCE.
        new ToolPicker(root, List.of(Tool.PEN, Tool.TEXT), t -> { picked.add(t); return Unit.INSTANCE; });

        // BLUR is not in the list, so its view is GONE.
        assertEquals(View.GONE, root.findViewById(Tool.BLUR.nameRes).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(Tool.PEN.nameRes).getVisibility());
        root.findViewById(Tool.TEXT.nameRes).performClick();
        assertEquals(List.of(Tool.TEXT), picked);
    }

    @Test
    public void aSingleToolGetsNoClickListener() {
        FrameLayout root = root();
        List<Tool> picked = new ArrayList<>();
        new ToolPicker(root, List.of(Tool.PEN), t -> { picked.add(t); return Unit.INSTANCE; });

        View pen = root.findViewById(Tool.PEN.nameRes);
        // The view is still clickable but has no listener, so a tap reports nothing.
        assertEquals(true, pen.isClickable());
        assertEquals(false, pen.hasOnClickListeners());
    }
}
