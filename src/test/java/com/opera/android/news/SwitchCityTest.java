package com.opera.android.news;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.android.news.newsfeed.SwitchLocalNewsCityOperation;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventBus;
import unnamed.SwitchCityDialog;

// Local news: a city switch that asks first shows the switch-city dialog with the city's name.
@RunWith(RobolectricTestRunner.class)
public class SwitchCityTest extends MainActivityJobTest {
    @Test
    public void promptedSwitchShowsTheCityDialog() {
        OperaMainActivity activity = startMainActivity();
        EventBus.post(new SwitchLocalNewsCityOperation("c1", "Springfield", null, true));
        ShadowLooper.idleMainLooper();
        SwitchCityDialog dialog = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SwitchCityDialog) {
                dialog = (SwitchCityDialog) f;
            }
        }
        TextView name = dialog.getDialog().findViewById(R.id.city_name);
        assertEquals(activity.getString(R.string.city_news_named, "Springfield"), name.getText().toString());
    }
}
