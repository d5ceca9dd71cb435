/*
 * Re-exposes, under this package, the styleable `int[]` arrays and `int` values held in the
 * imported `com.vivo.playersdk.R.styleable`. There is one public static final field per source
 * field, and each takes the field of the identical name. All fields are filled during this class's
 * static initialization, and no initializer reads another field of this class, so the order of the
 * declarations has no effect on any value. The `int[]` fields point at the same array objects as
 * the source, while each `int` field holds its own copy of the source value.
 */
package com.vivo.mediacache;

import com.vivo.playersdk.R;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * no state; all data lives in the static fields. Because the class is final, these fields cannot
 * be hidden or extended by a subclass.
 */
public final class R$styleable
{
  /**
   * `final` stops this reference from being reassigned but does not freeze the array's contents. A
   * store into an element through this field is seen through `R.styleable.ActionBar` as well,
   * since both names refer to one array object and nothing here copies it.
   */
  public static final int[] ActionBar = R.styleable.ActionBar;
  /**
   * This `ActionBarLayout` value is declared before its `ActionBarLayout` array and right after
   * the unrelated `ActionBar` array. That placement is harmless because no initializer in this
   * class depends on another one.
   */
  public static final int ActionBarLayout_android_layout_gravity = R.styleable.ActionBarLayout_android_layout_gravity;
  public static final int[] ActionBarLayout = R.styleable.ActionBarLayout;
  /**
   * Each `ActionBar_` value is read from the source once, during this class's initialization. Code
   * that uses this field therefore sees the value as it stood at that moment, never a later one.
   */
  public static final int ActionBar_background = R.styleable.ActionBar_background;
  public static final int ActionBar_backgroundSplit = R.styleable.ActionBar_backgroundSplit;
  public static final int ActionBar_backgroundStacked = R.styleable.ActionBar_backgroundStacked;
  public static final int ActionBar_contentInsetEnd = R.styleable.ActionBar_contentInsetEnd;
  public static final int ActionBar_contentInsetEndWithActions = R.styleable.ActionBar_contentInsetEndWithActions;
  public static final int ActionBar_contentInsetLeft = R.styleable.ActionBar_contentInsetLeft;
  public static final int ActionBar_contentInsetRight = R.styleable.ActionBar_contentInsetRight;
  public static final int ActionBar_contentInsetStart = R.styleable.ActionBar_contentInsetStart;
  public static final int ActionBar_contentInsetStartWithNavigation = R.styleable.ActionBar_contentInsetStartWithNavigation;
  public static final int ActionBar_customNavigationLayout = R.styleable.ActionBar_customNavigationLayout;
  public static final int ActionBar_displayOptions = R.styleable.ActionBar_displayOptions;
  public static final int ActionBar_divider = R.styleable.ActionBar_divider;
  public static final int ActionBar_elevation = R.styleable.ActionBar_elevation;
  public static final int ActionBar_height = R.styleable.ActionBar_height;
  public static final int ActionBar_hideOnContentScroll = R.styleable.ActionBar_hideOnContentScroll;
  public static final int ActionBar_homeAsUpIndicator = R.styleable.ActionBar_homeAsUpIndicator;
  public static final int ActionBar_homeLayout = R.styleable.ActionBar_homeLayout;
  public static final int ActionBar_icon = R.styleable.ActionBar_icon;
  public static final int ActionBar_indeterminateProgressStyle = R.styleable.ActionBar_indeterminateProgressStyle;
  public static final int ActionBar_itemPadding = R.styleable.ActionBar_itemPadding;
  public static final int ActionBar_logo = R.styleable.ActionBar_logo;
  public static final int ActionBar_navigationMode = R.styleable.ActionBar_navigationMode;
  public static final int ActionBar_popupTheme = R.styleable.ActionBar_popupTheme;
  public static final int ActionBar_progressBarPadding = R.styleable.ActionBar_progressBarPadding;
  public static final int ActionBar_progressBarStyle = R.styleable.ActionBar_progressBarStyle;
  public static final int ActionBar_subtitle = R.styleable.ActionBar_subtitle;
  public static final int ActionBar_subtitleTextStyle = R.styleable.ActionBar_subtitleTextStyle;
  public static final int ActionBar_title = R.styleable.ActionBar_title;
  public static final int ActionBar_titleTextStyle = R.styleable.ActionBar_titleTextStyle;
  /**
   * The `ActionMenuItemView` value again comes before its array. Keep each name exactly equal to
   * the source field it reads, since every line follows the pattern `Name = R.styleable.Name`.
   */
  public static final int ActionMenuItemView_android_minWidth = R.styleable.ActionMenuItemView_android_minWidth;
  public static final int[] ActionMenuItemView = R.styleable.ActionMenuItemView;
  /**
   * The six `ActionMode_` values are listed ahead of the `ActionMode` array they are named after.
   * They, like every other field here, are independent reads, so moving or sorting these lines
   * changes nothing at runtime.
   */
  public static final int ActionMode_background = R.styleable.ActionMode_background;
  public static final int ActionMode_backgroundSplit = R.styleable.ActionMode_backgroundSplit;
  public static final int ActionMode_closeItemLayout = R.styleable.ActionMode_closeItemLayout;
  public static final int ActionMode_height = R.styleable.ActionMode_height;
  public static final int ActionMode_subtitleTextStyle = R.styleable.ActionMode_subtitleTextStyle;
  public static final int ActionMode_titleTextStyle = R.styleable.ActionMode_titleTextStyle;
  public static final int[] ActionMode = R.styleable.ActionMode;
  /**
   * Adding an attribute to the `ActivityChooserView` group in the source does not add it here.
   * Each field exists only because a line names it, so a new source field needs its own matching
   * line.
   */
  public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = R.styleable.ActivityChooserView_expandActivityOverflowButtonDrawable;
  public static final int ActivityChooserView_initialActivityCount = R.styleable.ActivityChooserView_initialActivityCount;
  public static final int[] ActivityChooserView = R.styleable.ActivityChooserView;
  /**
   * Removing one of these `AlertDialog_` lines affects only code that reads this class; the source
   * field keeps existing and can still be read directly.
   */
  public static final int AlertDialog_android_layout = R.styleable.AlertDialog_android_layout;
  public static final int AlertDialog_buttonIconDimen = R.styleable.AlertDialog_buttonIconDimen;
  public static final int AlertDialog_buttonPanelSideLayout = R.styleable.AlertDialog_buttonPanelSideLayout;
  public static final int AlertDialog_listItemLayout = R.styleable.AlertDialog_listItemLayout;
  public static final int AlertDialog_listLayout = R.styleable.AlertDialog_listLayout;
  public static final int AlertDialog_multiChoiceItemLayout = R.styleable.AlertDialog_multiChoiceItemLayout;
  public static final int AlertDialog_showTitle = R.styleable.AlertDialog_showTitle;
  public static final int AlertDialog_singleChoiceItemLayout = R.styleable.AlertDialog_singleChoiceItemLayout;
  public static final int[] AlertDialog = R.styleable.AlertDialog;
  /**
   * The `AnimatedStateListDrawableCompat`, `AnimatedStateListDrawableItem` and
   * `AnimatedStateListDrawableTransition` groups share the prefix `AnimatedStateListDrawable`. The
   * part after that prefix is what separates them, so a copied name must keep that part exact.
   */
  public static final int AnimatedStateListDrawableCompat_android_constantSize = R.styleable.AnimatedStateListDrawableCompat_android_constantSize;
  public static final int AnimatedStateListDrawableCompat_android_dither = R.styleable.AnimatedStateListDrawableCompat_android_dither;
  public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = R.styleable.AnimatedStateListDrawableCompat_android_enterFadeDuration;
  public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = R.styleable.AnimatedStateListDrawableCompat_android_exitFadeDuration;
  public static final int AnimatedStateListDrawableCompat_android_variablePadding = R.styleable.AnimatedStateListDrawableCompat_android_variablePadding;
  public static final int AnimatedStateListDrawableCompat_android_visible = R.styleable.AnimatedStateListDrawableCompat_android_visible;
  public static final int[] AnimatedStateListDrawableCompat = R.styleable.AnimatedStateListDrawableCompat;
  /**
   * The `Item` group reuses the attribute name `android_id`, which also appears under `MenuGroup`,
   * `MenuItem` and `ViewStubCompat`. Each is a separate field reading its own same-named source
   * field, not a shared value.
   */
  public static final int AnimatedStateListDrawableItem_android_drawable = R.styleable.AnimatedStateListDrawableItem_android_drawable;
  public static final int AnimatedStateListDrawableItem_android_id = R.styleable.AnimatedStateListDrawableItem_android_id;
  public static final int[] AnimatedStateListDrawableItem = R.styleable.AnimatedStateListDrawableItem;
  /**
   * The `drawable` attribute appears under both the `Transition` and `Item` prefixes. The two
   * lines read different source fields and are not interchangeable.
   */
  public static final int AnimatedStateListDrawableTransition_android_drawable = R.styleable.AnimatedStateListDrawableTransition_android_drawable;
  public static final int AnimatedStateListDrawableTransition_android_fromId = R.styleable.AnimatedStateListDrawableTransition_android_fromId;
  public static final int AnimatedStateListDrawableTransition_android_reversible = R.styleable.AnimatedStateListDrawableTransition_android_reversible;
  public static final int AnimatedStateListDrawableTransition_android_toId = R.styleable.AnimatedStateListDrawableTransition_android_toId;
  public static final int[] AnimatedStateListDrawableTransition = R.styleable.AnimatedStateListDrawableTransition;
  /**
   * Both `AppCompatImageView_android_src` and `AppCompatImageView_srcCompat` are present. They
   * read two distinct source fields, so replacing one name with the other changes which value
   * callers get.
   */
  public static final int AppCompatImageView_android_src = R.styleable.AppCompatImageView_android_src;
  public static final int AppCompatImageView_srcCompat = R.styleable.AppCompatImageView_srcCompat;
  public static final int AppCompatImageView_tint = R.styleable.AppCompatImageView_tint;
  public static final int AppCompatImageView_tintMode = R.styleable.AppCompatImageView_tintMode;
  public static final int[] AppCompatImageView = R.styleable.AppCompatImageView;
  /**
   * The `AppCompatSeekBar` array is the last line of its group, after its four values, matching
   * the pattern used for most groups in this class.
   */
  public static final int AppCompatSeekBar_android_thumb = R.styleable.AppCompatSeekBar_android_thumb;
  public static final int AppCompatSeekBar_tickMark = R.styleable.AppCompatSeekBar_tickMark;
  public static final int AppCompatSeekBar_tickMarkTint = R.styleable.AppCompatSeekBar_tickMarkTint;
  public static final int AppCompatSeekBar_tickMarkTintMode = R.styleable.AppCompatSeekBar_tickMarkTintMode;
  public static final int[] AppCompatSeekBar = R.styleable.AppCompatSeekBar;
  /**
   * The `AppCompatTextHelper` and `AppCompatTextView` groups both carry `android_textAppearance`.
   * The field names differ by prefix, and each reads its own source field.
   */
  public static final int AppCompatTextHelper_android_drawableBottom = R.styleable.AppCompatTextHelper_android_drawableBottom;
  public static final int AppCompatTextHelper_android_drawableEnd = R.styleable.AppCompatTextHelper_android_drawableEnd;
  public static final int AppCompatTextHelper_android_drawableLeft = R.styleable.AppCompatTextHelper_android_drawableLeft;
  public static final int AppCompatTextHelper_android_drawableRight = R.styleable.AppCompatTextHelper_android_drawableRight;
  public static final int AppCompatTextHelper_android_drawableStart = R.styleable.AppCompatTextHelper_android_drawableStart;
  public static final int AppCompatTextHelper_android_drawableTop = R.styleable.AppCompatTextHelper_android_drawableTop;
  public static final int AppCompatTextHelper_android_textAppearance = R.styleable.AppCompatTextHelper_android_textAppearance;
  public static final int[] AppCompatTextHelper = R.styleable.AppCompatTextHelper;
  public static final int AppCompatTextView_android_textAppearance = R.styleable.AppCompatTextView_android_textAppearance;
  /**
   * These auto-size, line-height and font entries belong to the `AppCompatTextView` prefix only.
   * `fontFamily` also appears under `TextAppearance`, as a separate field.
   */
  public static final int AppCompatTextView_autoSizeMaxTextSize = R.styleable.AppCompatTextView_autoSizeMaxTextSize;
  public static final int AppCompatTextView_autoSizeMinTextSize = R.styleable.AppCompatTextView_autoSizeMinTextSize;
  public static final int AppCompatTextView_autoSizePresetSizes = R.styleable.AppCompatTextView_autoSizePresetSizes;
  public static final int AppCompatTextView_autoSizeStepGranularity = R.styleable.AppCompatTextView_autoSizeStepGranularity;
  public static final int AppCompatTextView_autoSizeTextType = R.styleable.AppCompatTextView_autoSizeTextType;
  public static final int AppCompatTextView_firstBaselineToTopHeight = R.styleable.AppCompatTextView_firstBaselineToTopHeight;
  public static final int AppCompatTextView_fontFamily = R.styleable.AppCompatTextView_fontFamily;
  public static final int AppCompatTextView_lastBaselineToBottomHeight = R.styleable.AppCompatTextView_lastBaselineToBottomHeight;
  public static final int AppCompatTextView_lineHeight = R.styleable.AppCompatTextView_lineHeight;
  public static final int AppCompatTextView_textAllCaps = R.styleable.AppCompatTextView_textAllCaps;
  public static final int[] AppCompatTextView = R.styleable.AppCompatTextView;
  /**
   * `AppCompatTheme` is the largest group, with its array declared after all its values. Like
   * every group, its values are simple copies, and the count of `AppCompatTheme_` lines here is
   * fixed by the lines written, not taken from the source.
   */
  public static final int AppCompatTheme_actionBarDivider = R.styleable.AppCompatTheme_actionBarDivider;
  public static final int AppCompatTheme_actionBarItemBackground = R.styleable.AppCompatTheme_actionBarItemBackground;
  public static final int AppCompatTheme_actionBarPopupTheme = R.styleable.AppCompatTheme_actionBarPopupTheme;
  public static final int AppCompatTheme_actionBarSize = R.styleable.AppCompatTheme_actionBarSize;
  public static final int AppCompatTheme_actionBarSplitStyle = R.styleable.AppCompatTheme_actionBarSplitStyle;
  public static final int AppCompatTheme_actionBarStyle = R.styleable.AppCompatTheme_actionBarStyle;
  public static final int AppCompatTheme_actionBarTabBarStyle = R.styleable.AppCompatTheme_actionBarTabBarStyle;
  public static final int AppCompatTheme_actionBarTabStyle = R.styleable.AppCompatTheme_actionBarTabStyle;
  public static final int AppCompatTheme_actionBarTabTextStyle = R.styleable.AppCompatTheme_actionBarTabTextStyle;
  public static final int AppCompatTheme_actionBarTheme = R.styleable.AppCompatTheme_actionBarTheme;
  public static final int AppCompatTheme_actionBarWidgetTheme = R.styleable.AppCompatTheme_actionBarWidgetTheme;
  public static final int AppCompatTheme_actionButtonStyle = R.styleable.AppCompatTheme_actionButtonStyle;
  public static final int AppCompatTheme_actionDropDownStyle = R.styleable.AppCompatTheme_actionDropDownStyle;
  public static final int AppCompatTheme_actionMenuTextAppearance = R.styleable.AppCompatTheme_actionMenuTextAppearance;
  public static final int AppCompatTheme_actionMenuTextColor = R.styleable.AppCompatTheme_actionMenuTextColor;
  public static final int AppCompatTheme_actionModeBackground = R.styleable.AppCompatTheme_actionModeBackground;
  public static final int AppCompatTheme_actionModeCloseButtonStyle = R.styleable.AppCompatTheme_actionModeCloseButtonStyle;
  public static final int AppCompatTheme_actionModeCloseDrawable = R.styleable.AppCompatTheme_actionModeCloseDrawable;
  public static final int AppCompatTheme_actionModeCopyDrawable = R.styleable.AppCompatTheme_actionModeCopyDrawable;
  public static final int AppCompatTheme_actionModeCutDrawable = R.styleable.AppCompatTheme_actionModeCutDrawable;
  public static final int AppCompatTheme_actionModeFindDrawable = R.styleable.AppCompatTheme_actionModeFindDrawable;
  public static final int AppCompatTheme_actionModePasteDrawable = R.styleable.AppCompatTheme_actionModePasteDrawable;
  public static final int AppCompatTheme_actionModePopupWindowStyle = R.styleable.AppCompatTheme_actionModePopupWindowStyle;
  public static final int AppCompatTheme_actionModeSelectAllDrawable = R.styleable.AppCompatTheme_actionModeSelectAllDrawable;
  public static final int AppCompatTheme_actionModeShareDrawable = R.styleable.AppCompatTheme_actionModeShareDrawable;
  public static final int AppCompatTheme_actionModeSplitBackground = R.styleable.AppCompatTheme_actionModeSplitBackground;
  public static final int AppCompatTheme_actionModeStyle = R.styleable.AppCompatTheme_actionModeStyle;
  public static final int AppCompatTheme_actionModeWebSearchDrawable = R.styleable.AppCompatTheme_actionModeWebSearchDrawable;
  public static final int AppCompatTheme_actionOverflowButtonStyle = R.styleable.AppCompatTheme_actionOverflowButtonStyle;
  public static final int AppCompatTheme_actionOverflowMenuStyle = R.styleable.AppCompatTheme_actionOverflowMenuStyle;
  public static final int AppCompatTheme_activityChooserViewStyle = R.styleable.AppCompatTheme_activityChooserViewStyle;
  public static final int AppCompatTheme_alertDialogButtonGroupStyle = R.styleable.AppCompatTheme_alertDialogButtonGroupStyle;
  public static final int AppCompatTheme_alertDialogCenterButtons = R.styleable.AppCompatTheme_alertDialogCenterButtons;
  public static final int AppCompatTheme_alertDialogStyle = R.styleable.AppCompatTheme_alertDialogStyle;
  public static final int AppCompatTheme_alertDialogTheme = R.styleable.AppCompatTheme_alertDialogTheme;
  /**
   * The two `android_` entries sit in alphabetical order among the other `AppCompatTheme_` names.
   * Position within the group has no effect, since no value is computed from its place in this
   * file.
   */
  public static final int AppCompatTheme_android_windowAnimationStyle = R.styleable.AppCompatTheme_android_windowAnimationStyle;
  public static final int AppCompatTheme_android_windowIsFloating = R.styleable.AppCompatTheme_android_windowIsFloating;
  public static final int AppCompatTheme_autoCompleteTextViewStyle = R.styleable.AppCompatTheme_autoCompleteTextViewStyle;
  public static final int AppCompatTheme_borderlessButtonStyle = R.styleable.AppCompatTheme_borderlessButtonStyle;
  public static final int AppCompatTheme_buttonBarButtonStyle = R.styleable.AppCompatTheme_buttonBarButtonStyle;
  public static final int AppCompatTheme_buttonBarNegativeButtonStyle = R.styleable.AppCompatTheme_buttonBarNegativeButtonStyle;
  public static final int AppCompatTheme_buttonBarNeutralButtonStyle = R.styleable.AppCompatTheme_buttonBarNeutralButtonStyle;
  public static final int AppCompatTheme_buttonBarPositiveButtonStyle = R.styleable.AppCompatTheme_buttonBarPositiveButtonStyle;
  public static final int AppCompatTheme_buttonBarStyle = R.styleable.AppCompatTheme_buttonBarStyle;
  public static final int AppCompatTheme_buttonStyle = R.styleable.AppCompatTheme_buttonStyle;
  public static final int AppCompatTheme_buttonStyleSmall = R.styleable.AppCompatTheme_buttonStyleSmall;
  public static final int AppCompatTheme_checkboxStyle = R.styleable.AppCompatTheme_checkboxStyle;
  public static final int AppCompatTheme_checkedTextViewStyle = R.styleable.AppCompatTheme_checkedTextViewStyle;
  /**
   * The `colorX` entries under `AppCompatTheme` are `int` fields like the rest. Their names say
   * nothing this class checks, and their values are whatever the same-named source fields hold.
   */
  public static final int AppCompatTheme_colorAccent = R.styleable.AppCompatTheme_colorAccent;
  public static final int AppCompatTheme_colorBackgroundFloating = R.styleable.AppCompatTheme_colorBackgroundFloating;
  public static final int AppCompatTheme_colorButtonNormal = R.styleable.AppCompatTheme_colorButtonNormal;
  public static final int AppCompatTheme_colorControlActivated = R.styleable.AppCompatTheme_colorControlActivated;
  public static final int AppCompatTheme_colorControlHighlight = R.styleable.AppCompatTheme_colorControlHighlight;
  public static final int AppCompatTheme_colorControlNormal = R.styleable.AppCompatTheme_colorControlNormal;
  public static final int AppCompatTheme_colorError = R.styleable.AppCompatTheme_colorError;
  public static final int AppCompatTheme_colorPrimary = R.styleable.AppCompatTheme_colorPrimary;
  public static final int AppCompatTheme_colorPrimaryDark = R.styleable.AppCompatTheme_colorPrimaryDark;
  public static final int AppCompatTheme_colorSwitchThumbNormal = R.styleable.AppCompatTheme_colorSwitchThumbNormal;
  public static final int AppCompatTheme_controlBackground = R.styleable.AppCompatTheme_controlBackground;
  public static final int AppCompatTheme_dialogCornerRadius = R.styleable.AppCompatTheme_dialogCornerRadius;
  public static final int AppCompatTheme_dialogPreferredPadding = R.styleable.AppCompatTheme_dialogPreferredPadding;
  public static final int AppCompatTheme_dialogTheme = R.styleable.AppCompatTheme_dialogTheme;
  public static final int AppCompatTheme_dividerHorizontal = R.styleable.AppCompatTheme_dividerHorizontal;
  public static final int AppCompatTheme_dividerVertical = R.styleable.AppCompatTheme_dividerVertical;
  public static final int AppCompatTheme_dropDownListViewStyle = R.styleable.AppCompatTheme_dropDownListViewStyle;
  public static final int AppCompatTheme_dropdownListPreferredItemHeight = R.styleable.AppCompatTheme_dropdownListPreferredItemHeight;
  public static final int AppCompatTheme_editTextBackground = R.styleable.AppCompatTheme_editTextBackground;
  public static final int AppCompatTheme_editTextColor = R.styleable.AppCompatTheme_editTextColor;
  public static final int AppCompatTheme_editTextStyle = R.styleable.AppCompatTheme_editTextStyle;
  public static final int AppCompatTheme_homeAsUpIndicator = R.styleable.AppCompatTheme_homeAsUpIndicator;
  public static final int AppCompatTheme_imageButtonStyle = R.styleable.AppCompatTheme_imageButtonStyle;
  public static final int AppCompatTheme_listChoiceBackgroundIndicator = R.styleable.AppCompatTheme_listChoiceBackgroundIndicator;
  public static final int AppCompatTheme_listDividerAlertDialog = R.styleable.AppCompatTheme_listDividerAlertDialog;
  public static final int AppCompatTheme_listMenuViewStyle = R.styleable.AppCompatTheme_listMenuViewStyle;
  public static final int AppCompatTheme_listPopupWindowStyle = R.styleable.AppCompatTheme_listPopupWindowStyle;
  public static final int AppCompatTheme_listPreferredItemHeight = R.styleable.AppCompatTheme_listPreferredItemHeight;
  public static final int AppCompatTheme_listPreferredItemHeightLarge = R.styleable.AppCompatTheme_listPreferredItemHeightLarge;
  public static final int AppCompatTheme_listPreferredItemHeightSmall = R.styleable.AppCompatTheme_listPreferredItemHeightSmall;
  public static final int AppCompatTheme_listPreferredItemPaddingLeft = R.styleable.AppCompatTheme_listPreferredItemPaddingLeft;
  public static final int AppCompatTheme_listPreferredItemPaddingRight = R.styleable.AppCompatTheme_listPreferredItemPaddingRight;
  public static final int AppCompatTheme_panelBackground = R.styleable.AppCompatTheme_panelBackground;
  public static final int AppCompatTheme_panelMenuListTheme = R.styleable.AppCompatTheme_panelMenuListTheme;
  public static final int AppCompatTheme_panelMenuListWidth = R.styleable.AppCompatTheme_panelMenuListWidth;
  public static final int AppCompatTheme_popupMenuStyle = R.styleable.AppCompatTheme_popupMenuStyle;
  public static final int AppCompatTheme_popupWindowStyle = R.styleable.AppCompatTheme_popupWindowStyle;
  public static final int AppCompatTheme_radioButtonStyle = R.styleable.AppCompatTheme_radioButtonStyle;
  public static final int AppCompatTheme_ratingBarStyle = R.styleable.AppCompatTheme_ratingBarStyle;
  public static final int AppCompatTheme_ratingBarStyleIndicator = R.styleable.AppCompatTheme_ratingBarStyleIndicator;
  public static final int AppCompatTheme_ratingBarStyleSmall = R.styleable.AppCompatTheme_ratingBarStyleSmall;
  public static final int AppCompatTheme_searchViewStyle = R.styleable.AppCompatTheme_searchViewStyle;
  public static final int AppCompatTheme_seekBarStyle = R.styleable.AppCompatTheme_seekBarStyle;
  /**
   * Both `selectableItemBackground` and `selectableItemBackgroundBorderless` are separate
   * `AppCompatTheme_` fields; a name that is a prefix of another is still its own field.
   */
  public static final int AppCompatTheme_selectableItemBackground = R.styleable.AppCompatTheme_selectableItemBackground;
  public static final int AppCompatTheme_selectableItemBackgroundBorderless = R.styleable.AppCompatTheme_selectableItemBackgroundBorderless;
  public static final int AppCompatTheme_spinnerDropDownItemStyle = R.styleable.AppCompatTheme_spinnerDropDownItemStyle;
  public static final int AppCompatTheme_spinnerStyle = R.styleable.AppCompatTheme_spinnerStyle;
  public static final int AppCompatTheme_switchStyle = R.styleable.AppCompatTheme_switchStyle;
  public static final int AppCompatTheme_textAppearanceLargePopupMenu = R.styleable.AppCompatTheme_textAppearanceLargePopupMenu;
  public static final int AppCompatTheme_textAppearanceListItem = R.styleable.AppCompatTheme_textAppearanceListItem;
  public static final int AppCompatTheme_textAppearanceListItemSecondary = R.styleable.AppCompatTheme_textAppearanceListItemSecondary;
  public static final int AppCompatTheme_textAppearanceListItemSmall = R.styleable.AppCompatTheme_textAppearanceListItemSmall;
  public static final int AppCompatTheme_textAppearancePopupMenuHeader = R.styleable.AppCompatTheme_textAppearancePopupMenuHeader;
  public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = R.styleable.AppCompatTheme_textAppearanceSearchResultSubtitle;
  public static final int AppCompatTheme_textAppearanceSearchResultTitle = R.styleable.AppCompatTheme_textAppearanceSearchResultTitle;
  public static final int AppCompatTheme_textAppearanceSmallPopupMenu = R.styleable.AppCompatTheme_textAppearanceSmallPopupMenu;
  public static final int AppCompatTheme_textColorAlertDialogListItem = R.styleable.AppCompatTheme_textColorAlertDialogListItem;
  public static final int AppCompatTheme_textColorSearchUrl = R.styleable.AppCompatTheme_textColorSearchUrl;
  public static final int AppCompatTheme_toolbarNavigationButtonStyle = R.styleable.AppCompatTheme_toolbarNavigationButtonStyle;
  public static final int AppCompatTheme_toolbarStyle = R.styleable.AppCompatTheme_toolbarStyle;
  public static final int AppCompatTheme_tooltipForegroundColor = R.styleable.AppCompatTheme_tooltipForegroundColor;
  public static final int AppCompatTheme_tooltipFrameBackground = R.styleable.AppCompatTheme_tooltipFrameBackground;
  /**
   * `viewInflaterClass` is stored as an `int` like every other non-array field here. The class
   * holds no strings or class objects, only `int` and `int[]` values.
   */
  public static final int AppCompatTheme_viewInflaterClass = R.styleable.AppCompatTheme_viewInflaterClass;
  public static final int AppCompatTheme_windowActionBar = R.styleable.AppCompatTheme_windowActionBar;
  public static final int AppCompatTheme_windowActionBarOverlay = R.styleable.AppCompatTheme_windowActionBarOverlay;
  public static final int AppCompatTheme_windowActionModeOverlay = R.styleable.AppCompatTheme_windowActionModeOverlay;
  public static final int AppCompatTheme_windowFixedHeightMajor = R.styleable.AppCompatTheme_windowFixedHeightMajor;
  public static final int AppCompatTheme_windowFixedHeightMinor = R.styleable.AppCompatTheme_windowFixedHeightMinor;
  public static final int AppCompatTheme_windowFixedWidthMajor = R.styleable.AppCompatTheme_windowFixedWidthMajor;
  public static final int AppCompatTheme_windowFixedWidthMinor = R.styleable.AppCompatTheme_windowFixedWidthMinor;
  public static final int AppCompatTheme_windowMinWidthMajor = R.styleable.AppCompatTheme_windowMinWidthMajor;
  public static final int AppCompatTheme_windowMinWidthMinor = R.styleable.AppCompatTheme_windowMinWidthMinor;
  public static final int AppCompatTheme_windowNoTitle = R.styleable.AppCompatTheme_windowNoTitle;
  /**
   * This `AppCompatTheme` array is shared with the source by reference, as with every `int[]`
   * field here. Sorting or filling it through this name would also alter what the source name
   * shows.
   */
  public static final int[] AppCompatTheme = R.styleable.AppCompatTheme;
  /**
   * `ButtonBarLayout` has a single value, `allowStacking`, followed by its array.
   */
  public static final int ButtonBarLayout_allowStacking = R.styleable.ButtonBarLayout_allowStacking;
  public static final int[] ButtonBarLayout = R.styleable.ButtonBarLayout;
  /**
   * `ColorStateListItem_alpha` and `ColorStateListItem_android_alpha` coexist as two fields
   * reading two source fields. Dropping the `android_` part silently switches to the other value
   * rather than failing.
   */
  public static final int ColorStateListItem_alpha = R.styleable.ColorStateListItem_alpha;
  public static final int ColorStateListItem_android_alpha = R.styleable.ColorStateListItem_android_alpha;
  public static final int ColorStateListItem_android_color = R.styleable.ColorStateListItem_android_color;
  public static final int[] ColorStateListItem = R.styleable.ColorStateListItem;
  /**
   * The `CompoundButton` group holds one `android_` value and two tint values, then its array.
   */
  public static final int CompoundButton_android_button = R.styleable.CompoundButton_android_button;
  public static final int CompoundButton_buttonTint = R.styleable.CompoundButton_buttonTint;
  public static final int CompoundButton_buttonTintMode = R.styleable.CompoundButton_buttonTintMode;
  public static final int[] CompoundButton = R.styleable.CompoundButton;
  /**
   * Names beginning `CoordinatorLayout_Layout_` also begin with `CoordinatorLayout_`, so the
   * prefix alone does not tell which array they group with. The longer array name,
   * `CoordinatorLayout_Layout`, is the one that matches them in full.
   */
  public static final int CoordinatorLayout_Layout_android_layout_gravity = R.styleable.CoordinatorLayout_Layout_android_layout_gravity;
  public static final int CoordinatorLayout_Layout_layout_anchor = R.styleable.CoordinatorLayout_Layout_layout_anchor;
  public static final int CoordinatorLayout_Layout_layout_anchorGravity = R.styleable.CoordinatorLayout_Layout_layout_anchorGravity;
  public static final int CoordinatorLayout_Layout_layout_behavior = R.styleable.CoordinatorLayout_Layout_layout_behavior;
  public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges;
  public static final int CoordinatorLayout_Layout_layout_insetEdge = R.styleable.CoordinatorLayout_Layout_layout_insetEdge;
  public static final int CoordinatorLayout_Layout_layout_keyline = R.styleable.CoordinatorLayout_Layout_layout_keyline;
  /**
   * Both arrays are declared between the `Layout_` values and the two plain `CoordinatorLayout_`
   * values, showing that declaration order here does not follow grouping.
   */
  public static final int[] CoordinatorLayout = R.styleable.CoordinatorLayout;
  public static final int[] CoordinatorLayout_Layout = R.styleable.CoordinatorLayout_Layout;
  /**
   * `keylines` and `statusBarBackground` are the only `CoordinatorLayout_` names without the
   * `Layout_` segment. By full-name match they line up with the `CoordinatorLayout` array rather
   * than `CoordinatorLayout_Layout`.
   */
  public static final int CoordinatorLayout_keylines = R.styleable.CoordinatorLayout_keylines;
  public static final int CoordinatorLayout_statusBarBackground = R.styleable.CoordinatorLayout_statusBarBackground;
  /**
   * The eight `DrawerArrowToggle_` values are each one independent read, followed by the group's
   * array.
   */
  public static final int DrawerArrowToggle_arrowHeadLength = R.styleable.DrawerArrowToggle_arrowHeadLength;
  public static final int DrawerArrowToggle_arrowShaftLength = R.styleable.DrawerArrowToggle_arrowShaftLength;
  public static final int DrawerArrowToggle_barLength = R.styleable.DrawerArrowToggle_barLength;
  public static final int DrawerArrowToggle_color = R.styleable.DrawerArrowToggle_color;
  public static final int DrawerArrowToggle_drawableSize = R.styleable.DrawerArrowToggle_drawableSize;
  public static final int DrawerArrowToggle_gapBetweenBars = R.styleable.DrawerArrowToggle_gapBetweenBars;
  public static final int DrawerArrowToggle_spinBars = R.styleable.DrawerArrowToggle_spinBars;
  public static final int DrawerArrowToggle_thickness = R.styleable.DrawerArrowToggle_thickness;
  public static final int[] DrawerArrowToggle = R.styleable.DrawerArrowToggle;
  /**
   * Each `FontFamilyFont_android_` value has a twin without `android_` further down, for example
   * `FontFamilyFont_android_font` and `FontFamilyFont_font`. The twins read separate source fields
   * and must not be merged.
   */
  public static final int FontFamilyFont_android_font = R.styleable.FontFamilyFont_android_font;
  public static final int FontFamilyFont_android_fontStyle = R.styleable.FontFamilyFont_android_fontStyle;
  public static final int FontFamilyFont_android_fontVariationSettings = R.styleable.FontFamilyFont_android_fontVariationSettings;
  public static final int FontFamilyFont_android_fontWeight = R.styleable.FontFamilyFont_android_fontWeight;
  public static final int FontFamilyFont_android_ttcIndex = R.styleable.FontFamilyFont_android_ttcIndex;
  public static final int[] FontFamilyFont = R.styleable.FontFamilyFont;
  /**
   * These five un-prefixed `FontFamilyFont_` values come after the `FontFamilyFont` array. By name
   * they belong with it, not with the `FontFamily` array that follows.
   */
  public static final int FontFamilyFont_font = R.styleable.FontFamilyFont_font;
  public static final int FontFamilyFont_fontStyle = R.styleable.FontFamilyFont_fontStyle;
  public static final int FontFamilyFont_fontVariationSettings = R.styleable.FontFamilyFont_fontVariationSettings;
  public static final int FontFamilyFont_fontWeight = R.styleable.FontFamilyFont_fontWeight;
  public static final int FontFamilyFont_ttcIndex = R.styleable.FontFamilyFont_ttcIndex;
  /**
   * `FontFamily` is a prefix of `FontFamilyFont`, so `FontFamilyFont_` names also begin with
   * `FontFamily`. Only the six names starting exactly `FontFamily_` line up with this array.
   */
  public static final int[] FontFamily = R.styleable.FontFamily;
  public static final int FontFamily_fontProviderAuthority = R.styleable.FontFamily_fontProviderAuthority;
  public static final int FontFamily_fontProviderCerts = R.styleable.FontFamily_fontProviderCerts;
  public static final int FontFamily_fontProviderFetchStrategy = R.styleable.FontFamily_fontProviderFetchStrategy;
  public static final int FontFamily_fontProviderFetchTimeout = R.styleable.FontFamily_fontProviderFetchTimeout;
  public static final int FontFamily_fontProviderPackage = R.styleable.FontFamily_fontProviderPackage;
  public static final int FontFamily_fontProviderQuery = R.styleable.FontFamily_fontProviderQuery;
  /**
   * `GradientColorItem` and `GradientColor` overlap the same way. The two `GradientColorItem_`
   * values are matched by the longer name.
   */
  public static final int GradientColorItem_android_color = R.styleable.GradientColorItem_android_color;
  public static final int GradientColorItem_android_offset = R.styleable.GradientColorItem_android_offset;
  public static final int[] GradientColorItem = R.styleable.GradientColorItem;
  /**
   * The twelve `GradientColor_android_` values are all `android_`-prefixed, followed by the
   * `GradientColor` array.
   */
  public static final int GradientColor_android_centerColor = R.styleable.GradientColor_android_centerColor;
  public static final int GradientColor_android_centerX = R.styleable.GradientColor_android_centerX;
  public static final int GradientColor_android_centerY = R.styleable.GradientColor_android_centerY;
  public static final int GradientColor_android_endColor = R.styleable.GradientColor_android_endColor;
  public static final int GradientColor_android_endX = R.styleable.GradientColor_android_endX;
  public static final int GradientColor_android_endY = R.styleable.GradientColor_android_endY;
  public static final int GradientColor_android_gradientRadius = R.styleable.GradientColor_android_gradientRadius;
  public static final int GradientColor_android_startColor = R.styleable.GradientColor_android_startColor;
  public static final int GradientColor_android_startX = R.styleable.GradientColor_android_startX;
  public static final int GradientColor_android_startY = R.styleable.GradientColor_android_startY;
  public static final int GradientColor_android_tileMode = R.styleable.GradientColor_android_tileMode;
  public static final int GradientColor_android_type = R.styleable.GradientColor_android_type;
  public static final int[] GradientColor = R.styleable.GradientColor;
  /**
   * As with `CoordinatorLayout`, the `LinearLayoutCompat_Layout_` names also start with
   * `LinearLayoutCompat_`. The `LinearLayoutCompat_Layout` array declared right after them is
   * their full-name match.
   */
  public static final int LinearLayoutCompat_Layout_android_layout_gravity = R.styleable.LinearLayoutCompat_Layout_android_layout_gravity;
  public static final int LinearLayoutCompat_Layout_android_layout_height = R.styleable.LinearLayoutCompat_Layout_android_layout_height;
  public static final int LinearLayoutCompat_Layout_android_layout_weight = R.styleable.LinearLayoutCompat_Layout_android_layout_weight;
  public static final int LinearLayoutCompat_Layout_android_layout_width = R.styleable.LinearLayoutCompat_Layout_android_layout_width;
  public static final int[] LinearLayoutCompat_Layout = R.styleable.LinearLayoutCompat_Layout;
  /**
   * These `LinearLayoutCompat_` values lack the `Layout_` segment and by name go with the
   * `LinearLayoutCompat` array at the end of the group.
   */
  public static final int LinearLayoutCompat_android_baselineAligned = R.styleable.LinearLayoutCompat_android_baselineAligned;
  public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = R.styleable.LinearLayoutCompat_android_baselineAlignedChildIndex;
  public static final int LinearLayoutCompat_android_gravity = R.styleable.LinearLayoutCompat_android_gravity;
  public static final int LinearLayoutCompat_android_orientation = R.styleable.LinearLayoutCompat_android_orientation;
  public static final int LinearLayoutCompat_android_weightSum = R.styleable.LinearLayoutCompat_android_weightSum;
  public static final int LinearLayoutCompat_divider = R.styleable.LinearLayoutCompat_divider;
  public static final int LinearLayoutCompat_dividerPadding = R.styleable.LinearLayoutCompat_dividerPadding;
  public static final int LinearLayoutCompat_measureWithLargestChild = R.styleable.LinearLayoutCompat_measureWithLargestChild;
  public static final int LinearLayoutCompat_showDividers = R.styleable.LinearLayoutCompat_showDividers;
  public static final int[] LinearLayoutCompat = R.styleable.LinearLayoutCompat;
  /**
   * `ListPopupWindow` holds only two `android_` offset values; like every group, it is copied
   * verbatim from the source.
   */
  public static final int ListPopupWindow_android_dropDownHorizontalOffset = R.styleable.ListPopupWindow_android_dropDownHorizontalOffset;
  public static final int ListPopupWindow_android_dropDownVerticalOffset = R.styleable.ListPopupWindow_android_dropDownVerticalOffset;
  public static final int[] ListPopupWindow = R.styleable.ListPopupWindow;
  /**
   * `MenuGroup` and `MenuItem` share several attribute names, such as `android_id`,
   * `android_enabled` and `android_visible`. Each prefix yields a distinct field reading its own
   * source field.
   */
  public static final int MenuGroup_android_checkableBehavior = R.styleable.MenuGroup_android_checkableBehavior;
  public static final int MenuGroup_android_enabled = R.styleable.MenuGroup_android_enabled;
  public static final int MenuGroup_android_id = R.styleable.MenuGroup_android_id;
  public static final int MenuGroup_android_menuCategory = R.styleable.MenuGroup_android_menuCategory;
  public static final int MenuGroup_android_orderInCategory = R.styleable.MenuGroup_android_orderInCategory;
  public static final int MenuGroup_android_visible = R.styleable.MenuGroup_android_visible;
  public static final int[] MenuGroup = R.styleable.MenuGroup;
  /**
   * `MenuItem` mixes `android_` and plain names within one alphabetical run. Order is cosmetic,
   * since every line is independent.
   */
  public static final int MenuItem_actionLayout = R.styleable.MenuItem_actionLayout;
  public static final int MenuItem_actionProviderClass = R.styleable.MenuItem_actionProviderClass;
  public static final int MenuItem_actionViewClass = R.styleable.MenuItem_actionViewClass;
  public static final int MenuItem_alphabeticModifiers = R.styleable.MenuItem_alphabeticModifiers;
  public static final int MenuItem_android_alphabeticShortcut = R.styleable.MenuItem_android_alphabeticShortcut;
  public static final int MenuItem_android_checkable = R.styleable.MenuItem_android_checkable;
  public static final int MenuItem_android_checked = R.styleable.MenuItem_android_checked;
  public static final int MenuItem_android_enabled = R.styleable.MenuItem_android_enabled;
  public static final int MenuItem_android_icon = R.styleable.MenuItem_android_icon;
  public static final int MenuItem_android_id = R.styleable.MenuItem_android_id;
  public static final int MenuItem_android_menuCategory = R.styleable.MenuItem_android_menuCategory;
  public static final int MenuItem_android_numericShortcut = R.styleable.MenuItem_android_numericShortcut;
  public static final int MenuItem_android_onClick = R.styleable.MenuItem_android_onClick;
  public static final int MenuItem_android_orderInCategory = R.styleable.MenuItem_android_orderInCategory;
  public static final int MenuItem_android_title = R.styleable.MenuItem_android_title;
  public static final int MenuItem_android_titleCondensed = R.styleable.MenuItem_android_titleCondensed;
  public static final int MenuItem_android_visible = R.styleable.MenuItem_android_visible;
  public static final int MenuItem_contentDescription = R.styleable.MenuItem_contentDescription;
  public static final int MenuItem_iconTint = R.styleable.MenuItem_iconTint;
  public static final int MenuItem_iconTintMode = R.styleable.MenuItem_iconTintMode;
  public static final int MenuItem_numericModifiers = R.styleable.MenuItem_numericModifiers;
  public static final int MenuItem_showAsAction = R.styleable.MenuItem_showAsAction;
  public static final int MenuItem_tooltipText = R.styleable.MenuItem_tooltipText;
  public static final int[] MenuItem = R.styleable.MenuItem;
  /**
   * The `MenuView` group lists seven `android_` values and two plain ones before its array.
   */
  public static final int MenuView_android_headerBackground = R.styleable.MenuView_android_headerBackground;
  public static final int MenuView_android_horizontalDivider = R.styleable.MenuView_android_horizontalDivider;
  public static final int MenuView_android_itemBackground = R.styleable.MenuView_android_itemBackground;
  public static final int MenuView_android_itemIconDisabledAlpha = R.styleable.MenuView_android_itemIconDisabledAlpha;
  public static final int MenuView_android_itemTextAppearance = R.styleable.MenuView_android_itemTextAppearance;
  public static final int MenuView_android_verticalDivider = R.styleable.MenuView_android_verticalDivider;
  public static final int MenuView_android_windowAnimationStyle = R.styleable.MenuView_android_windowAnimationStyle;
  public static final int MenuView_preserveIconSpacing = R.styleable.MenuView_preserveIconSpacing;
  public static final int MenuView_subMenuArrow = R.styleable.MenuView_subMenuArrow;
  public static final int[] MenuView = R.styleable.MenuView;
  /**
   * `PopupWindowBackgroundState` begins with `PopupWindow`, so the names are kept apart only by
   * the `BackgroundState` segment. Its one value, `state_above_anchor`, goes with the longer array
   * name.
   */
  public static final int PopupWindowBackgroundState_state_above_anchor = R.styleable.PopupWindowBackgroundState_state_above_anchor;
  public static final int[] PopupWindowBackgroundState = R.styleable.PopupWindowBackgroundState;
  /**
   * These three `PopupWindow_` values go with the `PopupWindow` array declared after them.
   */
  public static final int PopupWindow_android_popupAnimationStyle = R.styleable.PopupWindow_android_popupAnimationStyle;
  public static final int PopupWindow_android_popupBackground = R.styleable.PopupWindow_android_popupBackground;
  public static final int PopupWindow_overlapAnchor = R.styleable.PopupWindow_overlapAnchor;
  public static final int[] PopupWindow = R.styleable.PopupWindow;
  /**
   * `RecycleListView` holds two padding values and its array.
   */
  public static final int RecycleListView_paddingBottomNoButtons = R.styleable.RecycleListView_paddingBottomNoButtons;
  public static final int RecycleListView_paddingTopNoTitle = R.styleable.RecycleListView_paddingTopNoTitle;
  public static final int[] RecycleListView = R.styleable.RecycleListView;
  /**
   * The `SearchView` group mixes `android_` and plain attribute names, then ends with its array.
   */
  public static final int SearchView_android_focusable = R.styleable.SearchView_android_focusable;
  public static final int SearchView_android_imeOptions = R.styleable.SearchView_android_imeOptions;
  public static final int SearchView_android_inputType = R.styleable.SearchView_android_inputType;
  public static final int SearchView_android_maxWidth = R.styleable.SearchView_android_maxWidth;
  public static final int SearchView_closeIcon = R.styleable.SearchView_closeIcon;
  public static final int SearchView_commitIcon = R.styleable.SearchView_commitIcon;
  public static final int SearchView_defaultQueryHint = R.styleable.SearchView_defaultQueryHint;
  public static final int SearchView_goIcon = R.styleable.SearchView_goIcon;
  public static final int SearchView_iconifiedByDefault = R.styleable.SearchView_iconifiedByDefault;
  public static final int SearchView_layout = R.styleable.SearchView_layout;
  public static final int SearchView_queryBackground = R.styleable.SearchView_queryBackground;
  public static final int SearchView_queryHint = R.styleable.SearchView_queryHint;
  public static final int SearchView_searchHintIcon = R.styleable.SearchView_searchHintIcon;
  public static final int SearchView_searchIcon = R.styleable.SearchView_searchIcon;
  public static final int SearchView_submitBackground = R.styleable.SearchView_submitBackground;
  public static final int SearchView_suggestionRowLayout = R.styleable.SearchView_suggestionRowLayout;
  public static final int SearchView_voiceIcon = R.styleable.SearchView_voiceIcon;
  public static final int[] SearchView = R.styleable.SearchView;
  /**
   * `Spinner_popupTheme` shares its attribute name with `ActionBar_popupTheme` and
   * `Toolbar_popupTheme`. They are three separate fields, each copied from its own source field.
   */
  public static final int Spinner_android_dropDownWidth = R.styleable.Spinner_android_dropDownWidth;
  public static final int Spinner_android_entries = R.styleable.Spinner_android_entries;
  public static final int Spinner_android_popupBackground = R.styleable.Spinner_android_popupBackground;
  public static final int Spinner_android_prompt = R.styleable.Spinner_android_prompt;
  public static final int Spinner_popupTheme = R.styleable.Spinner_popupTheme;
  public static final int[] Spinner = R.styleable.Spinner;
  /**
   * `StateListDrawableItem` and `StateListDrawable` overlap by prefix. The single `Item` value is
   * told apart only by its full name.
   */
  public static final int StateListDrawableItem_android_drawable = R.styleable.StateListDrawableItem_android_drawable;
  public static final int[] StateListDrawableItem = R.styleable.StateListDrawableItem;
  /**
   * These six `StateListDrawable_android_` names repeat those under
   * `AnimatedStateListDrawableCompat_`. They are still separate reads of separate source fields.
   */
  public static final int StateListDrawable_android_constantSize = R.styleable.StateListDrawable_android_constantSize;
  public static final int StateListDrawable_android_dither = R.styleable.StateListDrawable_android_dither;
  public static final int StateListDrawable_android_enterFadeDuration = R.styleable.StateListDrawable_android_enterFadeDuration;
  public static final int StateListDrawable_android_exitFadeDuration = R.styleable.StateListDrawable_android_exitFadeDuration;
  public static final int StateListDrawable_android_variablePadding = R.styleable.StateListDrawable_android_variablePadding;
  public static final int StateListDrawable_android_visible = R.styleable.StateListDrawable_android_visible;
  public static final int[] StateListDrawable = R.styleable.StateListDrawable;
  /**
   * `SwitchCompat` lists three `android_` values, then eleven plain ones, then its array.
   */
  public static final int SwitchCompat_android_textOff = R.styleable.SwitchCompat_android_textOff;
  public static final int SwitchCompat_android_textOn = R.styleable.SwitchCompat_android_textOn;
  public static final int SwitchCompat_android_thumb = R.styleable.SwitchCompat_android_thumb;
  public static final int SwitchCompat_showText = R.styleable.SwitchCompat_showText;
  public static final int SwitchCompat_splitTrack = R.styleable.SwitchCompat_splitTrack;
  public static final int SwitchCompat_switchMinWidth = R.styleable.SwitchCompat_switchMinWidth;
  public static final int SwitchCompat_switchPadding = R.styleable.SwitchCompat_switchPadding;
  public static final int SwitchCompat_switchTextAppearance = R.styleable.SwitchCompat_switchTextAppearance;
  public static final int SwitchCompat_thumbTextPadding = R.styleable.SwitchCompat_thumbTextPadding;
  public static final int SwitchCompat_thumbTint = R.styleable.SwitchCompat_thumbTint;
  public static final int SwitchCompat_thumbTintMode = R.styleable.SwitchCompat_thumbTintMode;
  public static final int SwitchCompat_track = R.styleable.SwitchCompat_track;
  public static final int SwitchCompat_trackTint = R.styleable.SwitchCompat_trackTint;
  public static final int SwitchCompat_trackTintMode = R.styleable.SwitchCompat_trackTintMode;
  public static final int[] SwitchCompat = R.styleable.SwitchCompat;
  /**
   * The `TextAppearance` group runs `android_` values, then `fontFamily`, then the array, and then
   * one more value. That trailing `textAllCaps` still goes with `TextAppearance` by name, since
   * position here never determines grouping.
   */
  public static final int TextAppearance_android_fontFamily = R.styleable.TextAppearance_android_fontFamily;
  public static final int TextAppearance_android_shadowColor = R.styleable.TextAppearance_android_shadowColor;
  public static final int TextAppearance_android_shadowDx = R.styleable.TextAppearance_android_shadowDx;
  public static final int TextAppearance_android_shadowDy = R.styleable.TextAppearance_android_shadowDy;
  public static final int TextAppearance_android_shadowRadius = R.styleable.TextAppearance_android_shadowRadius;
  public static final int TextAppearance_android_textColor = R.styleable.TextAppearance_android_textColor;
  public static final int TextAppearance_android_textColorHint = R.styleable.TextAppearance_android_textColorHint;
  public static final int TextAppearance_android_textColorLink = R.styleable.TextAppearance_android_textColorLink;
  public static final int TextAppearance_android_textSize = R.styleable.TextAppearance_android_textSize;
  public static final int TextAppearance_android_textStyle = R.styleable.TextAppearance_android_textStyle;
  public static final int TextAppearance_android_typeface = R.styleable.TextAppearance_android_typeface;
  public static final int TextAppearance_fontFamily = R.styleable.TextAppearance_fontFamily;
  public static final int[] TextAppearance = R.styleable.TextAppearance;
  public static final int TextAppearance_textAllCaps = R.styleable.TextAppearance_textAllCaps;
  /**
   * The `Toolbar` group repeats many `ActionBar` attribute names, such as the `contentInset`
   * values, `logo`, `title` and `subtitle`. The two sets are distinct fields that may hold
   * different values.
   */
  public static final int Toolbar_android_gravity = R.styleable.Toolbar_android_gravity;
  public static final int Toolbar_android_minHeight = R.styleable.Toolbar_android_minHeight;
  public static final int Toolbar_buttonGravity = R.styleable.Toolbar_buttonGravity;
  public static final int Toolbar_collapseContentDescription = R.styleable.Toolbar_collapseContentDescription;
  public static final int Toolbar_collapseIcon = R.styleable.Toolbar_collapseIcon;
  public static final int Toolbar_contentInsetEnd = R.styleable.Toolbar_contentInsetEnd;
  public static final int Toolbar_contentInsetEndWithActions = R.styleable.Toolbar_contentInsetEndWithActions;
  public static final int Toolbar_contentInsetLeft = R.styleable.Toolbar_contentInsetLeft;
  public static final int Toolbar_contentInsetRight = R.styleable.Toolbar_contentInsetRight;
  public static final int Toolbar_contentInsetStart = R.styleable.Toolbar_contentInsetStart;
  public static final int Toolbar_contentInsetStartWithNavigation = R.styleable.Toolbar_contentInsetStartWithNavigation;
  public static final int Toolbar_logo = R.styleable.Toolbar_logo;
  public static final int Toolbar_logoDescription = R.styleable.Toolbar_logoDescription;
  public static final int Toolbar_maxButtonHeight = R.styleable.Toolbar_maxButtonHeight;
  public static final int Toolbar_navigationContentDescription = R.styleable.Toolbar_navigationContentDescription;
  public static final int Toolbar_navigationIcon = R.styleable.Toolbar_navigationIcon;
  public static final int Toolbar_popupTheme = R.styleable.Toolbar_popupTheme;
  public static final int Toolbar_subtitle = R.styleable.Toolbar_subtitle;
  public static final int Toolbar_subtitleTextAppearance = R.styleable.Toolbar_subtitleTextAppearance;
  public static final int Toolbar_subtitleTextColor = R.styleable.Toolbar_subtitleTextColor;
  public static final int Toolbar_title = R.styleable.Toolbar_title;
  /**
   * `titleMargin` and `titleMargins` are two separate fields a single letter apart; each reads the
   * source field with exactly its own name.
   */
  public static final int Toolbar_titleMargin = R.styleable.Toolbar_titleMargin;
  public static final int Toolbar_titleMarginBottom = R.styleable.Toolbar_titleMarginBottom;
  public static final int Toolbar_titleMarginEnd = R.styleable.Toolbar_titleMarginEnd;
  public static final int Toolbar_titleMarginStart = R.styleable.Toolbar_titleMarginStart;
  public static final int Toolbar_titleMarginTop = R.styleable.Toolbar_titleMarginTop;
  public static final int Toolbar_titleMargins = R.styleable.Toolbar_titleMargins;
  public static final int Toolbar_titleTextAppearance = R.styleable.Toolbar_titleTextAppearance;
  public static final int Toolbar_titleTextColor = R.styleable.Toolbar_titleTextColor;
  public static final int[] Toolbar = R.styleable.Toolbar;
  /**
   * The `View` array comes before the `ViewBackgroundHelper` group, and the `View_` values follow
   * that group. `ViewBackgroundHelper_` does not begin with `View_`, so the two sets stay
   * separable by name.
   */
  public static final int[] View = R.styleable.View;
  public static final int[] ViewBackgroundHelper = R.styleable.ViewBackgroundHelper;
  /**
   * The three `ViewBackgroundHelper_` values come after their array, unlike most groups here.
   */
  public static final int ViewBackgroundHelper_android_background = R.styleable.ViewBackgroundHelper_android_background;
  public static final int ViewBackgroundHelper_backgroundTint = R.styleable.ViewBackgroundHelper_backgroundTint;
  public static final int ViewBackgroundHelper_backgroundTintMode = R.styleable.ViewBackgroundHelper_backgroundTintMode;
  /**
   * These five `View_` values pair by name with the `View` array declared earlier. Both
   * `View_android_theme` and `View_theme` exist, as separate reads.
   */
  public static final int View_android_focusable = R.styleable.View_android_focusable;
  public static final int View_android_theme = R.styleable.View_android_theme;
  public static final int View_paddingEnd = R.styleable.View_paddingEnd;
  public static final int View_paddingStart = R.styleable.View_paddingStart;
  public static final int View_theme = R.styleable.View_theme;
  /**
   * `ViewStubCompat` is declared first in its group, with its three `android_` values after it.
   */
  public static final int[] ViewStubCompat = R.styleable.ViewStubCompat;
  public static final int ViewStubCompat_android_id = R.styleable.ViewStubCompat_android_id;
  public static final int ViewStubCompat_android_inflatedId = R.styleable.ViewStubCompat_android_inflatedId;
  /**
   * This is the last field. New lines can go anywhere in the class body, because nothing depends
   * on where a field is declared.
   */
  public static final int ViewStubCompat_android_layout = R.styleable.ViewStubCompat_android_layout;
}
