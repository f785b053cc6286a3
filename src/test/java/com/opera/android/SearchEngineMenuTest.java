/*
 * Hands a two-engine list to the dynamic content manager as a pushed payload, then opens the
 * engine menu from the address bar's button and picks the second engine. The payload is built by
 * hand: one leading byte, an int count, then each SearchEngineItem's own serialized form, with
 * Alpha marked default. After the tap, three checks show the pick was applied and the menu closed:
 * the manager's active engine, the cleared menu callback and the hidden list.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.bream.DynamicContentManager;
import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import unnamed.ByteUtils;
import unnamed.PushChannel;
import unnamed.SearchEngineItem;


// Search engines: the address bar's engine button opens the engine menu; picking an engine makes it
// the active one and closes the menu. The engines are the list the search engines' push brings (as
// the library hands the pushed payload over).
@RunWith(RobolectricTestRunner.class)
public class SearchEngineMenuTest extends MainActivityJobTest {
    @Test
    public void menuPicksTheActiveEngine() throws Exception {
        OperaMainActivity activity = startMainActivity();
        ByteArrayOutputStream pushed = new ByteArrayOutputStream();
        // The header is one leading byte, then the engine count, which has to equal the number of
        // items serialized below (2).
        pushed.write(14);
        ByteUtils.writeInt(pushed, 2);
        for (String name : new String[] {"Alpha", "Beta"}) {
            SearchEngineItem engine = new SearchEngineItem(0, name, "https://" + name.toLowerCase() + ".test/?q=%s",
                    null, null, null, null, true, true, true, false, "", false);
            // Only Alpha is default, so Beta's row starts unselected, which makes the
            // active-engine check after the tap show a real change.
            engine.isDefault = name.equals("Alpha");
            engine.serialize(pushed);
        }
        DynamicContentManager.newContent(PushChannel.PUSHED_SEARCH_ENGINES.id, 1, pushed.toByteArray());
        // Drains the main looper so that the main-thread handling of the new content has run
        // before SearchEngineManager.instance is read.
        ShadowLooper.idleMainLooper();
        SearchEngineManager manager = SearchEngineManager.instance;

        activity.findViewById(R.id.search_engine_button).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup list = activity.searchEngineMenu.popup.findViewById(R.id.item_container);
        assertTrue(list.isShown());
        // Two rows, in the pushed order, so index 1 is Beta.
        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.search_engine_title);
        assertEquals("Beta", second.getText().toString());
        assertFalse(list.getChildAt(1).isSelected());

        touch(list.getChildAt(1));
        ShadowLooper.idleMainLooper();
        assertEquals("Beta", manager.activeEngine.getTitle());
        // A null menuCallback on the host's controller is how the test sees the menu dismissed,
        // together with the list no longer showing.
        assertNull(activity.searchEngineMenuHost.controller.menuCallback);
        assertFalse(list.isShown());
    }
}
