/*
 * Builds the main settings screen: it wires each row of the layout to a handler, fills the status
 * rows from stored settings, and keeps the language and default-browser rows current.
 * onViewCreated binds the rows, runs onSettingChanged once to fill the status text, then registers
 * SettingsEventListener, which onDestroyView unregisters. Row taps go through one debounced
 * SettingsClickListener that opens the matching screen or dialog, mostly by posting a
 * ShowFragmentOperation to EventBus or by calling BaseDialogFragment.showFragment. The nested
 * ClearDataDialog applies the chosen "clear browsing data" actions and writes a new installation
 * ID to the row passed to it.
 */
package com.opera.android.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DeviceID;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.RestartOperation;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.analytics.FeatureTracker;
import com.opera.android.browser.ClearBrowserHistoryOperation;
import com.opera.android.browser.ClearCookiesAndDataOperation;
import com.opera.android.browser.ClearPasswordsOperation;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.datasavings.DataSavingsOverview;
import com.opera.android.defaultbrowser.DefaultBrowserChangedEvent;
import com.opera.android.loc.Localize;
import com.opera.android.profile.profile_view_item.UserProfileViewItem;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import unnamed.AlertDialogBuilder;
import unnamed.AppUtils;
import unnamed.BaseDialogFragment;
import unnamed.ClearDataClickListener;
import androidx.fragment.app.DialogFragment;
import androidx.core.widget.NestedScrollView;
import unnamed.CustomizeStartPageFragment;
import unnamed.DebouncedClickListener;
import com.opera.android.downloads.DownloadsFragment;
import unnamed.EventBus;
import unnamed.InstallationIdClickListener;
import unnamed.LanguageNames;
import unnamed.LanguageDialog;
import unnamed.LegalWebFragment;
import unnamed.MiniSettingsChannel;
import unnamed.NightModeClickListener;
import unnamed.NotificationsClickListener;
import unnamed.PopupController;
import unnamed.PreferenceStore2;
import unnamed.PromoSource;
import unnamed.RuntimeMethodAnnotation;
import unnamed.SettingsFragment2;
import unnamed.SystemUtils;
import unnamed.UrlClickListener;
import unnamed.UserProfileFragment;
import unnamed.OneShotLayoutListener;
import unnamed.ViewUtils;
import unnamed.VersionClickListener;
import unnamed.WebViewContainerFragment;
import unnamed.ProfilePromoFragment;
import unnamed.PageLayoutSettingsFragment;
import unnamed.HypeMessengerFragment;
import unnamed.AdBlockSettingsFragment;
import unnamed.AdvancedFragment;

/**
 * Main settings screen.
 */
public class SettingsFragment extends SettingsFragment2 implements View.OnClickListener {
    /**
     * One shared listener for every plain navigation row; onViewCreated and updateLanguageButton
     * attach it by view id, and onThrottledClick tells the rows apart by that id.
     */
    public final SettingsClickListener mClickListener = new SettingsClickListener();
    /**
     * Receives language and default-browser events; it is registered on EventBus only from the end
     * of onViewCreated until onDestroyView.
     */
    public final SettingsEventListener mEventListener = new SettingsEventListener();

    /**
     * Routes row taps by view id; 300 is the debounce setting handed to DebouncedClickListener, so
     * a rapid double tap does not open a screen twice.
     */
    public class SettingsClickListener extends DebouncedClickListener {
        public SettingsClickListener() {
            super(300);
        }

