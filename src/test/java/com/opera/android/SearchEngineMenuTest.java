package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SearchEngineItem;
import unnamed.SearchEngineRegistry;
import unnamed.SearchEngineSync;
import unnamed.SearchEntry;

// Search engines: the address bar's engine button opens the engine menu; picking an engine makes it
// the active one and closes the menu. The native engine list is not loaded under the JVM: two
// engines are set up here.
@RunWith(RobolectricTestRunner.class)
public class SearchEngineMenuTest extends MainActivityJobTest {
    @Test
    public void menuPicksTheActiveEngine() {
        SearchEngineManager manager = SearchEngineManager.instance;
        SearchEngineSync.sInstance = new SearchEngineSync();
        SearchEngineManager.ConfiguredEngine alpha = addEngine(manager, "Alpha");
        SearchEngineManager.ConfiguredEngine beta = addEngine(manager, "Beta");
        manager.activeEngine = alpha;
        OperaMainActivity activity = startMainActivity();

        activity.findViewById(R.id.search_engine_button).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup list = activity.searchEngineMenu.popup.findViewById(R.id.item_container);
        assertTrue(list.isShown());
        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.search_engine_title);
        assertEquals("Beta", second.getText().toString());

        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(beta, manager.activeEngine);
        assertNull(activity.searchEngineMenuHost.controller.menuCallback);
        assertFalse(list.isShown());
    }

    @After
    public void clearEngines() {
        SearchEngineManager.instance.engines.clear();
        SearchEngineManager.instance.activeEngine = null;
        SearchEngineRegistry.getInstance().listeners.remove(SearchEngineSync.sInstance);
        SearchEngineSync.sInstance = null;
    }

    private static SearchEngineManager.ConfiguredEngine addEngine(SearchEngineManager manager, String name) {
        SearchEngineItem item = new SearchEngineItem(0, name, "https://" + name.toLowerCase() + ".test/?q=%s",
                null, null, null, null, true, true, true, false, "", false);
        SearchEngineSync.sInstance.entries.put(item.uniqueId, new SearchEntry(-1, item));
        SearchEngineManager.ConfiguredEngine engine = manager.new ConfiguredEngine(item.uniqueId);
        manager.engines.add(engine);
        return engine;
    }
}
