package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.settings.StatusButton;
import com.opera.mini.pro.R;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Shown labels are words, not their strings' names: the main menu, Settings chosen in it and the
// data savings overview show no text that reads as a string resource's name (a placeholder such as
// "Settings version heading"); Settings' version row reads "Version".
@RunWith(RobolectricTestRunner.class)
public class ShownLabelsTest extends MainActivityJobTest {
    // the app's string names of three words or more, in words ("settings version heading")
    private static Set<String> stringNames() {
        Set<String> names = new HashSet<>();
        for (Field field : R.string.class.getFields()) {
            String name = field.getName().replaceAll("_\\d+$", "");
            if (name.split("_").length >= 3) {
                names.add(name.replace('_', ' '));
            }
        }
        return names;
    }

    private static void assertNoNameShown(View view, Set<String> names) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            String words = text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
            assertFalse("\"" + text + "\" is a string's name", names.contains(words));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertNoNameShown(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void menuSettingsAndSavingsShowWordsNotNames() {
        Set<String> names = stringNames();
        OperaMainActivity activity = startMainActivity();
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        assertNoNameShown(activity.operaMenu, names);

        touch(activity.operaMenu.findViewById(R.id.menu_settings));
        assertNoNameShown(activity.getWindow().getDecorView(), names);
        StatusButton version = activity.findViewById(R.id.settings_version);
        assertEquals("Version", version.caption.getText().toString());

        activity.onBackPressed();
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        touch(activity.operaMenu.findViewById(R.id.opera_menu_compression));
        assertTrue(activity.findViewById(R.id.compression_mode).isShown());
        assertNoNameShown(activity.getWindow().getDecorView(), names);
    }
}
