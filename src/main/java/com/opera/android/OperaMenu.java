/*
 * Builds and drives the browser's pop-up main menu as a card: an icon bar of buttons, a list of
 * text rows, a data-savings circle, an ad-block button and an update banner. onFinishInflate wires
 * the fixed child views, creates the connectivity monitor and registers an EventSubscriber whose
 * handlers re-run the matching visibility or state update. applyMenuMode reads the stored app
 * layout, picks one entry map and one icon-item array, inflates a text row per shown entry and
 * binds the icon buttons. Taps reach onClick and onLongClick, which dispatch on the view id set
 * during binding and either post an event or call the host activity.
 */
package com.opera.android;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.cardview.widget.CardView;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.android.browser.CompressionStats;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabNavigationHistoryChangedEvent;
import com.opera.android.custom_views.DataSavingsCircle;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.datasavings.DataSavingsOverview;
import com.opera.android.news.newsfeed.EnableCommentsConfigChangedEvent;
import com.opera.android.settings.AdblockButton;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.events.NewsSourceChangedEvent;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppUtils;
import androidx.core.content.ContextCompat;
import unnamed.TabList;
import unnamed.SyncedFavoritesFragment;
import unnamed.TabManager;
import unnamed.UpdateState;
import unnamed.NavStackMenu;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;
import unnamed.EventBus;
import unnamed.MenuAnimations;
import unnamed.SheetController;
import unnamed.DebouncedClickListener;
import unnamed.ValueChangeListener;
import unnamed.AppUtils2;
import unnamed.ValueChangeMonitor;
import unnamed.ActivityProvider;
import unnamed.SettingsStore;
import unnamed.Tab;
import unnamed.AppContext;
import unnamed.ActivityHost;
import unnamed.MenuUpdateController;
import unnamed.PreferenceStore2;
import unnamed.BaseDialogFragment;
import unnamed.HypeMessengerFragment;
import unnamed.SyncController;
import unnamed.TintHelper;
import unnamed.BrowserSettingsUtils;
import unnamed.Activity3;
import unnamed.Interpolators2;
import unnamed.NightModeDialogFragment;

/**
 * Acts as the click, long-click and animator listener for its own children, and reloads its
 * background and drawable state when the theme changes.
 */
public class OperaMenu extends CardView implements View.OnClickListener, View.OnLongClickListener, Animator.AnimatorListener, OperaThemeManager.ThemeListener {

    /**
     * Extra drawable states merged in onCreateDrawableState so theme-aware drawables can pick dark
     * or private variants.
     */
    public static final int[] darkThemeState = new int[]{R.attr.dark_theme};
    public static final int[] privateModeState = new int[]{R.attr.private_mode};

    public static class ShownEvent
    {
    }

    /**
     * Posted on the event bus after actions that leave the menu, such as opening a private tab,
     * the chat screen or the forward history list.
     */
    public static class HideRequest
    {
    }

    /**
     * Carries no methods; every use in this class casts host to the main activity before calling
     * it.
     */
    public interface MenuHost {}

    /**
     * Icon-bar button with an on/off look; the same id is handled in onClick and, because
     * hasLongClick is true, in onLongClick.
     */
    public static class ToggleMenuItem extends MenuItem2 implements Toggleable {
        public final int disabledIcon;
        public StylingImageButton button;
        /**
         * Starts true, which matches the normal icon that MenuItem2.bind shows.
         */
        public boolean enabled = true;

        public ToggleMenuItem(int id, int icon, int disabledIcon, int tooltip) {
            super(id, icon, tooltip);
            this.disabledIcon = disabledIcon;
        }

        /**
         * applyMenuMode attaches the long-click listener only to items that return true here.
         */
        @Override public boolean hasLongClick() { return true; }

        @Override
        public void bind(StylingImageButton button, View.OnClickListener listener) {
            // Binding shows the normal icon, so the flag is reset to true to match it; otherwise a
            // later setEnabled(false) could hit the early return and leave the enabled icon on
            // screen.
            enabled = true;
            this.button = button;
            super.bind(button, listener);
        }

        @Override public boolean isEnabled() {
            return enabled;
        }

        @Override public void setEnabled(boolean enabled) {
            // Skips the image and tint work when the state is unchanged.
            if (this.enabled == enabled) return;
            this.enabled = enabled;
            // Before bind there is no button, so only the flag changes, and bind later resets it
            // to true.
            if (button != null) {
                if (enabled) {
                    button.setImageResource(icon);
                    button.imageTintHelper.setTintList(ContextCompat.getColorStateList(button.getContext(), R.color.button_image_color));
                }
                else {
                    button.setImageResource(disabledIcon);
                    button.imageTintHelper.setTintList(ContextCompat.getColorStateList(button.getContext(), R.color.button_image_color_disabled));
                }
            }
        }
    }

    /**
     * Text row with an on/off icon. Its own enabled field hides MenuEntry.enabled: this one holds
     * the toggle state, while the inherited one, passed as true, decides whether populateMenu
     * shows the row at all.
     */
    public static class ToggleMenuEntry extends MenuEntry implements Toggleable {
        public final int disabledIcon;
        public boolean enabled = false;

        public ToggleMenuEntry(int id, int icon, int disabledIcon, int text, DeviceScope scope, boolean longClickable) {
            // The row is always listed (inherited enabled true) and starts with tintIcon false.
            super(id, icon, text, scope, longClickable, true, false);
            this.disabledIcon = disabledIcon;
        }

        /**
         * Needs itemView, which createMenuButton assigns before calling this, so setEnabled on a
         * row that was never inflated has no view to update.
         */
        @Override public void bindIcon() {
            StylingImageView statefulIconView =
                    (StylingImageView) itemView.findViewById(R.id.icon);

            if (enabled) {
                statefulIconView.setImageResource(icon);
                // With tintIcon set, the icon's own colours are kept; otherwise the regular button
                // colour list is applied.
                if (tintIcon) {
                    statefulIconView.resetImageTint();
                } else {
                    ColorStateList tint =
                            ContextCompat.getColorStateList(statefulIconView.getContext(), R.color.button_image_color);
                    if (tint != null) {
                        statefulIconView.imageTintHelper.setTintList(tint);
                    }
                }
            }
            else {
                // The off state always uses the disabled icon and the disabled colour list,
                // whatever tintIcon says.
                statefulIconView.setImageResource(disabledIcon);

                ColorStateList tint =
                        ContextCompat.getColorStateList(statefulIconView.getContext(), R.color.button_image_color_disabled);
                if (tint != null) {
                    statefulIconView.imageTintHelper.setTintList(tint);
                }
            }
        }

