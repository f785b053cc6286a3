/*
 * Opens screens from the main menu's rows and taps their controls, then reads back both the views
 * and the values held in PreferenceStore2's settings. openFromMenu reuses the running activity
 * once the inherited controller exists, so a test can return to the menu several times. shown
 * finds a fragment by class among those the fragment manager holds and returns null when there is
 * none; the tests use this to tell whether a screen or dialog is open or closed. Most tests follow
 * one path: open Settings, tap a row, pick in its SettingDialog, then check the stored preference
 * and the row's new status.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.datasavings.DataSavingsOverview;
import com.opera.android.downloads.DownloadsFragment;
import com.opera.android.history.HistoryView;
import com.opera.android.settings.SettingsFragment;
import com.opera.android.settings.StatusButton;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.NightModeDialogFragment;
import unnamed.PreferenceStore2;
import unnamed.SettingDialog;
import unnamed.VisitedPage;

// Settings from the main menu: the screen's labelled rows and its downloads and data savings
// entries, a choice row's dialog, the Advanced, page layout and start page content screens, and
// clearing the browsing history; the menu's night mode button and its dialog; the app layout
// choice. Each control is tapped where it shows.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MainActivityJobTest {
    /**
     * Starts the activity only on first use; later calls take it from the controller, so state
     * from earlier steps in the same test carries over.
     */
    private OperaMainActivity openFromMenu(int menuRow) {
        OperaMainActivity activity = controller == null ? startMainActivity() : controller.get();
        // The menu button is tapped every time, because the menu is not assumed to be open.
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        touch(activity.operaMenu.findViewById(menuRow));
        return activity;
    }


    /**
     * Returns the first fragment of the given class in the manager's list, or null when none
     * matches.
     */
    private static <T extends Fragment> T shown(OperaMainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The id has to belong to a StatusButton, or the cast throws.
     */
    private static String status(OperaMainActivity activity, int id) {
        return ((StatusButton) activity.findViewById(id)).status.getText().toString();
    }

    @Test
    public void settingsShowALabelledRowForEachEntryAndDownloadsAndDataSavingsOpenFromTheirs() {
        OperaMainActivity activity = openFromMenu(R.id.menu_settings);
        List<String> captions = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.settings_content);
        // getTouchables gathers touchable views from the whole hierarchy; only StatusButtons count
        // as labelled rows here.
        for (View row : list.getTouchables()) {
            if (row instanceof StatusButton) {
                String caption = ((StatusButton) row).caption.getText().toString();
                assertFalse(row + " has a caption", caption.isEmpty());
                captions.add(caption);
            }
        }
        // Uses containsAll rather than equality because other rows may exist; the collected
        // captions are printed on failure.
        assertTrue(captions.toString(), captions.containsAll(List.of("Downloads", "Data savings",
                "Page layout", "Start page content", "Notifications", "Help", "Report a problem")));

        touch(activity.findViewById(R.id.settings_downloads));
        assertTrue(DownloadsFragment.isDownloadsViewPresent(activity));
        // Back leaves downloads, and draining the looper lets the fragment change finish before
        // the next row is tapped.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        touch(activity.findViewById(R.id.settings_data_savings));
        DataSavingsOverview savings = shown(activity, DataSavingsOverview.class);
        assertNotNull(savings);
        // its action-bar arrow closes it, back to Settings
        touch(savings.getView().findViewById(R.id.actionbar_title));
        assertNull(shown(activity, DataSavingsOverview.class));
        assertNotNull(shown(activity, SettingsFragment.class));
    }

    @Test
    public void choiceRowStoresAndShowsTheChosenOption() {
        OperaMainActivity activity = openFromMenu(R.id.menu_settings);
        // The value shown before any choice is made.
        assertEquals("In the background", status(activity, R.id.settings_tab_disposition));

        touch(activity.findViewById(R.id.settings_tab_disposition));
        SettingDialog dialog = shown(activity, SettingDialog.class);
        assertEquals("Open new tabs", ((TextView) dialog.rootView.findViewById(R.id.opera_dialog_title)).getText().toString());
        ViewGroup choices = dialog.radioGroup;
        // Two options; tapping index 1 stores the value 1 and shows "In the foreground".
        assertEquals(2, choices.getChildCount());
        touch(choices.getChildAt(1));

        // Picking an option closes the dialog without a confirm button.
        assertNull(shown(activity, SettingDialog.class));
        assertEquals(1, PreferenceStore2.getSettings().getIntSetting("tab_disposition"));
        assertEquals("In the foreground", status(activity, R.id.settings_tab_disposition));
    }

    @Test
    public void choiceDialogLeavesOutAnOptionWithANegativeValue() {
        // app_layout's values are -1, 1, 2: the option of value -1 is not offered
        OperaMainActivity activity = openFromMenu(R.id.menu_settings);
        touch(activity.findViewById(R.id.settings_app_layout));
        ViewGroup choices = shown(activity, SettingDialog.class).radioGroup;
        // Three values less the one of value -1 leaves two rows; the first row's tag holds its
        // value, 1, with the label Phone.
        assertEquals(2, choices.getChildCount());
        assertEquals("Phone", ((TextView) choices.getChildAt(0)).getText().toString());
        assertEquals(1, choices.getChildAt(0).getTag());
    }

    @Test
    public void appLayoutChoiceSwitchesBetweenTabletAndPhoneLayouts() {
        OperaMainActivity activity = openFromMenu(R.id.menu_settings);
        // Picks index 1 and then index 0, switching the layout one way and back with the same
        // checks each time; index 1 is the tablet layout, as the visibility checks expect.
        for (int choice = 1; choice >= 0; choice--) {
            touch(activity.findViewById(R.id.settings_app_layout));
            touch(shown(activity, SettingDialog.class).radioGroup.getChildAt(choice));
            // the tablet layout: the tab bar and the action bar's buttons show
            int shownInTablet = choice == 1 ? View.VISIBLE : View.GONE;
            assertEquals(shownInTablet, activity.findViewById(R.id.tab_bar).getVisibility());
            assertEquals(shownInTablet, activity.findViewById(R.id.action_bar_left_container).getVisibility());
            assertEquals(shownInTablet, activity.findViewById(R.id.action_bar_right_container).getVisibility());
            // and the bottom bar gives way to them
            assertEquals(choice != 1, activity.findViewById(R.id.bottom_navigation_bar).isShown());
        }
    }

    @Test
    public void nightModeIsTurnedOnInItsDialogAndOffByTheMenuButton() {
        // Overlay drawing is allowed before the start so that the dimming overlay can be added, as
        // checked below.
        ShadowSettings.setCanDrawOverlays(true);
        OperaMainActivity activity = startMainActivity();
        touch(activity.findViewById(R.id.bottom_navigation_bar_opera_menu_button));
        touch(activity.operaMenu.findViewById(R.id.menu_night_mode));
        NightModeDialogFragment dialog = shown(activity, NightModeDialogFragment.class);
        // No overlay view exists before night mode is turned on.
        assertNull(activity.nightModeController.overlay.overlayView);

        // Toggling the dialog's switch applies night mode at once, before the positive button is
        // pressed.
        touch(dialog.getDialog().findViewById(R.id.settings_night_mode));
        assertTrue(PreferenceStore2.getSettings().isNightMode());
        // the dimming window is over the screen
        assertNotNull(activity.nightModeController.overlay.overlayView.getWindowToken());
        touch(dialog.getDialog().findViewById(R.id.opera_dialog_button_positive));

        // the menu stays open under the dialog: its button, now showing night mode on, turns it off
        touch(activity.operaMenu.findViewById(R.id.menu_night_mode));
        assertFalse(PreferenceStore2.getSettings().isNightMode());
        // Turning night mode off removes the overlay, leaving the reference null.
        assertNull(activity.nightModeController.overlay.overlayView);
        assertNull(shown(activity, NightModeDialogFragment.class));

        // Settings' Night mode row, a labelled row, opens the dialog, which shows night mode off
        touch(activity.operaMenu.findViewById(R.id.menu_settings));
        StatusButton row = activity.findViewById(R.id.settings_night_mode);
        assertEquals("Night mode", row.caption.getText().toString());
        touch(row);
        dialog = shown(activity, NightModeDialogFragment.class);
        // The switch reflects the current setting, off; pressing positive without touching it
        // keeps night mode off.
        assertFalse(((Checkable) dialog.getDialog().findViewById(R.id.settings_night_mode)).isChecked());
        touch(dialog.getDialog().findViewById(R.id.opera_dialog_button_positive));
        assertFalse(PreferenceStore2.getSettings().isNightMode());
    }

    @Test
    public void advancedShowsItsRowsAndChangesTheirSettings() {
        OperaMainActivity activity = openFromMenu(R.id.menu_settings);
        touch(activity.findViewById(R.id.settings_advanced));
        // Advanced's rows are StatusButtons like those in Settings, read by their caption and
        // status.
        StatusButton cookies = activity.findViewById(R.id.settings_cookies);
        assertEquals("Cookies", cookies.caption.getText().toString());
        assertEquals("Enabled", cookies.status.getText().toString());
        assertEquals("Enabled", status(activity, R.id.settings_ga_usage_statistics));
        assertNotNull(activity.findViewById(R.id.settings_personalized_ads));
        assertNotNull(activity.findViewById(R.id.settings_save_passwords));

        touch(cookies);
        ViewGroup choices = shown(activity, SettingDialog.class).radioGroup;
        // the values 1, 0: enabled first
        assertEquals("Disabled", ((TextView) choices.getChildAt(1)).getText().toString());
        // Index 1 stores 0 in accept_cookies, and the row's status changes without the screen
        // being reopened.
        touch(choices.getChildAt(1));
        assertEquals(0, PreferenceStore2.getSettings().getIntSetting("accept_cookies"));
        assertEquals("Disabled", cookies.status.getText().toString());
    }

    @Test
    public void pageLayoutAndStartPageContentShowTheirChoiceRows() {
        OperaMainActivity activity = openFromMenu(R.id.menu_settings);
        touch(activity.findViewById(R.id.settings_page_layout));
        // The page layout default on a fresh run.
        assertEquals("Medium", status(activity, R.id.data_savings_settings_mini_text_size));

        // openFromMenu returns the same activity, so the earlier variable stays valid for the next
        // lookup.
        openFromMenu(R.id.menu_settings);
        touch(activity.findViewById(R.id.settings_start_page_content));
        assertEquals("Automatic", status(activity, R.id.settings_reader_mode));
    }

    @Test
    public void clearingBrowsingHistoryEmptiesTheHistoryScreen() {
        startMainActivity();
        // a visit of an earlier run, as the start hands the stored history on
        AppContext.getSuggestionHost().onEntryAdded(new VisitedPage("http://example.com/", "Example",
                "example.com", System.currentTimeMillis(), 1), 0);
        OperaMainActivity activity = openFromMenu(R.id.menu_history);
        HistoryView history = activity.findViewById(R.id.history_view);
        // Makes sure the history is not empty before clearing, so the final count of 0 shows a
        // real change.
        assertTrue(history.adapter.getCount() > 0);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        openFromMenu(R.id.menu_settings);
        touch(activity.findViewById(R.id.settings_clear_browsing_data));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The history box is ticked, as checked on the next line, before the positive button
        // applies the clearing.
        touch(dialog.findViewById(R.id.clear_history_button));
        assertTrue(((CheckBox) dialog.findViewById(R.id.clear_history_button)).isChecked());
        touch(dialog.findViewById(R.id.opera_dialog_button_positive));
        // Confirming closes the clear-data dialog.
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        openFromMenu(R.id.menu_history);
        history = activity.findViewById(R.id.history_view);
        // History is reopened, so the view is looked up again; its adapter is now empty.
        assertEquals(0, history.adapter.getCount());
    }
}
