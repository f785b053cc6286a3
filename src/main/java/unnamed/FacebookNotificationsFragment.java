/*
 * Notification settings dialog covering news and "opera_notifications" switches, news and favorite
 * notification bars, and a Facebook section shown only while the Firebase manager is enabled.
 * onCreateView binds the views, fills their state through updateNewsAndOperaSwitches and
 * updateFacebookSection, then attaches listeners that write each toggle straight to settings. The
 * same two refreshes run again in onResume and whenever eventListener, registered only between
 * onResume and onPause, receives a relevant event. Taps on the Facebook wrappers go to onClick,
 * which forwards to the base class when Facebook is usable or otherwise shows a login dialog that
 * enables the chosen feature at once or queues it in deferredTasks.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.custom_views.ExtraClickFrameLayout;
import com.opera.android.firebase.FirebaseManager;
import com.opera.android.notifications.FacebookNotificationEvent;
import com.opera.android.notifications.FacebookNotifications;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;
import com.opera.mini.pro.R;

public class FacebookNotificationsFragment extends BaseDialogFragment implements FragmentCallbacks {
    /**
     * View references bound in onCreateView and read by the two update methods, so those methods
     * need the view to have been created.
     */
    public SwitchButton newsNotificationsSwitch;
    public SwitchButton operaNotificationsSwitch;
    public StatusButton newsNotificationBar;
    public StatusButton favoriteNotificationBar;
    public View facebookSeparator;
    public View facebookHeading;
    public SwitchButton facebookNotificationsSwitch;
    public View facebookShowSettings;
    public StatusButton facebookNotificationBar;
    /**
     * Kept in one field so the instance registered in onResume is the same one unregistered in
     * onPause.
     */
    public final FacebookEventListener eventListener = new FacebookEventListener();

    /**
     * One instance serves as both the login and the cancel button listener; the two flags pick
     * which Facebook feature to switch on after login.
     */
    public static class FacebookLoginDialogListener implements DialogInterface.OnClickListener {
        public final boolean enableFacebookNotifications;
        public final boolean enableSecondaryNotifications;

        public FacebookLoginDialogListener(boolean enableFacebookNotifications, boolean enableSecondaryNotifications) {
            this.enableFacebookNotifications = enableFacebookNotifications;
            this.enableSecondaryNotifications = enableSecondaryNotifications;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The dialog is dismissed for any button; only -1, DialogInterface.BUTTON_POSITIVE
            // (the login button), goes on to enable features and open the login page.
            if (which == -1) {
                FacebookNotifications facebookNotifications = AppContext.getFacebookNotifications();
                // Fetches the notification objects from AppContext when run rather than when the
                // dialog is answered.
                Runnable enableNotifications = new Runnable() {
                    @Override
                    public void run() {
                        if (FacebookLoginDialogListener.this.enableFacebookNotifications) {
                            AppContext.getFacebookNotifications().setEnabled(true);
                        }
                        if (FacebookLoginDialogListener.this.enableSecondaryNotifications) {
                            AppContext.getFacebookNotificationBar().setEnabled(true);
                        }
                    }
                };
                // With a known user id the features are enabled at once; without one the task is
                // added to deferredTasks instead of running now.
                if (facebookNotifications.hasUserId()) {
                    enableNotifications.run();
                } else {
                    facebookNotifications.deferredTasks.add(enableNotifications);
                }
                // Opens the Facebook mobile site as a UI-link navigation in the default mode with
                // keepNavigation set, then posts ResetUIOperation after the navigation has been
                // posted.
                BrowserGotoOperation.Builder fbLogin = BrowserGotoOperation.forUrl("https://m.facebook.com/?ref=opera_speed_dial");
                fbLogin.source = Browser.NavigationSource.UiLink;
                fbLogin.keepNavigation = true;
                fbLogin.modeTarget = BrowserGotoOperation.ModeTarget.DEFAULT;
                fbLogin.post();
                EventBus.post(new ResetUIOperation());
            }
        }
    }

    public FacebookNotificationsFragment() {
        super(R.layout.dialog_fragment_container, R.string.notifications_settings_title);
    }

    /**
     * Static forwarders so FacebookEventListener can trigger the refreshes on its outer fragment.
     */
    public static void refreshNewsAndOperaSwitches(FacebookNotificationsFragment fragment) {
        fragment.updateNewsAndOperaSwitches();
    }

    public static void refreshFacebookSection(FacebookNotificationsFragment fragment) {
        fragment.updateFacebookSection();
    }

    /**
     * Both buttons share one listener; cancel only dismisses because its which value is not -1,
     * and a touch outside the dialog cancels it as well.
     */
    public static void showFacebookEnableDialog(Context context, boolean enableFacebookNotifications, boolean enableSecondaryNotifications) {
        FacebookLoginDialogListener facebookLoginDialogListener = new FacebookLoginDialogListener(enableFacebookNotifications, enableSecondaryNotifications);
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        dialogBuilder.setMessage(R.string.facebook_notifications_how_to_enable_message);
        dialogBuilder.setPositiveButton(R.string.login_button, facebookLoginDialogListener);
        dialogBuilder.setNegativeButton(R.string.cancel_button, facebookLoginDialogListener);
        dialogBuilder.setCanceledOnTouchOutside(true);
        dialogBuilder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first; notifications_setup is then inflated into the inherited
        // container field, and views are looked up from the returned root.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.notifications_setup, this.container);
        this.newsNotificationsSwitch = (SwitchButton) root.findViewById(R.id.news_notifications_enable);
        this.operaNotificationsSwitch = (SwitchButton) root.findViewById(R.id.opera_notifications_enable);
        this.newsNotificationBar = (StatusButton) root.findViewById(R.id.news_notification_bar);
        this.favoriteNotificationBar = (StatusButton) root.findViewById(R.id.favorite_notification_bar);
        this.facebookSeparator = root.findViewById(R.id.notifications_facebook_separator);
        this.facebookHeading = root.findViewById(R.id.notifications_facebook_heading);
        this.facebookNotificationsSwitch = (SwitchButton) root.findViewById(R.id.facebook_notifications_enable);
        this.facebookNotificationBar = (StatusButton) root.findViewById(R.id.facebook_notification_bar);
        this.facebookShowSettings = root.findViewById(R.id.facebook_show_settings);
        // Routes taps on the show-settings row to this fragment's onClick, which opens the
        // Facebook push-settings page.
        this.facebookShowSettings.setOnClickListener(this);
        // States are filled before the listeners below are assigned, so on first creation these
        // setChecked calls run with none of the listeners set here attached.
        updateNewsAndOperaSwitches();
        updateFacebookSection();
        this.newsNotificationsSwitch.listener = new SwitchButton.CheckedListener() {
            @Override
            public void onChanged(SwitchButton tb) {
                // Stored as a flag setting under "news_notifications", with
                // "default_news_notifications" passed alongside it.
                PreferenceStore2.getSettings().setFlagSetting("news_notifications", "default_news_notifications", tb.isChecked());
            }
        };
        this.operaNotificationsSwitch.listener = new SwitchButton.CheckedListener() {
            @Override
            public void onChanged(SwitchButton tb) {
                // Stored as an int, 1 when checked and 0 when not.
                PreferenceStore2.getSettings().setIntSetting("opera_notifications", tb.isChecked() ? 1 : 0);
            }
        };
        this.newsNotificationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment.showFragment(new NewsNotificationSettingsFragment());
            }
        });
        this.favoriteNotificationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment.showFragment(new FavoriteBarSettingsFragment());
            }
        });
        this.facebookNotificationsSwitch.listener = new SwitchButton.CheckedListener() {
            @Override
            public void onChanged(SwitchButton tb) {
                // Toggling writes straight through to FacebookNotifications.setEnabled with the
                // new checked state.
                AppContext.getFacebookNotifications().setEnabled(tb.isChecked());
            }
        };
        ExtraClickFrameLayout facebookNotificationsEnableWrapper = (ExtraClickFrameLayout) root.findViewById(R.id.facebook_notifications_enable_wrapper);
        // Clicks the wrapper reports through clickListener go to this fragment's onClick, which
        // decides between base handling and the login dialog.
        facebookNotificationsEnableWrapper.clickListener = this;
        this.facebookNotificationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment.showFragment(new FacebookNotificationBarFragment());
            }
        });
        ExtraClickFrameLayout facebookNotificationBarEnableWrapper = (ExtraClickFrameLayout) root.findViewById(R.id.facebook_notification_bar_enable_wrapper);
        // Same routing for the notification bar wrapper; onClick tells the two wrappers apart by
        // view id.
        facebookNotificationBarEnableWrapper.clickListener = this;
        return root;
    }

    /**
     * All five Facebook views share one visibility taken from FirebaseManager.enabled, and the
     * enabled, clickable and checked states are only updated while that section is visible.
     */
    public final void updateFacebookSection() {
        boolean facebookSectionVisible = AppContext.getFirebaseManager().enabled;
        int facebookSectionVisibility = facebookSectionVisible ? View.VISIBLE : View.GONE;
        this.facebookSeparator.setVisibility(facebookSectionVisibility);
        this.facebookHeading.setVisibility(facebookSectionVisibility);
        this.facebookNotificationsSwitch.setVisibility(facebookSectionVisibility);
        this.facebookShowSettings.setVisibility(facebookSectionVisibility);
        this.facebookNotificationBar.setVisibility(facebookSectionVisibility);
        if (facebookSectionVisible) {
            boolean hasFacebookUserId = AppContext.getFacebookNotifications().hasUserId();
            boolean systemNotificationsEnabled = NotificationHelper.isNotificationsEnabled();
            // Controls stay clickable only while registrationState is NONE, so any other
            // registration state locks the switch, the show-settings row and the bar.
            boolean canChangeFacebookNotificationSettings = AppContext.getFacebookNotifications().registrationState == FacebookNotifications.RegistrationState.NONE;
            this.facebookNotificationsSwitch.setEnabled(hasFacebookUserId);
            this.facebookNotificationsSwitch.setClickable(canChangeFacebookNotificationSettings);
            // Checked needs both a user id and system notifications on; with an id but
            // notifications off, the switch is enabled yet unchecked.
            this.facebookNotificationsSwitch.setChecked(hasFacebookUserId && systemNotificationsEnabled);
            this.facebookShowSettings.setEnabled(hasFacebookUserId);
            this.facebookShowSettings.setClickable(canChangeFacebookNotificationSettings);
            // The bar is enabled with a user id or, failing that, when FacebookUtils reports a
            // login, so it can be usable while the switch is disabled.
            this.facebookNotificationBar.setEnabled(hasFacebookUserId || FacebookUtils.isLoggedIn());
            this.facebookNotificationBar.setClickable(canChangeFacebookNotificationSettings);
        }
    }

    /**
     * Decides visibility for the two switches and the two bars separately; each switch's checked
     * state is set only when that switch is shown.
     */
    public final void updateNewsAndOperaSwitches() {
        boolean firebaseEnabled = AppContext.getFirebaseManager().enabled;
        boolean operaLoggedIn = AppContext.getSyncController().isLoggedIn();
        SettingsManager settings = PreferenceStore2.getSettings();
        boolean newsTabVisible = settings.getStartPageTabs() == SettingsManager.StartPageTabs.ALL;
        boolean newsFeedVisible = false;
        // Checked only when the start page shows all tabs; the backend is refreshed so it is
        // current.
        if (newsTabVisible) {
            NewsBackendProvider newsBackend = PreferenceStore2.getLeanplumListener();
            newsBackend.refresh();
            newsFeedVisible = newsBackend.backend == AdSize.NewsFeed;
        }
        // The news switch needs both the all-tabs start page and a backend equal to
        // AdSize.NewsFeed; a start page with fewer tabs hides it without consulting the backend.
        if (newsTabVisible && newsFeedVisible) {
            this.newsNotificationsSwitch.setVisibility(View.VISIBLE);
            this.newsNotificationsSwitch.setChecked(settings.isNewsNotificationsEnabled());
        } else {
            this.newsNotificationsSwitch.setVisibility(View.GONE);
        }
        // The "opera_notifications" switch shows only when the Firebase manager is enabled and the
        // sync controller reports a login.
        if (firebaseEnabled && operaLoggedIn) {
            this.operaNotificationsSwitch.setVisibility(View.VISIBLE);
            this.operaNotificationsSwitch.setChecked(settings.isOperaNotificationsEnabled());
        } else {
            this.operaNotificationsSwitch.setVisibility(View.GONE);
        }
        // The bars follow NotificationHelper checks alone, independent of the switches above.
        if (NotificationHelper.isNewsFeedVisible()) {
            this.newsNotificationBar.setVisibility(View.VISIBLE);
        } else {
            this.newsNotificationBar.setVisibility(View.GONE);
        }
        if (NotificationHelper.isFeatureEnabled()) {
            this.favoriteNotificationBar.setVisibility(View.VISIBLE);
        } else {
            this.favoriteNotificationBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops view references when the view goes away; the update methods must not run again
        // until onCreateView rebinds them.
        this.newsNotificationsSwitch = null;
        this.operaNotificationsSwitch = null;
        this.newsNotificationBar = null;
        this.favoriteNotificationBar = null;
        this.facebookSeparator = null;
        this.facebookHeading = null;
        this.facebookNotificationsSwitch = null;
        this.facebookShowSettings = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events are handled only while the fragment
        // is resumed.
        EventBus.unregisterQuietly(this.eventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.register(this.eventListener);
        // Refreshes after registering so that settings changed while paused, when no events were
        // handled, are shown on return.
        updateNewsAndOperaSwitches();
        updateFacebookSection();
    }

    @Override
    public void onClick(View view) {
        BrowserGotoOperation.Builder facebookSettingsOpenOperation;
        int id = view.getId();
        // Opens the Facebook push-notification settings page with the same navigation options as
        // the login flow, then posts ResetUIOperation.
        if (id == R.id.facebook_show_settings) {
            facebookSettingsOpenOperation = BrowserGotoOperation.forUrl("https://m.facebook.com/settings/notifications/push");
            facebookSettingsOpenOperation.source = Browser.NavigationSource.UiLink;
            facebookSettingsOpenOperation.keepNavigation = true;
            facebookSettingsOpenOperation.modeTarget = BrowserGotoOperation.ModeTarget.DEFAULT;
            facebookSettingsOpenOperation.post();
            EventBus.post(new ResetUIOperation());
        } else if (id == R.id.facebook_notifications_enable_wrapper || id == R.id.facebook_notification_bar_enable_wrapper) {
            // Base handling applies with a user id, or for the bar wrapper with a Facebook login;
            // for example, the bar wrapper with no id but a login goes to super.onClick, while the
            // switch wrapper in that state shows the dialog.
            if (AppContext.getFacebookNotifications().hasUserId() || (id == R.id.facebook_notification_bar_enable_wrapper && FacebookUtils.isLoggedIn())) {
                super.onClick(view);
            } else if (id == R.id.facebook_notifications_enable_wrapper) {
                // Switch wrapper without an id: the dialog will enable Facebook notifications
                // only, passing (true, false).
                showFacebookEnableDialog(requireActivity(), true, false);
            } else {
                // Bar wrapper with neither an id nor a login: the dialog will enable the
                // notification bar only, passing (false, true).
                showFacebookEnableDialog(requireActivity(), false, true);
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * Receives bus events while registered; each handler refreshes the part of the screen its
     * event can affect.
     */
    public class FacebookEventListener {
        @RuntimeMethodAnnotation
        public void onFacebookNotification(FacebookNotificationEvent event) {
            refreshFacebookSection(FacebookNotificationsFragment.this);
        }

        @RuntimeMethodAnnotation
        public void onAvailabilityChanged(FirebaseManager.AvailabilityEvent event) {
            // Availability changes affect both the "opera_notifications" switch and the Facebook
            // section, so both refreshes run.
            refreshNewsAndOperaSwitches(FacebookNotificationsFragment.this);
            updateFacebookSection();
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChanged) {
            // Only keys in SettingsManager.notificationKeys trigger a refresh; other setting
            // changes are ignored.
            if (SettingsManager.notificationKeys.contains(settingChanged.key)) {
                refreshNewsAndOperaSwitches(FacebookNotificationsFragment.this);
            }
        }
    }
}
