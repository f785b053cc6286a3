/*
 * Gathers in one class the int arrays and indexes that custom views use to read their XML
 * attributes. Each array field is a styleable set from the generated R class, and each int field
 * is a position within one of those arrays. A view obtains a typed array with one of these sets
 * and reads values at the index constants. The framework View set is the only array written out by
 * hand from platform attribute ids. Its positions are therefore fixed by the order written below,
 * while every other position follows whatever R generates.
 */
package unnamed;

import com.opera.mini.pro.R;

/**
 * The styleable attribute sets of the app's custom views (res/values/p04_attrs.xml). The views read
 * them by fixed index, so the attribute ids are fixed in p04_public.xml to keep each array in the
 * order the code reads it.
 */
public final class StyleableAttrs {

    /**
     * Each array field below refers to the same array object as its R.styleable counterpart, not a
     * copy, so writing an element through either name changes what both see. Each field name
     * matches its styleable name except where a note says otherwise.
     */
    public static final int[] AdblockButton = R.styleable.AdblockButton;
    public static final int[] ArrowView = R.styleable.ArrowView;
    public static final int[] AsyncImageView = R.styleable.AsyncImageView;
    public static final int[] AsyncRoundedSquareImageView = R.styleable.AsyncRoundedSquareImageView;
    public static final int[] BottomSheet = R.styleable.BottomSheet;
    /** ShadowCardView (named apart from the library styleable of the same name). */
    public static final int[] CardView = R.styleable.ShadowCardView;
    public static final int[] Checkbox = R.styleable.Checkbox;
    public static final int[] CircularSeekBar = R.styleable.CircularSeekBar;
    public static final int[] DataHistoryView = R.styleable.DataHistoryView;
    public static final int[] DataSavingsItem = R.styleable.DataSavingsItem;
    public static final int[] DialogContainer = R.styleable.DialogContainer;
    public static final int[] DirectionalText = R.styleable.DirectionalText;
    public static final int[] DropDownMenu = R.styleable.DropDownMenu;
    public static final int[] EditTextSettingView = R.styleable.EditTextSettingView;
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    public static final int[] GaugeView = R.styleable.GaugeView;
    public static final int[] GlyphTextOverlayButton = R.styleable.GlyphTextOverlayButton;
    public static final int[] LayoutDirection = R.styleable.LayoutDirection;
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    public static final int[] NewsCategoriesSelectView = R.styleable.NewsCategoriesSelectView;
    public static final int[] NewsFeedCategoryItemHeaderContainer = R.styleable.NewsFeedCategoryItemHeaderContainer;
    public static final int[] OperaDialogTitle = R.styleable.OperaDialogTitle;
    public static final int[] OperaTheme = R.styleable.OperaTheme;
    public static final int[] PercentWidthContainer = R.styleable.PercentWidthContainer;
    public static final int[] PermissionInfoView = R.styleable.PermissionInfoView;
    public static final int[] Popup_LayoutParams = R.styleable.Popup_LayoutParams;
    public static final int[] Private = R.styleable.Private;
    public static final int[] ProgressBar = R.styleable.ProgressBar;
    public static final int[] ProgressCircle = R.styleable.ProgressCircle;
    public static final int[] PullSpinner = R.styleable.PullSpinner;
    public static final int[] RadioButton = R.styleable.RadioButton;
    public static final int[] RestrainImageView = R.styleable.RestrainImageView;
    public static final int[] RoundCornerView = R.styleable.RoundCornerView;
    public static final int[] RoundedCornerImageView = R.styleable.RoundedCornerImageView;
    public static final int[] RoundedCornersImageView = R.styleable.RoundedCornersImageView;
    public static final int[] RoundedFrameLayout = R.styleable.RoundedFrameLayout;
    public static final int[] SeekBar = R.styleable.SeekBar;
    public static final int[] SettingsStatusButton = R.styleable.SettingsStatusButton;
    public static final int[] SimpleWebviewWrapper = R.styleable.SimpleWebviewWrapper;
    public static final int[] SpacingPagerTabStrip = R.styleable.SpacingPagerTabStrip;
    /** DrawableSpinner (named apart from the library styleable of the same name). */
    public static final int[] Spinner = R.styleable.DrawableSpinner;
    public static final int[] StatefulRecyclerView = R.styleable.StatefulRecyclerView;
    public static final int[] StepIndicatorView = R.styleable.StepIndicatorView;
    public static final int[] StylingEditText = R.styleable.StylingEditText;
    public static final int[] StylingImageView = R.styleable.StylingImageView;
    public static final int[] StylingImageViewPrivate = R.styleable.StylingImageViewPrivate;
    public static final int[] StylingTextView = R.styleable.StylingTextView;
    public static final int[] TermsAndConditionsView = R.styleable.TermsAndConditionsView;
    public static final int[] TextDirectionEditText = R.styleable.TextDirectionEditText;
    public static final int[] ThemeAccentSelectionRadioButton = R.styleable.ThemeAccentSelectionRadioButton;
    public static final int[] ThemeModeSelector = R.styleable.ThemeModeSelector;
    public static final int[] TickView = R.styleable.TickView;
    public static final int[] UserProfileViewItem = R.styleable.UserProfileViewItem;
    public static final int[] VideoView = R.styleable.VideoView;
    public static final int[] WaveView = R.styleable.WaveView;

