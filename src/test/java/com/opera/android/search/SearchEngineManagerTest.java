package com.opera.android.search;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineManagerTest {
    @Test
    public void removeEngineTakesItsWrapperOffTheList() {
        SearchEngineManager manager = new SearchEngineManager();
        SearchEngineManager.EngineListHandler handler = manager.new EngineListHandler();
        manager.engines.add(manager.new ConfiguredEngine(5));

        handler.removeEngine(5);

        assertTrue(manager.engines.isEmpty());
    }
}
