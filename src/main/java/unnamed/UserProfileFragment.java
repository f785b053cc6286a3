/*
 * Builds a profile dialog screen whose controls mirror settings held by a lazily resolved
 * SettingsViewModel and write user choices back to its SettingsManager. onCreateView inflates the
 * profile layout into the base dialog's container and looks up each view. It stores each view in
 * an AutoClearedValue holder addressed by its entry in delegatedProperties. It then subscribes to
 * the view model's LiveData fields so theme mode, accent, welcome text, the night mode icon and
 * section visibility follow the model. onViewCreated attaches click and checked-change listeners
 * that read the same holders, so it relies on onCreateView having filled them first. Theme mode
 * and accent choices go from the listeners into integer settings by enum ordinal, and the
 * observers reflect the stored value back into the radio controls.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.RadioButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.ThemeAccentSelectionRadioButton;
import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.android.profile.ThemeModeSelector;
import com.opera.android.profile.profile_view_item.UserProfileViewItem;
import com.opera.android.profile.statistics.UserProfileStatsEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.StatusButton;
import com.opera.mini.pro.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KProperty;

/**
 * Fragment for the user profile screen.
 */
public final class UserProfileFragment extends BaseDialogFragment {

  /**
   * Property references passed to every AutoClearedValue getValue and setValue call; each holder
   * is always addressed together with one fixed index into this array, from 0 for avatarIcon to 21
   * for nightMode. Inserting or reordering an entry shifts every later index, so all the literal
   * indices in this class would have to change with it; for example accentBlue must stay at 14 and
   * nightMode at 21.
   */
  public static final KProperty[] delegatedProperties = {
      PropertyReferences.mutableProperty(UserProfileFragment.class, "avatarIcon",
              "getAvatarIcon()Lcom/opera/android/custom_views/StylingImageView;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "welcomeMessage",
              "getWelcomeMessage()Lcom/opera/android/custom_views/StylingTextView;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "welcomeMessageSection",
              "getWelcomeMessageSection()Landroid/view/View;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "topSeparator",
              "getTopSeparator()Landroid/view/View;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "createProfileSection",
              "getCreateProfileSection()Landroid/view/View;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "promoBanner",
              "getPromoBanner()Landroid/view/View;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "promoBannerSpike",
              "getPromoBannerSpike()Landroid/view/View;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "createProfileButton",
              "getCreateProfileButton()Landroid/view/View;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "userProfileDataSection",
              "getUserProfileDataSection()Lcom/opera/android/profile/profile_view_item/UserProfileViewItem;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "lightMode",
              "getLightMode()Lcom/opera/android/profile/ThemeModeSelector;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "darkMode",
              "getDarkMode()Lcom/opera/android/profile/ThemeModeSelector;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "autoMode",
              "getAutoMode()Lcom/opera/android/profile/ThemeModeSelector;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "accentRed",
              "getAccentRed()Lcom/opera/android/custom_views/ThemeAccentSelectionRadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "accentShark",
              "getAccentShark()Lcom/opera/android/custom_views/ThemeAccentSelectionRadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "accentBlue",
              "getAccentBlue()Lcom/opera/android/custom_views/ThemeAccentSelectionRadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "accentGreen",
              "getAccentGreen()Lcom/opera/android/custom_views/ThemeAccentSelectionRadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "accentPurple",
              "getAccentPurple()Lcom/opera/android/custom_views/ThemeAccentSelectionRadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "accentSlateGray",
              "getAccentSlateGray()Lcom/opera/android/custom_views/ThemeAccentSelectionRadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "appLayoutPhone",
              "getAppLayoutPhone()Lcom/opera/android/custom_views/RadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "appLayoutTablet",
              "getAppLayoutTablet()Lcom/opera/android/custom_views/RadioButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "browserSettings",
              "getBrowserSettings()Lcom/opera/android/settings/StatusButton;", 0),
      PropertyReferences.mutableProperty(UserProfileFragment.class, "nightMode",
              "getNightMode()Lcom/opera/android/settings/StatusButton;", 0)
  };