        @Override public boolean isEnabled() {
            return enabled;
        }

        @Override public void setEnabled(boolean enabled) {
            // setEnabled repaints only on a real change, so repeated setting events cost nothing.
            if (this.enabled == enabled) return;
            this.enabled = enabled;
            bindIcon();
        }
    }

    public static class MenuItem2 {
        public final int id;
        public final int icon;
        public final int tooltip;

        public MenuItem2(int id, int icon, int tooltip) {
            this.id = id;
            this.icon = icon;
            this.tooltip = tooltip;
        }

        public boolean hasLongClick() { return false; }

        /**
         * Setting the id is what lets onClick, findItemById and findViewById reach this button by
         * its menu id.
         */
        public void bind(StylingImageButton button, View.OnClickListener listener) {
            // Re-enables the button in case a previous layout or updateNavButtons left it
            // disabled.
            button.setEnabled(true);
            button.setId(id);
            button.setImageResource(icon);
            button.setContentDescription(button.getContext().getResources().getString(tooltip));
            button.setOnClickListener(listener);
        }
    }

    /**
     * populateMenu skips Tablet entries on phones; Any entries show on every device.
     */
    public enum DeviceScope {
        Tablet,
        Any
    }

    /**
     * Describes one text row; the same entry object is reused each time populateMenu rebuilds the
     * rows.
     */
    public static class MenuEntry {
        public final int id;
        public final int icon;
        public final int text;
        public final DeviceScope scope;
        public final boolean longClickable;
        /**
         * Click listener for the optional right-hand button; used only when rightIcon is non-zero.
         */
        public final View.OnClickListener rightClickListener;
        /**
         * Decides whether populateMenu inflates this row; setFreeMusicBadge and
         * updateHypeVisibility flip it at run time.
         */
        public boolean enabled;
        /**
         * Points at the row view from the latest populateMenu, replaced on every rebuild.
         */
        public ViewGroup itemView;
        public boolean tintIcon;
        /**
         * Zero means the row has no right-hand button; createMenuButton keeps that container in
         * its layout default state.
         */
        public final int rightIcon;

        public MenuEntry(int id,
                         int icon,
                         int text,
                         DeviceScope scope) {
            // Plain row: no long click, listed, no icon-tint reset.
            this
                    (
                            id, icon, text,
                            scope,
                            false,
                            true,
                            false
                    );
        }

        public MenuEntry(int id,
                         int icon,
                         int text,
                         DeviceScope scope,
                         boolean longClickable,
                         boolean enabled,
                         boolean tintIcon) {
            // Same as the full constructor with no right-hand button.
            this
                    (
                            id, icon, text,
                            scope,
                            longClickable,
                            enabled,
                            tintIcon,
                            0,
                            null
                    );
        }

        public MenuEntry(int id,
                         int icon,
                         int text,
                         DeviceScope scope,
                         boolean longClickable,
                         boolean enabled,
                         boolean tintIcon,
                         int rightIcon,
                         View.OnClickListener rightClickListener) {
            this.id = id;
            this.icon = icon;
            this.text = text;
            this.scope = scope;
            this.longClickable = longClickable;
            this.enabled = enabled;
            this.tintIcon = tintIcon;
            this.rightIcon = rightIcon;
            this.rightClickListener = rightClickListener;
        }

        /**
         * Icon drawing for ordinary rows; ToggleMenuEntry overrides it to swap icons by toggle
         * state.
         */
        public void bindIcon() {
            StylingImageView statefulIconView =
                    (StylingImageView) itemView.findViewById(R.id.icon);
            // The tint is cleared before the image is set, so the drawable keeps its own colours.
            if (tintIcon) {
                statefulIconView.resetImageTint();
            }
            statefulIconView.setImageResource(icon);
        }
    }

    /**
     * Shared by the icon-bar and text-row toggles so findItemById can return either kind.
     */
    public interface Toggleable {
        public boolean isEnabled();
        public void setEnabled(boolean enabled);
    }

    /**
     * Registered on the main dispatcher in onFinishInflate; each handler maps one bus event to the
     * menu update it affects.
     */
    public class EventSubscriber {

        @RuntimeMethodAnnotation
        public void onConnectivityChanged(ConnectivityChangedEvent ignore) {
            // Refreshes the savings text and circle without the fill animation used on show.
            updateDataSavings(OperaMenu.this, false);
        }

        @RuntimeMethodAnnotation
        public void onCommentsConfigChanged(EnableCommentsConfigChangedEvent ev) {
            updateAccountVisibility(OperaMenu.this);
        }

        @RuntimeMethodAnnotation
        public void onNewsSourceChanged(NewsSourceChangedEvent ignore) {
            updateAccountVisibility(OperaMenu.this);
            OperaMenu.this.updateOfflineNewsVisibility();
        }

        /**
         * Only these four setting keys change the menu; any other key is ignored.
         */
        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent ev) {
            String name = ev.key;
            switch (name) {
                case "night_mode": updateNightModeEnabled(OperaMenu.this); break;
                case "compression_mode": updateAdblockVisibility(OperaMenu.this); break;
                case "start_page_tabs": updateAccountVisibility(OperaMenu.this); break;
                case "fast_access_to_hype": updateHypeVisibility(); break;
            }
        }

        @RuntimeMethodAnnotation
        public void onSyncStatus(SyncStatusEvent ev) {
            updateAccountVisibility(OperaMenu.this);
        }

