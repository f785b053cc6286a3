/*
 * Checks where a swipe callback places its delete icon while a row is dragged, under Robolectric
 * so that real views and drawables can be built. A 10-by-10 icon and a 200-by-50 item are passed
 * to onChildDraw, first with a negative horizontal offset and then a positive one, and the icon
 * bounds left after each call are compared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteIconSwipeCallbackTest {

    @Test
    public void drawsTheIconOnTheSideTheItemLeaves() {
        Context context = RuntimeEnvironment.getApplication();
        ShapeDrawable icon = new ShapeDrawable();
        icon.setIntrinsicWidth(10);
        icon.setIntrinsicHeight(10);
        // onSwiped is abstract, so an empty body is enough to get an instance whose drawing can be
        // tested.
        DeleteIconSwipeCallback callback = new DeleteIconSwipeCallback(icon) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        View item = new View(context);
        item.layout(0, 0, 200, 50);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {};
        RecyclerView list = new RecyclerView(context);

        callback.onChildDraw(new Canvas(), list, holder, -30f, 0f, 1, true);
        // The item is 50 tall and the icon 10, so the icon's top is 20 and it is centred
        // vertically. A negative offset puts the icon 20 in from the right edge, from 170 to 180,
        // and a positive one puts it 20 in from the left, from 20 to 30.
        assertEquals(new Rect(170, 20, 180, 30), icon.getBounds());
        callback.onChildDraw(new Canvas(), list, holder, 30f, 0f, 1, true);
        assertEquals(new Rect(20, 20, 30, 30), icon.getBounds());
    }
}