  /**
   * Uses the base dialog's container layout; the profile layout itself is inflated later into that
   * container in onCreateView.
   */
  public UserProfileFragment() {
    super(R.layout.dialog_fragment_container, 0);
  }

  /**
   * The marker argument is ignored, so this builds the same fragment as the no-argument
   * constructor.
   */
  public UserProfileFragment(DefaultConstructorMarker marker) {
    super(R.layout.dialog_fragment_container, 0);
  }

  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // This is normally the first read of the lazy viewModel field, so the view model is resolved
    // here; VIEW_OPENED is posted on every onCreate, so a recreated fragment posts it again.
    SettingsViewModel vm = getViewModel();
    vm.statsModel.postEvent(UserProfileStatsEvent.EventKey.VIEW_OPENED);
  }

  @Override
  public void onDestroyView() {
    // Only defers to the base class; nothing in the holders is touched here.
    super.onDestroyView();
  }

  /**
   * Returns the base class's view after filling its container; the lookups and observer
   * registrations below depend on that view and on this.container from the base class.
   */
  @Override
  public View onCreateView(LayoutInflater inflater,
                 ViewGroup container,
                 Bundle savedState) {

    View view = super.onCreateView(inflater, container, savedState);
    // With attachToRoot true the profile views become children of this.container, so the inflate
    // result is not needed; the findViewById calls on view below reach them only if that container
    // lies inside view.
    inflater.inflate(R.layout.fragment_user_profile, this.container, true);

    // Safe to work with contents of view here
    if (view != null) {
      // Each lookup is cast to the type its holder expects; if the layout gives an id a different
      // view class, the cast throws ClassCastException, while a missing id stores null.
      View welcomeMessageView = view.findViewById(R.id.welcome_message);
      StylingTextView welcomeMessageText = (StylingTextView) welcomeMessageView;
      // Stored under index 1, the same index the welcomeMessage observer reads back when it sets
      // the text.
      welcomeMessage.setValue(
              this, delegatedProperties[1], welcomeMessageText);

      View createProfileButtonView = view.findViewById(R.id.create_profile_button);
      createProfileButton.setValue(
           this, delegatedProperties[7], createProfileButtonView);

      // The three theme mode selectors fill indices 9 to 11, which both the appThemeModeObserver
      // and the ThemeModeListener wiring in onViewCreated read.
      View lightModeView = view.findViewById(R.id.theme_selector_light);
      ThemeModeSelector lightModeSelector = (ThemeModeSelector) lightModeView;
      lightMode.setValue(
            this, delegatedProperties[9],
            lightModeSelector);

      View darkModeView = view.findViewById(R.id.theme_selector_dark);
      ThemeModeSelector darkModeSelector = (ThemeModeSelector) darkModeView;
      darkMode.setValue(
            this, delegatedProperties[10],
            darkModeSelector);

      View autoModeView = view.findViewById(R.id.theme_selector_auto);
      ThemeModeSelector autoModeSelector = (ThemeModeSelector) autoModeView;
      autoMode.setValue(
            this, delegatedProperties[11],
            autoModeSelector);

      // The six accent buttons fill indices 12 to 17 in the same order the appThemeObserver checks
      // them; the blue button is matched to AppTheme.DODGER_BLUE.
      View accentRedView = view.findViewById(R.id.theme_accent_selector_red);
      ThemeAccentSelectionRadioButton redButton =
              (ThemeAccentSelectionRadioButton) accentRedView;
      accentRed.setValue(
            this, delegatedProperties[12],
            redButton);


      View accentSharkView = view.findViewById(R.id.theme_accent_selector_shark);
      ThemeAccentSelectionRadioButton sharkButton =
              (ThemeAccentSelectionRadioButton) accentSharkView;
      accentShark.setValue(
            this, delegatedProperties[13],
            sharkButton);

      View accentBlueView = view.findViewById(R.id.theme_accent_selector_blue);
      ThemeAccentSelectionRadioButton blueButton =
              (ThemeAccentSelectionRadioButton) accentBlueView;
      accentBlue.setValue(
            this, delegatedProperties[14],
            blueButton);

      View accentGreenView = view.findViewById(R.id.theme_accent_selector_green);
      ThemeAccentSelectionRadioButton greenButton =
              (ThemeAccentSelectionRadioButton) accentGreenView;
      accentGreen.setValue(
            this, delegatedProperties[15],
            greenButton);

      View accentPurpleView = view.findViewById(R.id.theme_accent_selector_purple);
      ThemeAccentSelectionRadioButton purpleButton =
              (ThemeAccentSelectionRadioButton) accentPurpleView;
      accentPurple.setValue(
            this, delegatedProperties[16],
            purpleButton);

      View accentSlateGrayView = view.findViewById(R.id.theme_accent_selector_slate_gray);
      ThemeAccentSelectionRadioButton slateGrayButton =
              (ThemeAccentSelectionRadioButton) accentSlateGrayView;
      accentSlateGray.setValue(
            this, delegatedProperties[17],
            slateGrayButton);

      // Phone and tablet layout buttons take indices 18 and 19; onViewCreated checks the phone
      // one.
      View appLayoutPhoneView = view.findViewById(R.id.app_layout_phone);
      RadioButton phoneButton = (RadioButton) appLayoutPhoneView;
      appLayoutPhone.setValue(
            this, delegatedProperties[18],
            phoneButton);


      View appLayoutTabletView = view.findViewById(R.id.app_layout_tablet);
      RadioButton tabletButton = (RadioButton) appLayoutTabletView;
      appLayoutTablet.setValue(
            this, delegatedProperties[19],
            tabletButton);

      // Browser settings
      View browserSettingsView = view.findViewById(R.id.browser_settings);
      StatusButton browserSettingsButton = (StatusButton) browserSettingsView;
      browserSettings.setValue(
            this, delegatedProperties[20],
            browserSettingsButton);

      // Night Mode
      View nightModeView = view.findViewById(R.id.settings_night_mode);
      // Stored under index 21, which both the nightModeObserver and the click handler in
      // onViewCreated read.
      StatusButton nightModeButton = (StatusButton) nightModeView;
      nightMode.setValue(
            this, delegatedProperties[21],
            nightModeButton);

      // These remaining sections are plain Views whose visibility the signedOut and showLogin
      // observers switch.
      View welcomeMessageSectionView = view.findViewById(R.id.welcome_message_section);
      welcomeMessageSection.setValue(
            this, delegatedProperties[2],
            welcomeMessageSectionView);

      View topSeparatorView = view.findViewById(R.id.user_profile_top_separator);
      topSeparator.setValue(
            this, delegatedProperties[3],
            topSeparatorView);

      View createProfileSectionView = view.findViewById(R.id.create_profile_section);
      createProfileSection.setValue(
            this, delegatedProperties[4],
            createProfileSectionView);

      View promoBannerView = view.findViewById(R.id.user_profile_promo_banner);
      promoBanner.setValue(
            this, delegatedProperties[5],
            promoBannerView);

      View promoBannerSpikeView = view.findViewById(R.id.user_profile_promo_banner_spike);
      promoBannerSpike.setValue(
            this, delegatedProperties[6],
            promoBannerSpikeView);

      // Must be stored before the read-back just below, which fetches index 8 again.
      View userProfileDataView = view.findViewById(R.id.settings_user_profile_item);
      UserProfileViewItem userProfileItem = (UserProfileViewItem) userProfileDataView;
      userProfileDataSection.setValue(
              this, delegatedProperties[8],
              userProfileItem);

      // Reads the item back through its holder and hands it the view lifecycle owner rather than
      // the fragment itself.
      UserProfileViewItem userProfileItemValue =
              (UserProfileViewItem) userProfileDataSection.getValue(
                      this, delegatedProperties[8]);
      LifecycleOwner viewLifecycle = this.getViewLifecycleOwner();
      userProfileItemValue.observeViewModel(viewLifecycle);

      // Stored last; getAvatarIcon2, used by onViewCreated and applyTheme, reads it from index 0.
      View avatarIconView = view.findViewById(R.id.welcome_avatar_icon);
      StylingImageView avatarIconImage = (StylingImageView) avatarIconView;
      avatarIcon.setValue(
              this, delegatedProperties[0],
              avatarIconImage);
    }

    // Every observer here is registered with getViewLifecycleOwner, so LiveData drops it when that
    // view lifecycle is destroyed, and a fresh set is registered each time the view is recreated.
    getViewModel().appThemeModeObserver.observe(
            this.getViewLifecycleOwner(), new Observer<SettingsManager.ThemeMode>() {

              // Checks only the selector whose mode equals the emitted value and unchecks the
              // others; for DARK, light gets false, dark true and auto false. A value matching
              // none of the three leaves all unchecked.
              @Override
              public void onChanged(SettingsManager.ThemeMode it) {
                ((ThemeModeSelector) lightMode.getValue(
                        UserProfileFragment.this, delegatedProperties[9]))
                        .setChecked(it == SettingsManager.ThemeMode.LIGHT);
                ((ThemeModeSelector) darkMode.getValue(
                        UserProfileFragment.this, delegatedProperties[10]))
                        .setChecked(it == SettingsManager.ThemeMode.DARK);
                ((ThemeModeSelector) autoMode.getValue(
                        UserProfileFragment.this, delegatedProperties[11]))
                        .setChecked(it == SettingsManager.ThemeMode.AUTO);
              }

            });

    getViewModel().appThemeObserver.observe(this.getViewLifecycleOwner(), new Observer<SettingsManager.AppTheme>() {

      // The same one-of-six pattern for the accent: for GREEN only accentGreen ends checked. The
      // blue button corresponds to DODGER_BLUE, so a new AppTheme constant needs both a comparison
      // here and a matching listener in onViewCreated.
      @Override
      public void onChanged(SettingsManager.AppTheme it) {
        ((ThemeAccentSelectionRadioButton) accentRed.getValue(
                UserProfileFragment.this, delegatedProperties[12]))
                .setChecked(it == SettingsManager.AppTheme.RED);
        ((ThemeAccentSelectionRadioButton) accentShark.getValue(
                UserProfileFragment.this, delegatedProperties[13]))
                .setChecked(it == SettingsManager.AppTheme.SHARK);
        ((ThemeAccentSelectionRadioButton) accentBlue.getValue(
                UserProfileFragment.this, delegatedProperties[14]))
                .setChecked(it == SettingsManager.AppTheme.DODGER_BLUE);
        ((ThemeAccentSelectionRadioButton) accentGreen.getValue(
                UserProfileFragment.this, delegatedProperties[15]))
                .setChecked(it == SettingsManager.AppTheme.GREEN);
        ((ThemeAccentSelectionRadioButton) accentPurple.getValue(
                UserProfileFragment.this, delegatedProperties[16]))
                .setChecked(it == SettingsManager.AppTheme.PURPLE);
        ((ThemeAccentSelectionRadioButton) accentSlateGray.getValue(
                UserProfileFragment.this, delegatedProperties[17]))
                .setChecked(it == SettingsManager.AppTheme.SLATE_GRAY);
      }
    });

    getViewModel().welcomeMessage.observe(this.getViewLifecycleOwner(), new Observer<String>() {

      // Copies each emitted string straight into the text view held at index 1.
      @Override
      public void onChanged(String it) {
        ((StylingTextView) welcomeMessage.getValue(
                UserProfileFragment.this, delegatedProperties[1])).setText(it);
      }
    });

    getViewModel().nightModeObserver.observe(
            this.getViewLifecycleOwner(), new Observer<Boolean>() {

      @Override
      public void onChanged(Boolean enabled) {
        // The Boolean is unboxed into the primitive parameter, so a null emission would throw
        // NullPointerException; true selects the enabled moon glyph and false the disabled one.
        setNightModeState(
                (StatusButton) nightMode.getValue(
                        UserProfileFragment.this, delegatedProperties[21]),
                enabled);
      }
    });

    getViewModel().signedOut.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {

      @Override
      public void onChanged(Boolean visible) {
        // The welcome section follows signedOut directly; the trailing false and 2 are passed
        // unchanged in every visibility call in this method.
        MiscUtils.setVisibleOrHidden(
                (View) welcomeMessageSection.getValue(
                        UserProfileFragment.this, delegatedProperties[2]),
                visible,
                false,
                2);
      }
    });

    getViewModel().showLogin.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {

      @Override
      public void onChanged(Boolean visible) {
        // One flag drives four views: the create-profile section, the promo banner and its spike
        // follow it, while the top separator takes its inverse. With true the three are shown and
        // the separator is switched off; with false it is the reverse.
        MiscUtils.setVisibleOrHidden(
                (View) createProfileSection.getValue(
                        UserProfileFragment.this, delegatedProperties[4]),
                visible,
                false,
                2);
        MiscUtils.setVisibleOrHidden(
                (View) promoBanner.getValue(
                        UserProfileFragment.this, delegatedProperties[5]),
                visible,
                false,
                2);
        MiscUtils.setVisibleOrHidden(
                (View) promoBannerSpike.getValue(
                        UserProfileFragment.this, delegatedProperties[6]),
                visible,
                false,
                2);
        // Negating visible unboxes it, so this call needs a non-null value.
        MiscUtils.setVisibleOrHidden(
                (View) topSeparator.getValue(
                        UserProfileFragment.this, delegatedProperties[3]),
                !visible,
                false,
                2);
      }
    });

    getViewModel().showProfile.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {

      @Override
      public void onChanged(Boolean visible) {
        // The profile item follows showProfile alone, with no link to the showLogin flag.
        MiscUtils.setVisibleOrHidden(
                (UserProfileViewItem) userProfileDataSection.getValue(
                        UserProfileFragment.this, delegatedProperties[8]),
                visible,
                false,
                2);
      }
    });

    // The base class's view is returned unchanged, including when it is null.
    return view;
  }

  /**
   * Runs after onCreateView, so every holder read here already has its view. It wires create
   * profile to phone number entry and gives each theme mode selector and accent button a listener
   * bound to its own enum constant. It also checks the phone layout button, hooks up the browser
   * settings and night mode clicks, and applies the accent tint to the avatar.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    ((View) createProfileButton.getValue(
            this, delegatedProperties[7])).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Navigation goes through the view model's navigator; unlike the browser settings click,
        // no stats event is posted here.
        getViewModel().navigator.showPhoneNumberEntry();
      }
    });

    ((ThemeModeSelector) lightMode.getValue(
            UserProfileFragment.this, delegatedProperties[9]))
            .listener = new ThemeModeListener(SettingsManager.ThemeMode.LIGHT);

    ((ThemeModeSelector) darkMode.getValue(
            UserProfileFragment.this, delegatedProperties[10]))
            .listener = new ThemeModeListener(SettingsManager.ThemeMode.DARK);

    ((ThemeModeSelector) autoMode.getValue(
            UserProfileFragment.this, delegatedProperties[11]))
            .listener = new ThemeModeListener(SettingsManager.ThemeMode.AUTO);

    ((ThemeAccentSelectionRadioButton) accentRed.getValue(
            UserProfileFragment.this, delegatedProperties[12]))
            .checkedChangeListener = new CheckedChangeListener(SettingsManager.AppTheme.RED);

    ((ThemeAccentSelectionRadioButton) accentShark.getValue(
            UserProfileFragment.this, delegatedProperties[13]))
            .checkedChangeListener = new CheckedChangeListener(SettingsManager.AppTheme.SHARK);

    ((ThemeAccentSelectionRadioButton) accentBlue.getValue(
            UserProfileFragment.this, delegatedProperties[14]))
            .checkedChangeListener = new CheckedChangeListener(SettingsManager.AppTheme.DODGER_BLUE);

    ((ThemeAccentSelectionRadioButton) accentGreen.getValue(
            UserProfileFragment.this, delegatedProperties[15]))
            .checkedChangeListener = new CheckedChangeListener(SettingsManager.AppTheme.GREEN);

    ((ThemeAccentSelectionRadioButton) accentPurple.getValue(
            UserProfileFragment.this, delegatedProperties[16]))
            .checkedChangeListener = new CheckedChangeListener(SettingsManager.AppTheme.PURPLE);

    ((ThemeAccentSelectionRadioButton) accentSlateGray.getValue(
            UserProfileFragment.this, delegatedProperties[17]))
            .checkedChangeListener = new CheckedChangeListener(SettingsManager.AppTheme.SLATE_GRAY);

    ((RadioButton) appLayoutPhone.getValue(
            UserProfileFragment.this, delegatedProperties[18]))
            .setChecked(true);

    ((StatusButton) browserSettings.getValue(
            UserProfileFragment.this, delegatedProperties[20]))
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                SettingsViewModel vm = getViewModel();
                // Posts BROWSER_SETTINGS_CLICKED first, then opens settings through the same view
                // model's navigator.
                vm.statsModel.postEvent(UserProfileStatsEvent.EventKey.BROWSER_SETTINGS_CLICKED);
                vm.navigator.showSettings();
              }
            });

    ((StatusButton) nightMode.getValue(
            UserProfileFragment.this, delegatedProperties[21]))
            .setOnClickListener(new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                Fragment fragment = UserProfileFragment.this;
                // The dialog is shown only while the fragment is attached, added and not being
                // removed; requireActivity throws IllegalStateException when the fragment has no
                // activity, which a click arriving during removal could otherwise reach.
                if (!fragment.isDetached() && fragment.isAdded())
                  if (!fragment.isRemoving())
                    NightModeDialogFragment.showNightModeDialog(fragment.requireActivity());
              }
            });

    int theme = OperaThemeManager.accentColor;
    // The avatar tint is the current accent color with alpha 128, about half of the 255 maximum;
    // applyTheme repeats this same computation, so the two must stay in step.
    int color = AppUtils.withAlpha(OperaThemeManager.accentColor, 128);
    this.getAvatarIcon2().setTintColor(color);
    // The listener stored under theme_listener_tag_key holds the avatar view; whenever its
    // applyTheme is invoked, the tint is recomputed from the value OperaThemeManager.accentColor
    // holds at that moment.
    this.getAvatarIcon2().setTag(R.id.theme_listener_tag_key,
            new OperaThemeManager.ViewThemeListener(this.getAvatarIcon2()) {

      @Override
      public void applyTheme(View view) {
        UserProfileFragment.this.applyTheme();
      }

      // Dark theme changes need no action because the tint depends only on the accent color.
      @Override
      public void onDarkThemeChanged(boolean state) {
      }

    });
  }

  /**
   * Re-reads OperaThemeManager.accentColor at call time, so the tint follows accent changes; it
   * uses the avatar from index 0 and therefore needs the view to exist.
   */
  private final void applyTheme() {
    int theme = OperaThemeManager.accentColor;
    int color = AppUtils.withAlpha(OperaThemeManager.accentColor, 128);
    this.getAvatarIcon2().setTintColor(color);
  }

  /**
   * Chooses between two glyph resources by state and makes the icon visible in both cases, so only
   * the glyph differs between on and off.
   */
  private void setNightModeState(StatusButton button, boolean nightModeState) {
    int glyph;
    if (nightModeState){
      glyph = R.string.glyph_night_mode_moon_enabled;
    } else {
      glyph = R.string.glyph_night_mode_moon_disabled;
    }
    button.icon.setImageResource(glyph);
    button.icon.setVisibility(View.VISIBLE);
  }

  /**
   * Each instance is bound to one ThemeMode and attached to the matching selector in
   * onViewCreated; it persists that mode when its selector becomes checked.
   */
  public final class ThemeModeListener implements ThemeModeSelector.OnCheckedChangeListener {

    public final SettingsManager.ThemeMode mode;

    public ThemeModeListener(SettingsManager.ThemeMode appThemeMode) {
        this.mode = appThemeMode;
    }

    @Override
    public void onCheckedChanged(ThemeModeSelector view) {
      // Unchecking is ignored, so when one selector replaces another, only the newly checked one
      // writes.
      if (view.isChecked()) {
        SettingsViewModel vm = getViewModel();
        SettingsManager.ThemeMode newMode = this.mode;
        // Writes only when the mode differs from the stored one, so checking a selector that
        // already matches, as happens when the observer reflects the stored value, changes
        // nothing.
        if (newMode != vm.settingsManager.getAppThemeMode()) {
          SettingsManager settings = vm.settingsManager;
          // The mode is saved as its enum ordinal, so reordering the ThemeMode constants would
          // change which mode an existing stored value means.
          settings.setIntSetting("app_theme_mode", newMode.ordinal());
        }
      }
    }
  }

  /**
   * Bound to one AppTheme; it forwards every checked-state change to selectAccent together with
   * the outer fragment.
   */
  public final class CheckedChangeListener implements RadioButton.OnCheckedChangeListener {

    private final SettingsManager.AppTheme theme;

    public CheckedChangeListener(SettingsManager.AppTheme appTheme) {
        this.theme = appTheme;
    }

    @Override
    public void onCheckedChanged(RadioButton radio) {
        selectAccent(UserProfileFragment.this,
                radio,
                this.theme);
    }
  }

  /**
   * Holds the accent rule: only a checked button writes, and only when its theme differs from the
   * current one, storing the ordinal under app_theme. For example, checking purple while RED is
   * stored writes PURPLE's ordinal; checking it again while PURPLE is stored writes nothing.
   */
  public static final void selectAccent(UserProfileFragment fragment,
                                        RadioButton radio,
                                        SettingsManager.AppTheme newTheme) {
    if (radio.isChecked()) {
      SettingsViewModel vm = fragment.getViewModel();
      if (newTheme != vm.settingsManager.getAppTheme()) {
        SettingsManager settings = vm.settingsManager;
        settings.setIntSetting("app_theme", newTheme.ordinal());
      }
    }
  }

  /**
   * Reads the avatar from holder index 0, so it only returns a view after onCreateView has stored
   * one.
   */
  public final StylingImageView getAvatarIcon2() {
    return (StylingImageView) avatarIcon.getValue(
            this, delegatedProperties[0]);
  }

  /**
   * Each holder pairs with the delegatedProperties entry of the same name, and every getValue and
   * setValue call in this class passes that index alongside it.
   */
  public final AutoClearedValue avatarIcon = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue welcomeMessage = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue welcomeMessageSection
          = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue topSeparator = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue createProfileSection
          = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue promoBanner = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue promoBannerSpike = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue createProfileButton = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue userProfileDataSection =
          MiscUtils.autoClearedValue(this);

  public final AutoClearedValue lightMode = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue darkMode = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue autoMode = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue accentRed = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue accentShark = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue accentBlue = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue accentGreen = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue accentPurple = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue accentSlateGray = MiscUtils.autoClearedValue(this);

  public final AutoClearedValue appLayoutPhone =
          MiscUtils.autoClearedValue(this);

  public final AutoClearedValue appLayoutTablet =
          MiscUtils.autoClearedValue(this);

  public final AutoClearedValue browserSettings =
          MiscUtils.autoClearedValue(this);

  public final AutoClearedValue nightMode = MiscUtils.autoClearedValue(this);

  /**
   * The companion has no members and is built once with a null marker.
   */
  public static final UserProfileFragment.Companion Companion = new
          UserProfileFragment.Companion(null);

  /**
   * Resolution is deferred to the first getValue call; the loader receives this fragment as owner
   * and null qualifier and parameters. kotlin.LazyKt.lazy with only an initializer is
   * synchronized, so concurrent first calls still run the loader once.
   */
  public final Lazy viewModel =
          kotlin.LazyKt.lazy(new UserProfileViewModelLoader(this,
          (ViewModelQualifier) null, (Function0) null));

  /**
   * All view model access in this class goes through here, so the lazy initializer runs on the
   * first call, normally from onCreate.
   */
  public final SettingsViewModel getViewModel() {
    return (SettingsViewModel) viewModel.getValue();
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