        @Override
        public void onThrottledClick(View v) {
            // Ids without a case here do nothing, so a row bound to mClickListener needs a
            // matching case to react.
            switch (v.getId()) {
                case R.id.settings_user_profile_promo_banner: {
                    ProfilePromoFragment promoFragment = new ProfilePromoFragment();
                    promoFragment.source = PromoSource.Source.SETTINGS;
                    ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(promoFragment);
                    builder.mode = ShowFragmentOperation.Mode.Replace;
                    builder.transition = 4099;
                    EventBus.post(builder.build());
                    break;
                }
                case R.id.profile_personalization: {
                    ShowFragmentOperation.Builder builder =
                            ShowFragmentOperation.of(new UserProfileFragment(null));
                    builder.mode = ShowFragmentOperation.Mode.Replace;
                    builder.transition = 4099;
                    // clearTop, tag and singleTop together keep only one user profile
                    // screen in the back stack.
                    builder.clearTop = true;
                    builder.tag = "UserProfileFragment";
                    builder.singleTop = true;
                    EventBus.post(builder.build());
                    break;
                }
                case R.id.settings_sync:
                    // Sync opens one of two screens, chosen by AppUtils.isSettingEnabled; both get
                    // "settings" as the source string and false as the second argument.
                    if (AppUtils.isSettingEnabled()) {
                        AppUtils.showFragment("settings", false);
                    } else {
                        AppUtils.showSyncFragment("settings", false);
                    }
                    break;
                case R.id.settings_hype_messenger:
                    BaseDialogFragment.showFragment(new HypeMessengerFragment());
                    break;
                case R.id.settings_downloads:
                    BaseDialogFragment.showFragment(new DownloadsFragment());
                    break;
                case R.id.settings_data_savings:
                    BaseDialogFragment.showFragment(new DataSavingsOverview());
                    // Opening the data savings overview also marks that feature as used in
                    // FeatureTracker.
                    FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.DATA_SAVINGS_OVERVIEW);
                    break;
                case R.id.settings_page_layout:
                    BaseDialogFragment.showFragment(new PageLayoutSettingsFragment());
                    break;
                case R.id.settings_start_page_content:
                    BaseDialogFragment.showFragment(new CustomizeStartPageFragment());
                    break;
                case R.id.settings_eula:
                    // The legal pages share one WebViewContainerFragment; only the arguments built
                    // by LegalWebFragment differ between EULA, terms, third-party notices and
                    // privacy.
                    BaseDialogFragment.showFragment(WebViewContainerFragment.newInstance(
                            LegalWebFragment.createEulaArgs(true)));
                    break;
                case R.id.settings_terms:
                    BaseDialogFragment.showFragment(WebViewContainerFragment.newInstance(
                            LegalWebFragment.createArgs("https://www.browser.example/terms",
                                    LegalWebFragment.legalPaths, null, true)));
                    break;
                case R.id.settings_third_party:
                    BaseDialogFragment.showFragment(WebViewContainerFragment.newInstance(
                            LegalWebFragment.createArgs("https://thirdparty.browser.example/mini/android-52",
                                LegalWebFragment.thirdPartyLegalPaths,
                                LegalWebFragment.thirdPartyPaths, true)));
                    break;
                case R.id.settings_privacy:
                    BaseDialogFragment.showFragment(WebViewContainerFragment.newInstance(
                            LegalWebFragment.createArgs("https://www.browser.example/privacy",
                                    LegalWebFragment.legalPaths, null, true)));
                    break;
                case R.id.settings_language:
                    // The language dialog is built directly on the activity rather than shown
                    // through BaseDialogFragment.
                    new LanguageDialog(getActivity()).show();
                    break;
                case R.id.settings_ad_blocking:
                    BaseDialogFragment.showFragment(new AdBlockSettingsFragment());
                    break;
                case R.id.settings_advanced:
                    BaseDialogFragment.showFragment(new AdvancedFragment());
                    break;
            }
        }
    }

    /**
     * Each handler calls back into the enclosing fragment, so these events must arrive only while
     * its view exists.
     */
    public class SettingsEventListener {
        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onLanguageSettingChanged(Localize.LanguageSettingChangedEvent event) {
            // The restart prompt is shown first, then the language row is refreshed to the newly
            // saved language.
            showLanguageRestartDialog(SettingsFragment.this);
            updateLanguageButton();
        }

        @SuppressWarnings("unused")
        @RuntimeMethodAnnotation
        public void onDefaultBrowserChanged(DefaultBrowserChangedEvent event) {
            // The event carries the resolved default browser; the row is rebuilt from it with the
            // same rules as on first display.
            refreshDefaultBrowser(SettingsFragment.this,
                    event.resolveInfo, R.id.settings_default_browser);
        }
    }

    /**
     * Passes the base class two layouts, the title string and a fresh dialog state.
     */
    public SettingsFragment() {
        super(R.layout.opera_settings_main, R.layout.activity_opera_settings_main_no_browsers,
                R.string.settings_title, new SettingsFragment2.SettingsDialogState());
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        // Announces on EventBus each time the fragment is attached to a context.
        EventBus.post(new SettingsFragmentOpenEvent());
    }

    @Override
    public Set<String> getWatchedKeys() {
        // "*" is the single watched key, and onSettingChanged ignores the key it is given, so any
        // reported change refreshes every status row.
        return Collections.singleton("*");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the registration made at the end of onViewCreated so events stop reaching the
        // buttons of a destroyed view.
        EventBus.unregisterQuietly(mEventListener);
    }

    @Override
    public void onSettingChanged(String key) {
        // A new NightModeClickListener replaces the old one on every setting change.
        container.findViewById(R.id.settings_night_mode).setOnClickListener(new NightModeClickListener(this));
        updateLanguageButton();
        initStatusButton(R.id.settings_tab_disposition);
        initStatusButton(R.id.settings_amazon_assistant);
        initStatusButton(R.id.settings_app_layout);
        initStatusButton(R.id.settings_fullscreen);
        // The ad blocking state is passed to bindStatusButton as 1 for enabled and 0 for disabled.
        int adBlocking = PreferenceStore2.getSettings().isAdBlockingEnabled() ? 1 : 0;
        // For example, with ad blocking on the row is bound with 1; with it off, with 0.
        bindStatusButton((StatusButton) container.findViewById(R.id.settings_ad_blocking), adBlocking);
        // Re-resolves the default browser each time, so the row follows changes made outside this
        // screen.
        updateDefaultBrowserButton(PopupController.resolveDefaultBrowser(getActivity()),
                R.id.settings_default_browser);
    }

    public final void updateLanguageButton() {
        bindClickListener(R.id.settings_language, mClickListener);
        StatusButton button = container.findViewById(R.id.settings_language);
        // The name comes from the saved language code; when LanguageNames has no name for it, the
        // entry for "en" is shown instead.
        String language = LanguageNames.getLanguageName(Localize.getSavedLanguageCode());
        if (language == null) {
            language = LanguageNames.localeNames.get("en");
        }
        button.setStatus(language);
    }

    public void initStatusButton(int id) {
        setupStatusButton((StatusButton) container.findViewById(id));
    }

    public void bindClickListener(int id, View.OnClickListener listener) {
        container.findViewById(id).setOnClickListener(listener);
    }

    public final void updateDefaultBrowserButton(ResolveInfo resolveInfo, int buttonId) {
        final StatusButton button = (StatusButton) container.findViewById(buttonId);
        // The row is hidden when nothing could be resolved, when the resolved activity has no
        // package, or when this app's own package is the resolved default.
        if (resolveInfo == null || resolveInfo.activityInfo == null
                || resolveInfo.activityInfo.packageName == null
                || resolveInfo.activityInfo.packageName.equals(getActivity().getPackageName())) {
            button.setVisibility(View.GONE);
            return;
        }

        if (resolveInfo.match > 0) { // another browser is the default
            button.setVisibility(View.VISIBLE);
            // The status text names the current default by its label loaded from the package
            // manager.
            button.setStatus(getString(R.string.default_browser_menu_subtitle,
                    resolveInfo.activityInfo.loadLabel(getActivity().getPackageManager()).toString()));
            button.setOnClickListener(new DebouncedClickListener(300) {
                @Override
                public void onThrottledClick(View v) {
                    PopupController.setFromSettings(true);
                    // Below API 23 (Build.VERSION_CODES.M) the prompt offers setting this app as
                    // default; on 23 and later it offers to clear the current default.
                    PopupController.showPopup(Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            ? PopupController.PromptType.SettingsSetDefault
                            : PopupController.PromptType.ClearDefault);
                }
            });
        } else { // no default browser chosen yet
            button.setVisibility(View.VISIBLE);
            // With no default chosen, the caption switches to the title string and the status is
            // emptied.
            button.setCaptionRes(R.string.default_browser_menu_title);
            button.setStatus("");
            button.setOnClickListener(new DebouncedClickListener(300) {
                @Override
                public void onThrottledClick(View v) {
                    // setFromSettings(true) is called before showPopup in both branches, so the
                    // popup is flagged as opened from settings.
                    PopupController.setFromSettings(true);
                    PopupController.showPopup(PopupController.PromptType.SettingsSetDefault);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // changeListener and shouldListen come from the base class; registration happens only when
        // shouldListen returns true.
        if (shouldListen()) {
            EventBus.register(changeListener);
        }
        //
        // Data and privacy
        //
        View.OnClickListener clear_data_listener = new ClearDataClickListener(this, R.id.settings_installation_id);
        container.findViewById(R.id.settings_clear_browsing_data).setOnClickListener(clear_data_listener);
        //
        // Help
        //
        if (TextUtils.isEmpty("http://www.browser.example/help/mini/android")) {
            container.findViewById(R.id.settings_help_section).setVisibility(View.GONE);
        } else {
            View.OnClickListener faqClickListener = new UrlClickListener(this, "http://www.browser.example/help/mini/android", false);
            container.findViewById(R.id.settings_faq).setOnClickListener(faqClickListener);

            TextUtils.SimpleStringSplitter plus = new TextUtils.SimpleStringSplitter('.');
            // The four next() calls take the first four dot-separated parts in order:
            // "52.2.2254.54723" gives version "52.2" and build "2254.54723".
            plus.setString("52.2.2254.54723");
            Iterator versionNumbers = plus.iterator();
            final String platform = "Android";
            final String version = (String) versionNumbers.next() + "." + (String) versionNumbers.next();
            final String build = (String) versionNumbers.next() + "." + (String) versionNumbers.next();
            StringBuilder append = new StringBuilder().append("https://bugs.browser.example/wizard/mini?pl=").append(platform);
            StringBuilder append2 = new StringBuilder().append("&v=");
            String encode = Uri.encode(version);
            // The report URL is assembled as pl=Android, then v, build and mo, each value passed
            // through Uri.encode; for this string the result ends
            // "?pl=Android&v=52.2&build=2254.54723&mo=" plus the encoded DeviceID.DevicecID()
            // value.
            String url = append.append(append2.append(encode).toString()).toString();
            StringBuilder append3 = new StringBuilder().append(url);
            StringBuilder append4 = new StringBuilder().append("&build=");
            String encode2 = Uri.encode(build);
            url = append3.append(append4.append(encode2).toString()).toString();
            StringBuilder append5 = new StringBuilder().append(url);
            StringBuilder append6 = new StringBuilder().append("&mo=");
            String encode3 = Uri.encode(DeviceID.DevicecID());
            String url2 = append5.append(append6.append(encode3).toString()).toString();
            View.OnClickListener reportClickListener = new UrlClickListener(this, url2, false);
            container.findViewById(R.id.settings_report_problem).setOnClickListener(reportClickListener);
        }
        String versionText = SystemUtils.getPackageInfo2(getContext()).versionName;
        StatusButton version_button = (StatusButton) container.findViewById(R.id.settings_version);
        // When AppUtils.isPlayStoreHandlingMarket is true, the version text is formatted into a
        // string resource and the row becomes clickable; otherwise only the caption changes and no
        // listener is set here.
        if (AppUtils.isPlayStoreHandlingMarket()) {
            versionText = getString(R.string.settings_version_format_string, versionText);
            version_button.setOnClickListener(new VersionClickListener(this));
        } else {
            version_button.setCaptionRes(R.string.settings_version_heading);
        }
        version_button.setStatus(versionText);
        StatusButton installationIdButton = (StatusButton) container.findViewById(R.id.settings_installation_id);
        // Shows the stored installation ID; ClearDataDialog later overwrites this text when
        // cookies and data are cleared.
        installationIdButton.setStatus(PreferenceStore2.getSettings().getInstallationId());
        installationIdButton.setOnClickListener(new InstallationIdClickListener(this));
        container.findViewById(R.id.settings_sync);

        View userProfilePromoBanner = container.findViewById(R.id.settings_user_profile_promo_banner);
        UserProfileViewItem userProfileItem = container.findViewById(R.id.settings_user_profile_item);

        // The profile container and promo banner start hidden, even though their rows get click
        // listeners below.
        container.findViewById(R.id.settings_user_profile_container).setVisibility(View.GONE);
        userProfilePromoBanner.setVisibility(View.GONE);

        ((TextView) container.findViewById(R.id.settings_about_heading)).setText(
                getString(R.string.settings_about_heading, getString(R.string.app_name_title))
        );
        MiniSettingsChannel.Settings2 miniSettingsChannelFlags =
                (MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().get();
        // The Amazon assistant row is made visible only when the MiniSettingsChannel flags include
        // 32; otherwise it keeps its state from the layout.
        if (miniSettingsChannelFlags.hasFlag(32)) {
            container.findViewById(R.id.settings_amazon_assistant).setVisibility(View.VISIBLE);
        }

        // These rows all share mClickListener, and each id bound here has a case in
        // onThrottledClick.
        bindClickListener(R.id.settings_user_profile_promo_banner, mClickListener);
        bindClickListener(R.id.profile_personalization, mClickListener);
        bindClickListener(R.id.settings_sync, mClickListener);
        bindClickListener(R.id.settings_hype_messenger, mClickListener);
        bindClickListener(R.id.settings_start_page_content, mClickListener);
        bindClickListener(R.id.settings_page_layout, mClickListener);
        bindClickListener(R.id.settings_data_savings, mClickListener);
        bindClickListener(R.id.settings_downloads, mClickListener);
        bindClickListener(R.id.settings_advanced, mClickListener);
        bindClickListener(R.id.settings_ad_blocking, mClickListener);

        bindClickListener(R.id.settings_eula, mClickListener);
        bindClickListener(R.id.settings_privacy, mClickListener);
        bindClickListener(R.id.settings_terms, mClickListener);
        bindClickListener(R.id.settings_third_party, mClickListener);

        View notifications = container.findViewById(R.id.settings_notifications);
        notifications.setOnClickListener(new NotificationsClickListener(this));

        updateDefaultBrowserButton(PopupController.resolveDefaultBrowser(getActivity()),
                R.id.settings_default_browser);

        // Fills every status row once before any change arrives, using the same wildcard key that
        // getWatchedKeys reports.
        onSettingChanged("*");

        // Registered only after all rows exist, so event handlers never find an unbound view.
        EventBus.register(mEventListener);

        final Bundle arguments = getArguments();
        // Any arguments bundle starts the jump-to-setting path: the target is the view whose tag
        // equals "target_setting_tag", and "trigger_target_setting" decides whether it is also
        // clicked.
        if (arguments != null) {
            final String targetTag = arguments.getString("target_setting_tag");
            final NestedScrollView mainScrollView = contentView.findViewById(R.id.settings_content);
            final View targetView = mainScrollView.findViewWithTag(targetTag);
            ViewUtils.LayoutListener layoutListener = () -> {
                    // Runs only after a layout pass, because before that the target's offset
                    // inside the scroll view is not yet known; the scroll puts the target's y
                    // offset at the top.
                    mainScrollView.scrollTo(0,
                            ViewUtils.getLocationRelativeTo(targetView, mainScrollView).y);
                    if (arguments.getBoolean("trigger_target_setting")) {
                        targetView.performClick();
                    }
            };
            // OneShotLayoutListener wraps the callback so the scroll and optional click run after
            // layout instead of on every pass.
            mainScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new OneShotLayoutListener(layoutListener, mainScrollView));
        }
    }

    /**
     * Scrolls the settings list back to its first entry.
     */
    public final void scrollToTop() {
        // contentView is null when the fragment has no view, and the method then does nothing.
        if (contentView == null) {
            return;
        }
        NestedScrollView mainScrollView = contentView.findViewById(R.id.settings_content);
        if (mainScrollView != null) {
            mainScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action bar title id is handled; a tap on it scrolls the list to the top.
        switch (v.getId()) {
            case R.id.actionbar_title:
                scrollToTop();
                break;
        }
    }

    /**
     * Confirmation dialog for clearing browsing data; the StatusButton it keeps is the
     * installation ID row, which it updates when a new ID is generated.
     */
    public static class ClearDataDialog extends AlertDialogBuilder implements AlertDialogBuilder.ContentCallback,
            DialogInterface.OnClickListener {
        public final StatusButton statusButton;

        public ClearDataDialog(Context context, StatusButton statusButton, ClearDataClickListener in) {
            super(context);
            this.statusButton = statusButton;
            setTitle(R.string.clear_browsing_data_dialog_title);
            setContentCallback(this);
        }

        @Override
        public void inflateContent(AlertDialogBuilder dialogBuilder, LayoutInflater inflater, ViewGroup root) {
            // The three checkboxes read in onClick come from this layout, so onClick works only
            // after content has been inflated.
            inflater.inflate(R.layout.clear_browsing_data_dialog_content, root);

            setPositiveButton(R.string.ok_button, this);
            setNegativeButton(R.string.cancel_button, this);
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the negative button returns early; any other button value counts as
            // confirmation.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dismiss();
                return;
            }
            boolean dp = ((CheckBox) findViewById(R.id.clear_saved_passwords_button)).isChecked();
            boolean dh = ((CheckBox) findViewById(R.id.clear_history_button)).isChecked();
            boolean cookiesAndDataChecked = ((CheckBox) findViewById(R.id.clear_cookies_and_data_button)).isChecked();
            // Each checked box posts its own clear operation, so for example checking only history
            // posts just ClearBrowserHistoryOperation and then shows the toast.
            if (dp) {
                EventBus.post(new ClearPasswordsOperation());
            }
            if (dh) {
                EventBus.post(new ClearBrowserHistoryOperation());
            }
            if (cookiesAndDataChecked) {
                EventBus.post(new ClearCookiesAndDataOperation());
                SettingsManager manager = PreferenceStore2.getSettings();
                // Clearing cookies and data also drops the stored geolocation and user-media allow
                // and deny lists.
                manager.removeSettings("geolocation_allow_list", "geolocation_deny_list");
                manager.removeSettings("user_media_allow_list", "user_media_deny_list");
                //  need to tell the statusbutton about the new value of the installation ID
                String installationId = SettingsManager.generateInstallationId();
                manager.setStringSetting("installation_id", installationId);
                statusButton.setStatus(installationId);
                //Set ignored_unknown_protocol_errors to null
                manager.setStringSetting("ignored_unknown_protocol_errors", null);
                // Removes the "don't ask" key for each overridden default search engine, applying
                // one editor per key.
                for (SettingsManager.OverriddenDefaultSearchEngine en : SettingsManager.OverriddenDefaultSearchEngine.values()) {
                    String key = SettingsManager.OverriddenDefaultSearchEngine.getDontAskKey(en);
                    SharedPreferences.Editor editor = manager.getEditor();
                    editor.remove(key);
                    editor.apply();
                }
            }
            // The toast appears only when at least one box was checked; the dialog is dismissed in
            // every case.
            if (dp || dh || cookiesAndDataChecked) {
                Toast.makeText(getContext(), R.string.browsing_data_cleared, Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    }

    /**
     * The button field has to be set before the dialog is created, since it is handed to
     * ClearDataDialog as the row to update; the listener argument is always null here.
     */
    public static class ClearDataDialogFragment extends UiDialogFragment {
        public StatusButton button;
        public View anchorView;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new ClearDataDialog(getActivity(), button, null);
        }
    }

    /**
     * Has no fields or methods.
     */
    public static class ClearDialogShowEvent {
    }

    /**
     * Has no fields or methods.
     */
    public static class CheckForUpdateEvent {
    }

    /**
     * Static entry used by SettingsEventListener to rebuild the default-browser row of the given
     * fragment.
     */
    public static void refreshDefaultBrowser(SettingsFragment fragment, ResolveInfo resolveInfo, int buttonId) {
        fragment.updateDefaultBrowserButton(resolveInfo, buttonId);
    }

    /**
     * Asks for an app restart after a language change; OK posts a RestartOperation to EventBus,
     * and Cancel only dismisses.
     */
    public static void showLanguageRestartDialog(SettingsFragment fragment) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(fragment.getActivity());
        dialog.setTitle(fragment.getString(R.string.settings_language_restart_dialog_title,
                fragment.getString(R.string.app_name_title)));
        dialog.setMessage(R.string.settings_language_restart_dialog);
        dialog.setNegativeButton(R.string.cancel_button, (d, which) -> dialog.dismiss());
        dialog.setPositiveButton(R.string.ok_button, (d, which) -> EventBus.post(new RestartOperation()));
        dialog.show();
    }

    /**
     * Exposes the base class's container view of the given fragment to static callers.
     */
    public static ViewGroup getContainer(SettingsFragment fragment) {
        return fragment.container;
    }
}