    /**
     * Index constants are positions inside the matching array, not attribute ids.
     * RestrainImageView_restrainRate applies to a typed array obtained with the RestrainImageView
     * set; used with another set, it reads whatever attribute sits at that position there.
     */
    public static final int RestrainImageView_restrainRate = R.styleable.RestrainImageView_restrainRate;
    /**
     * This constant and the next one pair with the RoundedCornerImageView array, not with the
     * similarly named RoundedCornersImageView or RoundedFrameLayout sets.
     */
    public static final int RoundedCornerImageView_isRound = R.styleable.RoundedCornerImageView_isRound;
    /**
     * The constant is named cornerRadius but holds the index R assigns to imageCornerRadius, so a
     * view reading this position of the RoundedCornerImageView set gets that attribute; renaming
     * either side must keep this mapping.
     */
    public static final int RoundedCornerImageView_cornerRadius = R.styleable.RoundedCornerImageView_imageCornerRadius;

    /** The library's snackbar attributes; index 0 is android:maxWidth. */
    public static final int[] SnackbarLayout = R.styleable.SnackbarLayout;

    /** The library's text input layout attributes. */
    public static final int[] TextInputLayout = R.styleable.TextInputLayout;
    /**
     * These four indexes address the TextInputLayout array above. That array's order comes from
     * the library's resources, and the constants stay in step with it because they are read from R
     * rather than written as numbers.
     */
    public static final int TextInputLayout_boxBackgroundColor = R.styleable.TextInputLayout_boxBackgroundColor;
    public static final int TextInputLayout_boxStrokeColor = R.styleable.TextInputLayout_boxStrokeColor;
    public static final int TextInputLayout_hintTextColor = R.styleable.TextInputLayout_hintTextColor;
    public static final int TextInputLayout_prefixTextColor = R.styleable.TextInputLayout_prefixTextColor;

    /**
     * The framework's View attributes as the code reads them: index 43 is scrollbarFadeDuration and
     * 44 scrollbarDefaultDelayBeforeFade (the set before foreground joined View). Sorted by id.
     */
    public static final int[] View = {
        android.R.attr.theme, android.R.attr.scrollbarSize, android.R.attr.scrollbarThumbHorizontal,
        android.R.attr.scrollbarThumbVertical, android.R.attr.scrollbarTrackHorizontal, android.R.attr.scrollbarTrackVertical,
        android.R.attr.scrollbarAlwaysDrawHorizontalTrack, android.R.attr.scrollbarAlwaysDrawVerticalTrack, android.R.attr.scrollbarStyle,
        android.R.attr.id, android.R.attr.tag, android.R.attr.scrollX,
        android.R.attr.scrollY, android.R.attr.background, android.R.attr.padding,
        android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
        android.R.attr.paddingBottom, android.R.attr.focusable, android.R.attr.focusableInTouchMode,
        android.R.attr.visibility, android.R.attr.fitsSystemWindows, android.R.attr.scrollbars,
        android.R.attr.fadingEdge, android.R.attr.fadingEdgeLength, android.R.attr.nextFocusLeft,
        android.R.attr.nextFocusRight, android.R.attr.nextFocusUp, android.R.attr.nextFocusDown,
        android.R.attr.clickable, android.R.attr.longClickable, android.R.attr.saveEnabled,
        android.R.attr.drawingCacheQuality, android.R.attr.duplicateParentState, android.R.attr.minWidth,
        android.R.attr.minHeight, android.R.attr.soundEffectsEnabled, android.R.attr.keepScreenOn,
        android.R.attr.isScrollContainer, android.R.attr.hapticFeedbackEnabled, android.R.attr.onClick,
        android.R.attr.contentDescription, android.R.attr.scrollbarFadeDuration, android.R.attr.scrollbarDefaultDelayBeforeFade
    };

    /**
     * The private constructor keeps the class from being instantiated; every member is static and
     * is read through the class name.
     */
    private StyleableAttrs() {
    }
}