        /**
         * History and navigation changes can alter whether forward is possible, so the nav buttons
         * are refreshed unless the menu is GONE.
         */
        @RuntimeMethodAnnotation
        public void onHistoryChanged(final TabNavigationHistoryChangedEvent ev) {
            refreshIfVisible(OperaMenu.this);
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent ev) {
            refreshIfVisible(OperaMenu.this);
        }

    }

    /**
     * Icon-bar buttons for the tab layout, bound in array order to the first children of the icon
     * bar.
     */
    public final MenuItem2[] tabMenuItems = new MenuItem2[]
        {
            new MenuItem2(R.id.menu_forward,      R.string.glyph_menu_forward,   R.string.tooltip_forward),
            new MenuItem2(R.id.menu_favorites,    R.string.glyph_menu_favorites, R.string.tooltip_speed_dial),
            new MenuItem2(R.id.menu_history,      R.string.glyph_menu_history,   R.string.tooltip_history),
            new MenuItem2(R.id.menu_exit,         R.string.glyph_menu_exit,      R.string.menu_exit)
        };

    /**
     * Icon-bar buttons for the classic layout; the night-mode button is a toggle.
     */
    public final MenuItem2[] classicMenuItems = new MenuItem2[]
        {
            new ToggleMenuItem(R.id.menu_night_mode, R.string.glyph_night_mode_moon_enabled, R.string.glyph_night_mode_moon_disabled, R.string.settings_night_mode_dialog_title),
            new MenuItem2(R.id.menu_settings, R.string.glyph_menu_settings, R.string.menu_settings),
            new MenuItem2(R.id.menu_history, R.string.glyph_menu_history, R.string.tooltip_history),
            new MenuItem2(R.id.menu_exit, R.string.glyph_menu_exit, R.string.tooltip_exit)
        };

    /**
     * Both maps are keyed by view id, and their insertion order is the order of rows on screen.
     */
    public Map<Integer, MenuEntry> classicEntries;

    public Map<Integer, MenuEntry> tabEntries;

    public boolean firstRun = true;
    public AdblockButton adblockButton;
    public Drawable background;
    /**
     * Right-hand button of the chat row; it relies on host being the main activity.
     */
    public final View.OnClickListener activityClickListener = v -> ((OperaMainActivity) this.host).openWebSnap();
    public SheetController navigationLoader;
    public SheetController.SheetHandle navigationLoaderHandle;
    public TabList tabManager;
    public Runnable endAction;
    public Drawable themedBackground;
    public ValueChangeMonitor connectivityMonitor;
    /**
     * Null until applyMenuMode first runs; setFreeMusicBadge and updateHypeVisibility use null to
     * decide between a full apply and a row rebuild.
     */
    public SettingsManager.AppLayout menuMode = null;
    public ViewGroup compressionButton;
    public MenuUpdateController updateController;
    public ActivityProvider activityRef;
    public MenuHost host;

    public OperaMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinkedHashMap keeps the put order below as the display order; the initial capacity only
        // sizes the table.
        tabEntries = new LinkedHashMap<>(8);

        tabEntries.put(R.id.menu_account, new MenuEntry(R.id.menu_account, R.string.glyph_menu_account, R.string.account_user_account_button, OperaMenu.DeviceScope.Any));
        // Shown only on tablets, per its Tablet scope.
        tabEntries.put(R.id.menu_new_private_tab, new MenuEntry(R.id.menu_new_private_tab, R.string.glyph_menu_new_private_tab, R.string.add_private_tab_menu, OperaMenu.DeviceScope.Tablet));
        // Starts hidden (enabled false) until updateHypeVisibility finds the matching setting on;
        // tintIcon keeps the drawable's colours.
        tabEntries.put(R.id.menu_hype, new MenuEntry(R.id.menu_hype, R.drawable.hype_icon, R.string.menu_hype, OperaMenu.DeviceScope.Any, false, false, true, R.drawable.ic_web_snap, activityClickListener));
        tabEntries.put(R.id.menu_bookmarks, new MenuEntry(R.id.menu_bookmarks, R.string.glyph_menu_bookmarks, R.string.bookmarks_fragment_title, OperaMenu.DeviceScope.Any));
        // Starts hidden until setFreeMusicBadge(true).
        tabEntries.put(R.id.menu_free_music, new MenuEntry(R.id.menu_free_music, R.drawable.mdundo_logo, R.string.news_free_music, OperaMenu.DeviceScope.Any, false, false, true));
        tabEntries.put(R.id.menu_offline_pages, new MenuEntry(R.id.menu_offline_pages, R.string.glyph_menu_saved_pages, R.string.saved_pages_favorite_folder_name, OperaMenu.DeviceScope.Any));
        tabEntries.put(R.id.menu_offline_news, new MenuEntry(R.id.menu_offline_news, R.string.glyph_menu_offline_news, R.string.offline_news_label, OperaMenu.DeviceScope.Any));
        tabEntries.put(R.id.menu_file_sharing, new MenuEntry(R.id.menu_file_sharing, R.string.glyph_menu_file_sharing, R.string.menu_file_sharing, OperaMenu.DeviceScope.Any));
        tabEntries.put(R.id.menu_downloads, new MenuEntry(R.id.menu_downloads, R.string.glyph_menu_downloads, R.string.menu_downloads, OperaMenu.DeviceScope.Any));
        // The alias refers to the same map object, so changes through either name are seen through
        // both.
        tabEntriesAlias = tabEntries;

        classicEntries = new LinkedHashMap<>(9);

        classicEntries.put(R.id.menu_account, new MenuEntry(R.id.menu_account, R.string.glyph_menu_account, R.string.account_user_account_button, OperaMenu.DeviceScope.Any));
        // The only long-clickable text row; a long press opens the night-mode dialog.
        classicEntries.put(R.id.menu_night_mode, new ToggleMenuEntry(R.id.menu_night_mode, R.string.glyph_night_mode_moon_enabled, R.string.glyph_night_mode_moon_disabled, R.string.settings_night_mode_dialog_title, OperaMenu.DeviceScope.Any, true));
        classicEntries.put(R.id.menu_hype, new MenuEntry(R.id.menu_hype, R.drawable.hype_icon, R.string.menu_hype, OperaMenu.DeviceScope.Any, false, false, true, R.drawable.ic_web_snap, activityClickListener));
        classicEntries.put(R.id.menu_bookmarks, new MenuEntry(R.id.menu_bookmarks, R.string.glyph_menu_bookmarks, R.string.bookmarks_fragment_title, OperaMenu.DeviceScope.Any));
        classicEntries.put(R.id.menu_offline_pages, new MenuEntry(R.id.menu_offline_pages, R.string.glyph_menu_saved_pages, R.string.saved_pages_favorite_folder_name, OperaMenu.DeviceScope.Any));
        classicEntries.put(R.id.menu_offline_news, new MenuEntry(R.id.menu_offline_news, R.string.glyph_menu_offline_news, R.string.offline_news_label, OperaMenu.DeviceScope.Any));
        classicEntries.put(R.id.menu_downloads, new MenuEntry(R.id.menu_downloads, R.string.glyph_menu_downloads, R.string.menu_downloads, OperaMenu.DeviceScope.Any));
        classicEntries.put(R.id.menu_free_music, new MenuEntry(R.id.menu_free_music, R.drawable.mdundo_logo, R.string.news_free_music, OperaMenu.DeviceScope.Any, false, false, true));
        classicEntries.put(R.id.menu_file_sharing, new MenuEntry(R.id.menu_file_sharing, R.string.glyph_menu_file_sharing, R.string.menu_file_sharing, OperaMenu.DeviceScope.Any));
        classicEntries.put(R.id.menu_settings, new MenuEntry(R.id.menu_settings, R.string.glyph_menu_settings, R.string.menu_settings, OperaMenu.DeviceScope.Any));
        // Same map object as classicEntries, as with the tab alias.
        classicEntriesAlias = classicEntries;
    }

    /**
     * The view argument is not read; it lets the method serve as a click-listener method
     * reference.
     */
    public static void openDataSavingsOverview(View view) {
        EventBus.post(ShowFragmentOperation.of(new DataSavingsOverview()).build());
        FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.DATA_SAVINGS_OVERVIEW);
    }

    /**
     * Only GONE skips the refresh, so an INVISIBLE menu is still updated and is current when show
     * reveals it.
     */
    public static void refreshIfVisible(OperaMenu menu) {
        if (menu.getVisibility() != GONE) {
            menu.updateNavButtons();
        }
    }

    /**
     * Looks up the night-mode toggle among the current layout's entries, then its icon items, and
     * pushes the stored setting into it.
     */
    public static void updateNightModeEnabled(OperaMenu menuCallback) {
        boolean enabled = PreferenceStore2.getSettings().isNightMode();

        Toggleable nightModeItem = menuCallback.findItemById(R.id.menu_night_mode);

        nightModeItem.setEnabled(enabled);
    }

    /**
     * The account row is shown only while both app checks hold; either one false hides it.
     */
    public final void updateAccountVisibility() {
        findViewById(R.id.opera_menu_text_button_container).findViewById(R.id.menu_account).setVisibility(AppUtils.isSettingEnabled() && AppUtils.isNewsFeedStartPage() ? VISIBLE : GONE);
    }

    public static void updateAccountVisibility(OperaMenu menu) {
        menu.updateAccountVisibility();
    }

    public static void updateAdblockVisibility(OperaMenu callback) {
        callback.updateAdblockVisibility();
    }

    public static void updateDataSavings(OperaMenu callback, boolean animate) {
        callback.updateDataSavingsDetails(animate);

    }

    /**
     * Needs both the update controller and the activity provider; a missing state value means
     * nothing to act on.
     */
    public void onUpdateClick(View view) {

        MenuUpdateController controller = updateController;
        if (controller != null && activityRef != null) {
            UpdateState state = controller.getUpdateState().getValue();
            if (state == null) {
                return;
            }
            // The state is matched by position in UpdateState.
            switch (state.ordinal()) {
            // These are the two positions that updateUpdateState shows with an action caption;
            // tapping re-attaches the updater's change listener to the current activity.
            case 4:
            case 9:
                Activity3 activity = ((OperaMainActivity.MainActivityProvider) activityRef).activityRef.get();
                // The provider's reference can yield null, in which case the tap does nothing.
                if (activity != null) {
                    updateController.updater.setOnChangeListener((ActivityHost) activity);
                }
                break;
            // The position that updateUpdateState shows as ready with a restart caption; tapping
            // calls pause on the updater.
            case 6:
                updateController.updater.pause();
                break;
            }
        }
    }

    /**
     * Handed to connectivityMonitor in onFinishInflate; the flag drives the account badge and the
     * int is ignored.
     */
    public final ValueChangeListener badgeListener =
            new ValueChangeListener() {
                @Override public void onChanged(boolean visible, int notUsed) {
                    showAccountBadge(OperaMenu.this, visible);
                }
            };
    public StylingImageView updateIcon;
    public TextView updateHeader;
    public TextView updateCaption;
    public ProgressBar updateProgress;
    public View updateButton;

    /**
     * Posted to the view's queue, so the lookup runs later on the UI thread against whatever rows
     * exist then.
     */
    public static void showAccountBadge(OperaMenu menu, final boolean visible) {
        menu.post(() -> {
            View accountButton =
                menu.findViewById(R.id.opera_menu_text_button_container).findViewById(R.id.menu_account);

            // Null when the current rows include no account row, for example when getEntries
            // returned an empty map.
            if (accountButton != null) {
                accountButton.findViewById(R.id.red_dot_badge).setVisibility(visible
                                                                             ? View.VISIBLE
                                                                             : View.GONE);
            }
        });
    }

    /**
     * Posted so the reveal runs after pending layout; only an INVISIBLE menu is revealed, so a
     * GONE or already visible menu is left as is.
     */
    public void show() {
        post(() -> {
            if (getVisibility() == INVISIBLE) {
                // the savings circle fills up to the stored savings as the menu opens
                updateDataSavings(OperaMenu.this, true);
                // The reveal grows from the corner chosen by getAnimationCorner, which depends on
                // layout direction and app layout.
                MenuAnimations.createRevealAnimator(OperaMenu.this, getAnimationCorner()).start();
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * The flag is written to both maps so the row stays correct if the layout later switches.
     */
    public final void setFreeMusicBadge(Boolean notUsed) {
        boolean enabled = notUsed;
        classicEntries.get(R.id.menu_free_music).enabled = enabled;
        tabEntries.get(R.id.menu_free_music).enabled = enabled;

        // Before any layout is applied the full apply also fills the rows; afterwards only the
        // text rows are rebuilt, since applyMenuMode would do nothing for an unchanged layout.
        if (menuMode == null)
            applyMenuMode();
        else
            populateMenu(getEntries(menuMode));
    }

    /**
     * The chat row, with its web snap button, shows while fast access to Hype (the Hype messenger
     * settings' switch) is on; the entries are rebuilt as for the free-music row.
     */
    public final void updateHypeVisibility() {
        // Any non-zero stored value counts as on.
        boolean enabled = PreferenceStore2.getSettings().getIntSetting("fast_access_to_hype") != 0;
        classicEntries.get(R.id.menu_hype).enabled = enabled;
        tabEntries.get(R.id.menu_hype).enabled = enabled;
        if (menuMode == null)
            applyMenuMode();
        else
            populateMenu(getEntries(menuMode));
    }

    /**
     * Discards and re-inflates every row, so listeners, badges and itemView references from the
     * last build are replaced; rows appear in map iteration order.
     */
    public final void populateMenu(Map<Integer, MenuEntry> entries) {
        ViewGroup menuContainer = findViewById(R.id.opera_menu_text_button_container);
        menuContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (MenuEntry entry : entries.values()) {
            boolean isTablet = AppUtils2.isTabletDevice();
            // Rows are skipped when tablet-only on a phone or when the entry is switched off.
            if ((entry.scope == DeviceScope.Tablet && !isTablet) ||
                    (!entry.enabled)) {
                continue;
            }
            // The file-sharing row appears only when the device supports Wi-Fi Direct.
            if (entry.id == R.id.menu_file_sharing) {
                if (AppContext.getFileSharer().isWifiDirectSupported()) {
                    menuContainer.addView(createMenuButton(inflater, menuContainer, entry, false));
                }
            }
            else if (entry.id == R.id.menu_free_music) {
                // The row shows its new badge until the stored flag reads true; a missing flag
                // counts as not yet consumed.
                boolean newBadgeConsumed = AppContext.getUiPreferences().preferences.getBoolean("OMenuNewBadgeConsumed", false);
                menuContainer.addView(createMenuButton(inflater, menuContainer, entry, !newBadgeConsumed));
            }
            else {
                menuContainer.addView(createMenuButton(inflater, menuContainer, entry, false));
            }
        }

        // The rows are freshly inflated, so the per-row visibility rules are applied again to the
        // new views.
        updateAccountVisibility();
        updateAdblockVisibility();
        updateOfflineNewsVisibility();
    }

    public final void updateUpdateState(UpdateState state) {
        // With no state the whole update banner is hidden.
        if (state == null) {
            updateButton.setVisibility(GONE);
            return;
        }

        // The state is matched by position in UpdateState.
        switch (state.ordinal()) {
        case 9:
            showUpdateAction(R.string.something_went_wrong, R.string.try_again);
            break;
        case 4:
            showUpdateAction(R.string.update_available, R.string.update_action_text);
            break;
        // Positions 2 and 5 show a spinner with only a header.
        case 2:
            showUpdateProgress(R.string.update_available);
            break;
        case 5:
            showUpdateProgress(R.string.preparing_update);
            break;
        // Ready state: caption shown, no spinner, plain icon without the accent circle.
        case 6:
            updateButton.setVisibility(VISIBLE);
            updateHeader.setVisibility(VISIBLE);
            updateCaption.setVisibility(VISIBLE);
            updateProgress.setVisibility(GONE);
            updateIcon.setImageResource(R.string.glyph_menu_update_ready_for_install);
            updateIcon.resetImageTint();
            updateIcon.setHasCircle(false);
            updateHeader.setText(R.string.update_ready);
            updateCaption.setText(R.string.tap_to_restart);
            break;
        // Every position not listed above hides the banner.
        default:
            updateButton.setVisibility(GONE);
        }
    }

    /**
     * Header plus caption, spinner hidden, icon in the red accent inside a circle.
     */
    public final void showUpdateAction(int header, int caption) {
        updateButton.setVisibility(VISIBLE);
        updateHeader.setVisibility(VISIBLE);
        updateCaption.setVisibility(VISIBLE);
        updateProgress.setVisibility(GONE);
        updateIcon.setImageResource(R.string.glyph_menu_update);
        updateIcon.setTintColor(ContextCompat.getColor(getContext(), R.color.theme_red_accent));
        updateIcon.setHasCircle(true);
        updateHeader.setText(header);
        updateCaption.setText(caption);
    }

    /**
     * Header plus spinner; the caption is hidden and its text cleared so stale text cannot
     * reappear when a later state shows it.
     */
    public final void showUpdateProgress(int header) {
        updateButton.setVisibility(VISIBLE);
        updateHeader.setVisibility(VISIBLE);
        updateCaption.setVisibility(GONE);
        updateProgress.setVisibility(VISIBLE);
        updateIcon.setImageResource(R.string.glyph_menu_update);
        updateIcon.setTintColor(ContextCompat.getColor(getContext(), R.color.theme_red_accent));
        updateIcon.setHasCircle(true);
        updateHeader.setText(header);
        updateCaption.setText(null);
    }

    /**
     * Null before onFinishInflate has found the button; afterwards the button shows only for
     * compression modes the settings helper counts as enabled.
     */
    public final void updateAdblockVisibility() {
        if (adblockButton == null)
            return;

        SettingsManager.CompressionMode compressionMode = PreferenceStore2.getSettings().getCompressionMode();
        adblockButton.setVisibility(BrowserSettingsUtils.isEnabledSetting(compressionMode) ? VISIBLE : GONE);
    }

    /**
     * With recreating true the circle animates from empty to the current rate; otherwise it jumps
     * there. Example: 40 percent saved gives 0.4, and after a 200 ms delay the 400 ms animation
     * passes 0.2 at an animated fraction of 0.5.
     */
    public final void updateDataSavingsDetails(boolean recreating) {
        TextView details = (TextView) findViewById(R.id.data_savings_details);
        TextView details2 = (TextView) findViewById(R.id.data_savings_details_extreme_mode);
        DataSavingsCircle circle = findViewById(R.id.savings_circle);

        SettingsManager.CompressionMode compressionMode = PreferenceStore2.getSettings().getCompressionMode();
        // With compression off the text says so, the extra line hides and the circle is dimmed,
        // yet its progress is still set from the stored percentage below.
        if (compressionMode == SettingsManager.CompressionMode.NO_COMPRESSION) {
            details.setText(R.string.data_savings_disabled);
            details2.setVisibility(GONE);
            circle.setAlpha(TintHelper.getDisabledAlpha(getContext()));
        } else {
            // Saved bytes are formatted in short form with the device locale's size units.
            String savedBytesSize = Formatter.formatShortFileSize(getContext(), CompressionStats.getSavedBytes());
            details.setText(getResources().getString(R.string.data_savings_x_saved, savedBytesSize));
            // The extra details line appears only in OBML mode.
            details2.setVisibility(compressionMode == SettingsManager.CompressionMode.OBML ? View.VISIBLE : View.GONE);
            circle.setAlpha(1.f);
        }

        // The stored percentage is scaled to the 0..1 range the circle takes.
        float savingsRate = CompressionStats.getSavingsPercent() / 100.0F;
        if (!recreating) {
            circle.setProgress(savingsRate);
        } else {
            circle.setProgress(0);
            ValueAnimator va = ValueAnimator.ofFloat(0, 1);
            va.setInterpolator(Interpolators2.STANDARD);
            va.setStartDelay(200);
            va.setDuration(400);
            va.addUpdateListener(a -> circle.setProgress(a.getAnimatedFraction() * savingsRate));
            va.start();
        }
    }

    @Override public void onDarkThemeChanged(boolean newTheme) {
        onThemeRefresh();
    }

    /**
     * Reloads the menu background on every theme change so its colour follows the current surface
     * colour.
     */
    @Override public void onThemeRefresh() {
        themedBackground = ContextCompat.getDrawable(getContext(), R.drawable.elevated_bg_z2_r2);

        if (OperaThemeManager.isDarkTheme() || OperaThemeManager.privateMode) {
            // mutate gives this drawable its own state, so the colour filter does not spread to
            // other drawables loaded from the same resource.
            themedBackground.mutate();
            themedBackground.setColorFilter(
                new PorterDuffColorFilter(
                    ContextCompat.getColor(
                        getContext(),
                        OperaThemeManager.privateMode
                            ? R.color.theme_private_surface
                            : R.color.theme_dark_surface),
                    PorterDuff.Mode.MULTIPLY));
        }

        // The background that is actually set gets a fresh mutated copy filtered with the theme's
        // surface colour.
        background = ContextCompat.getDrawable(getContext(), R.drawable.elevated_bg_z2_r2).mutate();
        background.setColorFilter(new PorterDuffColorFilter(OperaThemeManager.surfaceColor, PorterDuff.Mode.MULTIPLY));
        setBackground(background);

        // Padding comes from the background's own insets plus an extra bottom margin, so content
        // stays inside the drawn card.
        Rect padding = new Rect();
        background.getPadding(padding);
        setPadding
                (
                        padding.left, padding.top, padding.right,
                        padding.bottom + getResources().getDimensionPixelSize(R.dimen.opera_menu_bottom_padding)
                );

        invalidate();
    }

    /**
     * The menu disables itself when an animation starts, which makes onClick and onLongClick
     * ignore taps during it; a queued focus target is focused only if it is showing and then
     * dropped.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (pendingFocusView != null) {
            if (pendingFocusView.isShown())
                pendingFocusView.requestFocus();

            pendingFocusView = null;
        }

        setEnabled(false);
    }

    /**
     * endAction is one-shot: it is cleared after running so a later animation does not repeat it.
     */
    @Override public void onAnimationEnd(Animator animation) {
        if (endAction != null) {
            endAction.run();
            endAction = null;
        }
    }

    @Override public void onAnimationCancel(Animator animation) {}
    @Override public void onAnimationRepeat(Animator animation) {}

    /**
     * Focus target consumed by the next animation start.
     */
    public View pendingFocusView;

    /**
     * The monitor is created in onFinishInflate, so attaching must follow inflation; the layout
     * editor skips it.
     */
    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            connectivityMonitor.start();
        }
    }

    /**
     * Dispatches on the view id that bind or createMenuButton assigned; nothing happens while the
     * menu is disabled.
     */
    @Override public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }

        int id = v.getId();

        if (id == R.id.menu_forward) {
            BrowserNavigationOperation op = new BrowserNavigationOperation(BrowserNavigationOperation.Direction.FORWARD);
            EventBus.post(op);
        } else if (id == R.id.menu_history) {
            EventBus.post(Show.HISTORY);
        } else if (id == R.id.menu_favorites) {
            // The synced favorites screen opens when the current tab can be synced; otherwise the
            // plain favorites event is posted.
            if (SyncController.canSyncTab(((TabManager) tabManager).currentTab)) {
                SyncedFavoritesFragment.open();
            } else {
                EventBus.post(Show.FAVORITES);
            }
        } else if (id == R.id.menu_settings) {
            ((OperaMainActivity) host).showSettings();
        } else if (id == R.id.menu_exit) {
            EventBus.post(new ExitOperation());
        } else if (id == R.id.menu_downloads) {
            // The list of new downloads is cleared before the downloads screen opens.
            AppContext.getDownloadManager().newDownloads.items.clear();
            ((OperaMainActivity) host).showDownloads(null, false, false);

        } else if (id == R.id.menu_new_private_tab) {
            OperaMainActivity activity = (OperaMainActivity)host;
            activity.openNewTab(Browser.BrowsingMode.Private, ((TabManager) activity.tabList).currentTab,
                    "operaui://startpage",
                    Browser.NavigationSource.UiLink);

            EventBus.post(new HideRequest());
        } else if (id == R.id.menu_night_mode) {
            OperaMenu.Toggleable item = findItemById(id);
            SettingsManager m = PreferenceStore2.getSettings();
            if (item.isEnabled()) {
                m.setIntSetting("night_mode", 0);
            } else {
                if (m.prefs.contains("night_mode")) {
                    m.setIntSetting("night_mode", 1);
                }

                if (!item.isEnabled()) {
                    NightModeDialogFragment.showNightModeDialog(getContext());
                }
            }
        } else if (id == R.id.menu_bookmarks) {
            EventBus.post(Show.BOOKMARKS);
            // Records that the bookmarks screen was opened from the menu.
            StringUtils.putBoolean(AppContext.getBookmarkSyncManager().preferences, "bm_ui", true);
        } else if (id == R.id.menu_offline_pages) {
            EventBus.post(Show.SAVED_PAGES);
        } else if (id == R.id.menu_offline_news) {
            EventBus.post(Show.OFFLINE_NEWS);
        } else if (id == R.id.menu_account) {
            AppUtils.showSyncFragment(null, false);
        } else if (id == R.id.menu_file_sharing) {
            AppContext.getFileSharer().shareFileWithQr(getContext(), null, null);
        } else if (id == R.id.menu_hype) {
            BaseDialogFragment.showFragment(new HypeMessengerFragment());
            EventBus.post(new HideRequest());
        } else if (id == R.id.menu_free_music) {
            // Requires the update controller; the row's new badge is hidden, then the music action
            // runs and the menu is dismissed.
            if (updateController != null) {
                ViewGroup c = findViewById(R.id.menu_free_music);
                if (c != null) {
                    c.findViewById(R.id.new_badge).setVisibility(GONE);
                }
                updateController.freeMusicAction.run();
                updateController.dismissAction.run();
            }
        }
    }

    /**
     * Reserves one extra state slot per active theme flag before merging. Example: dark and
     * private both on give two extra slots, private merged first, then dark.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state;
        if (!isInEditMode()) {
            int extraStates = 0;
            if (!isInEditMode() && OperaThemeManager.isDarkTheme()) {
                extraStates += darkThemeState.length;
            }
            if (!isInEditMode() && OperaThemeManager.privateMode) {
                extraStates += privateModeState.length;
            }
            state = super.onCreateDrawableState(extraSpace + extraStates);
            if (OperaThemeManager.privateMode) {
                state = FrameLayout.mergeDrawableStates(state, privateModeState);
            }
            if (OperaThemeManager.isDarkTheme()) {
                state = FrameLayout.mergeDrawableStates(state, darkThemeState);
            }
        } else {
            state = super.onCreateDrawableState(extraSpace);
        }
        return state;
    }

    /**
     * Stops the monitor that onAttachedToWindow started.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            connectivityMonitor.stop();
        }
    }

    /**
     * Order matters: the theme is applied first, child views are looked up, the monitor is created
     * before any attach, and the event subscriber is registered last.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();
        setWillNotDraw(false);

        onThemeRefresh();

        compressionButton = findViewById(R.id.opera_menu_compression);

        // The savings area uses a throttled listener, so rapid taps do not open the overview
        // twice.
        DebouncedClickListener.setThrottledClickListener(compressionButton, OperaMenu::openDataSavingsOverview);

        adblockButton = findViewById(R.id.opera_menu_adblock_button);

        updateButton = findViewById(R.id.opera_menu_update_button);
        DebouncedClickListener.setThrottledClickListener(updateButton, this::onUpdateClick);

        updateIcon = updateButton.findViewById(R.id.update_icon);
        updateHeader = updateButton.findViewById(R.id.update_header);
        updateCaption = updateButton.findViewById(R.id.update_caption);
        updateProgress = updateButton.findViewById(R.id.update_progress);

        int accent = ContextCompat.getColor(getContext(), R.color.theme_red_accent);
        // Before Lollipop the spinner is tinted through DrawableCompat; later versions take an
        // SRC_IN colour filter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(updateProgress.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, accent);
            drawable = DrawableCompat.unwrap(drawable);
            updateProgress.setIndeterminateDrawable(drawable);
        } else {
            updateProgress
                .getIndeterminateDrawable()
                .setColorFilter(new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN));
        }

        connectivityMonitor = new ValueChangeMonitor(badgeListener);

        EventBus.registerForStage(new EventSubscriber(), EventBus.DispatcherHolder.Main);
    }

    /**
     * Returning false leaves the long press unconsumed, which happens while disabled, for ids
     * without a long action, or when forward has no history.
     */
    @Override public boolean onLongClick(View v) {
        if (!isEnabled()) {
            return false;
        }

        int id = v.getId();

        if (id == R.id.menu_forward) {
            Tab tab = ((TabManager) tabManager).currentTab;
            if (!NavStackMenu.hasHistory(tab, false)) {
                return false;
            }
            // The history list is anchored to the main frame, and the menu then asks to be hidden.
            NavStackMenu.showHistoryMenu(getContext(), tab, false, getRootView().findViewById(R.id.main_frame));
            EventBus.post(new HideRequest());
        } else if (id == R.id.menu_night_mode) {
            NightModeDialogFragment.showNightModeDialog(getContext());
        } else {
            return false;
        }

        return true;
    }

    /**
     * Inflates without attaching; the caller adds the row. itemView is set before bindIcon because
     * bindIcon reads it, and the id lets onClick and the visibility updates find the row.
     */
    public final View createMenuButton(LayoutInflater inflater, ViewGroup parent, MenuEntry entry, boolean showNewBadge) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.opera_menu_text_button, parent, false);
        view.findViewById(R.id.new_badge).setVisibility(showNewBadge ? VISIBLE : GONE);

        entry.itemView = view;
        view.setId(entry.id);
        view.setOnClickListener(this);
        entry.bindIcon();
        StylingTextView textView = (StylingTextView) entry.itemView.findViewById(R.id.text);
        textView.setText(entry.text);

        // A non-zero rightIcon reveals the right-hand button and gives it its own click listener.
        if (entry.rightIcon != 0) {
            StylingImageView rightIcon =
                    (StylingImageView) entry.itemView.findViewById(R.id.right_icon);
            if (entry.tintIcon) {
                rightIcon.resetImageTint();
            }
            rightIcon.setImageResource(entry.rightIcon);
            View rightButtonContainer =
                    entry.itemView.findViewById(R.id.right_button_container);
            rightButtonContainer.setVisibility(VISIBLE);
            rightButtonContainer.setOnClickListener(entry.rightClickListener);
        }

        // Only long-clickable entries get the long-click listener.
        if (entry.longClickable) {
            view.setOnLongClickListener(this);
        }
        return view;
    }

    /**
     * Entries are searched before icon items, so an id present in both returns the text row; null
     * means neither has the id. The match is cast to Toggleable.
     */
    public final Toggleable findItemById(int id) {
        for (MenuEntry entry : getEntries(menuMode).values()) {
            if (entry.id == id) { return (Toggleable) entry; }
        }

        for (MenuItem2 item : getMenuItems(menuMode)) {
            if (item.id == id) {
                return (Toggleable) item;
            }
        }

        return null;
    }

    /**
     * Right-to-left layouts mirror the corner. Example: left-to-right with the classic layout
     * gives BottomRight; any other layout gives TopRight.
     */
    public final MenuAnimations.Corner getAnimationCorner() {
        boolean goingRight = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        MenuAnimations.Corner right = goingRight ? MenuAnimations.Corner.TopLeft : MenuAnimations.Corner.TopRight;
        MenuAnimations.Corner left = goingRight ? MenuAnimations.Corner.BottomLeft : MenuAnimations.Corner.BottomRight;

        return menuMode == SettingsManager.AppLayout.CLASSIC
                ? left
                : right;
    }

    /**
     * Position 1 uses the classic items; position 2 uses them only on tablets and the tab items on
     * phones; any other position gets an empty array, which hides the icon bar.
     */
    public final MenuItem2[] getMenuItems(SettingsManager.AppLayout mode) {
        // The layout is matched by position in SettingsManager.AppLayout.
        switch (mode.ordinal()) {
        case 1:
            return classicMenuItems;
        case 2:
            return AppUtils2.isTabletDevice() ? classicMenuItemsAlias : tabMenuItemsAlias;
        }

        return new MenuItem2[0];
    }

    public final MenuItem2[] classicMenuItemsAlias = classicMenuItems;
    public final MenuItem2[] tabMenuItemsAlias = tabMenuItems;
    public Map<Integer, MenuEntry> tabEntriesAlias;
    public Map<Integer, MenuEntry> classicEntriesAlias;

    /**
     * Position 1 uses the tab entries; position 2 uses them on tablets and the classic entries on
     * phones; other positions get an empty map, so no rows are built.
     */
    public final Map<Integer, MenuEntry> getEntries(SettingsManager.AppLayout mode) {
        // The layout is matched by position in SettingsManager.AppLayout.
        switch (mode.ordinal()) {
        case 1:
            return tabEntries;
        case 2:
            return AppUtils2.isTabletDevice() ? tabEntriesAlias : classicEntriesAlias;
        }

        return Collections.emptyMap();
    }

    /**
     * The menu follows the stored app layout. The body runs only while menuMode differs from it,
     * so later calls with the same layout change nothing.
     */
    public void applyMenuMode() {
        // The stored int indexes AppLayout.values(), so it must lie within the enum's range.
        SettingsManager m = PreferenceStore2.getSettings();
        SettingsManager.AppLayout menuMode = SettingsManager.AppLayout.values()[m.getIntSetting("app_layout")];
        if (this.menuMode != menuMode) {
            this.menuMode = menuMode;

            Map<Integer, MenuEntry> entries = getEntries(menuMode);
            MenuItem2[] items = getMenuItems(menuMode);

            populateMenu(entries);

            ViewGroup iconBar = findViewById(R.id.opera_menu_icon_bar);
            // The icon bar shows only when the layout has icon items.
            if (items.length > 0) {
                View view = findViewById(R.id.opera_menu_icon_bar);
                if (view.getVisibility() != VISIBLE) { view.setVisibility(VISIBLE); }
            }
            else {
                View view = findViewById(R.id.opera_menu_icon_bar);
                if (view.getVisibility() != GONE) { view.setVisibility(GONE); }
            }

            // Item i binds to child i of the icon bar, so the bar needs at least as many children
            // as the array has items.
            for (int i = 0; i < items.length; i++) {
                StylingImageButton btn =
                        (StylingImageButton) iconBar.getChildAt(i);
                items[i].bind(btn, this);

                if (items[i].hasLongClick()) {
                    btn.setOnLongClickListener(this);
                }
            }

            if (firstRun) {
                firstRun = false;
            }
        }
    }

    /**
     * The offline-news row is shown only while offline news is available.
     */
    public final void updateOfflineNewsVisibility() {
        findViewById(R.id.opera_menu_text_button_container).findViewById(R.id.menu_offline_news).setVisibility(AppContext.getOfflineNewsController().hasOfflineNews() ? VISIBLE : GONE);
    }

    /**
     * Reads the current tab, so tabManager must be set before the menu is refreshed.
     */
    public final void updateNavButtons() {
        Tab tab = ((TabManager) tabManager).currentTab;

        final boolean canGoForward = tab.canGoForward();

        View forward = findViewById(R.id.menu_forward);
        // Null when no view carries that id, e.g. the classic icon bar binds no forward button.
        if (forward != null) {
            forward.setEnabled(canGoForward);
        }

        View favorites = findViewById(R.id.menu_favorites);
        if (favorites != null) {
            StylingImageView imageView =
                    (StylingImageView) favorites;
            // The favorites glyph switches to the synced variant when the tab can be synced,
            // matching what onClick opens.
            int drawable = SyncController.canSyncTab(tab) ? R.string.glyph_menu_synced_favorites : R.string.glyph_menu_favorites;
            imageView.setImageResource(drawable);
        }
    }

}
