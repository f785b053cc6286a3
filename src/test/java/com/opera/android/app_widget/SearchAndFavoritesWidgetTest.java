package com.opera.android.app_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.opera.mini.android.Browser;
import com.opera.mini.pro.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The home-screen widget: once placed, the system's update reaches the provider, whose onUpdate
// enqueues the update worker on the WorkManager that the program's start set up; the worker runs and
// fills in the widget; its taps open the program.
@RunWith(RobolectricTestRunner.class)
public class SearchAndFavoritesWidgetTest {
    @Test
    public void placedWidgetIsFilledByItsUpdateWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, SearchAndFavoritesWidgetProvider.class);
        // the home screen places the widget and the system asks its provider for an update
        shadowOf(manager).bindAppWidgetId(7, provider);
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));

        WorkInfo.State state = null;
        for (int i = 0; i < 500 && (state == null || !state.isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("SearchAndFavoritesWidgetUpdateWorker").get();
            state = infos.isEmpty() ? null : infos.get(0).getState();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);

        View widget = shadowOf(manager).getViewFor(7);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.search_bar).getVisibility());
        assertNotNull(((ImageView) widget.findViewById(R.id.barcode)).getDrawable());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.favorites).getVisibility());

        // a tap on the search bar opens the program with the search
        widget.findViewById(R.id.search_bar).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Browser.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.opera.android.action.SHOW_UI", opened.getAction());
        assertEquals(12, opened.getIntExtra("com.opera.android.extra.SHOW_UI_ID", 0));
    }
}
