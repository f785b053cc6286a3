package com.opera.android.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsLayoutManagerTest {

    // Items are 600px tall; scrolled to 1000, item 1 (600 to 1200) crosses the loading window's top
    // edge and reaches into the visible area, so layout starts with it.
    @Test
    public void layoutKeepsTheTallItemCrossingTheWindowTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        RecommendationsLayoutManager manager = new RecommendationsLayoutManager();
        list.setLayoutManager(manager);
        // Measured before the adapter is set: a first measure with items would run before the
        // list's state has its item count.
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, exactly), View.MeasureSpec.makeMeasureSpec(manager.screenHeight, exactly));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        manager.scrollOffset = 1000;
        list.layout(0, 0, 320, manager.screenHeight);

        assertEquals(1, manager.getPosition(manager.getChildAt(0)));
    }

    // A new adapter of 100px items (same view type) replaces the 600px one; scrolled to 1000, the
    // items are skipped by their new height, so layout starts with item 7 (700 to 800).
    @Test
    public void newAdapterMeasuresItsOwnHeights() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        RecommendationsLayoutManager manager = new RecommendationsLayoutManager();
        list.setLayoutManager(manager);
        int exactly = View.MeasureSpec.EXACTLY;
        int width = View.MeasureSpec.makeMeasureSpec(320, exactly);
        int height = View.MeasureSpec.makeMeasureSpec(manager.screenHeight, exactly);
        list.measure(width, height);
        list.setAdapter(items(600));
        list.layout(0, 0, 320, manager.screenHeight);
        list.setAdapter(items(100));
        manager.scrollOffset = 1000;
        list.measure(width, height);
        list.layout(0, 0, 320, manager.screenHeight);

        assertEquals(7, manager.getPosition(manager.getChildAt(0)));
    }

    // A list that has its items when it is first measured lays them out from the top.
    @Test
    public void listInAWindowLaysOutItsFirstItem() {
        RecommendationsLayoutManager manager = new RecommendationsLayoutManager();
        attached(manager);

        assertNotNull(manager.findViewByPosition(0));
    }

    // Scrolled to item 10 of the 600px items, the list lays itself out again around its top (6000).
    @Test
    public void scrollToPositionLaysOutThatItem() {
        RecommendationsLayoutManager manager = new RecommendationsLayoutManager();
        attached(manager).scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(manager.findViewByPosition(10));
    }

    static RecyclerView attached(RecommendationsLayoutManager manager) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(items(600));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static RecyclerView.Adapter<RecyclerView.ViewHolder> items(int height) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return 20;
            }
        };
    }
}
