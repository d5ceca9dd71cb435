package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * Edit-mode bar for a VToolbar: a centered title between a start-side and an end-side button. It
 * starts GONE, fills its parent, and recolors the title through the system-color callbacks below.
 */
public class VEditLayout extends ViewGroup implements
		VThemeIconUtils.ISystemColorRom14
{
	private final boolean enabledFlag = false;
	private final Context context;

	private TextView centerTitle;
	private int centerTitleColor = 0;
	private boolean globalThemeEnabled = false;

	private VEditLayoutButton leftButton;
	private VEditLayoutButton rightButton;

	private boolean secondTitleHorLineVisible;
	private int secondTitleHorLineColor, secondTitleHorLineAlpha, horLineMaxAlpha;
	private Paint linePaint;
    private int horizontalLineHeight;
	private int uiMode;
	private int titleVerticalOffset;
	private int buttonVerticalOffset;

	private TextUtils.TruncateAt centerTitleEllipsize;

	private final VToolbar toolbar;

	public VEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbar toolbar) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		globalThemeEnabled = toolbar.isGlobalThemeEnabled();
		this.toolbar = toolbar;
		// Only the night bits of uiMode are kept, so onConfigurationChanged can tell a real
		// day/night switch from other configuration changes.
		uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		// initSelf and initAttributes must run before initChildViews, because the title's text
		// color comes from centerTitleColor, which applyTitleAttributes resolves.
		initSelf();
		initAttributes(attrs);

        initChildViews();
	}

	private void initChildViews() {
		int paddingTopBottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_center_margin_topbottom_rom13_5);
		centerTitle = new TextView(context, null, R.attr.vToolBarEditCenterTitleStyle);
		centerTitle.setId(R.id.torviria_vtoolbar_edit_center_title_rom14_0);
		centerTitle.setGravity(Gravity.CENTER);
		VViewUtils.setTextSize(centerTitle, TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(context, ToolbarStyleHelper.getTitleTextSizeRes(toolbar)));
		VViewUtils.setTextColor(centerTitle, VResUtils.getColor(context, centerTitleColor));
		// Top and bottom padding come from the same dimension, so the title text stays vertically
		// centered inside its own box.
		centerTitle.setPadding(centerTitle.getPaddingLeft(), paddingTopBottom, this.getPaddingRight(), paddingTopBottom);
		centerTitle.setMaxLines(VResUtils.getInteger(context, R.integer.torviria_vtoolbar_title_maxlines_rom13_5));
		// With no custom ellipsize set yet, this picks the default: middle truncation when the
		// text holds a digit, otherwise end truncation.
		updateEllipsize();
		ViewGroup.LayoutParams centerWrapLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(centerTitle, centerWrapLayoutParams);

		leftButton = new VEditLayoutButton(context, null, R.attr.vToolBarEditButtonStyle, 0, toolbar);
		leftButton.setId(R.id.torviria_vtoolbar_edit_left_button_rom14_0);
		leftButton.setScaleType(VEditLayoutButton.ScaleType.FIT_START_CENTER_NOSCALE);
		ViewGroup.LayoutParams leftBtnParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(leftButton, leftBtnParams);

		rightButton = new VEditLayoutButton(context, null, R.attr.vToolBarEditButtonStyle, 0, toolbar);
		rightButton.setId(R.id.torviria_vtoolbar_edit_right_button_rom14_0);
		rightButton.setImageDrawableWidth(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_rightbutton_loadingdrawable_widthheight_rom14_0));
		rightButton.setImageDrawableHeight(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_rightbutton_loadingdrawable_widthheight_rom14_0));
		rightButton.setScaleType(VEditLayoutButton.ScaleType.FIT_END_CENTER_NOSCALE);
		ViewGroup.LayoutParams rightBtnParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(rightButton, rightBtnParams);
	}

	private void initAttributes(AttributeSet attrs) {
		secondTitleHorLineVisible = VResUtils.getBoolean(context, R.bool.torviria_vtoolbar_drawInEdit_rom13_5);
		horizontalLineHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_horizontal_line_height_rom13_5);
		linePaint = new Paint();
		linePaint.setDither(true);
		linePaint.setAntiAlias(true);

		// 从属性中获取中间标题属性
		TypedArray bindedAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.VToolbarTitleView,
				R.attr.vToolBarEditCenterTitleStyle,
				0);
		// Passing false skips the system-color refresh, because the child views do not exist yet
		// at this point.
		applyTitleAttributes(bindedAttrs, false);
		bindedAttrs.recycle();
	}

	private void initSelf() {
		titleVerticalOffset = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edittitle_delta_veroffset_rom13_5);
		// Tablets and phones take the vertical button offset from different dimensions.
		buttonVerticalOffset = VResUtils.getDimensionPixelSize(context, VDeviceUtils.isPad() ? R.dimen.torviria_vtoolbar_padtablet_editbtn_delta_veroffset_rom13_5 : R.dimen.torviria_vtoolbar_editbtn_delta_veroffset_rom13_5);
		// The layout stays hidden until edit mode is shown. setWillNotDraw(false) is needed
		// because a ViewGroup skips onDraw by default.
		setVisibility(GONE);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
		setId(R.id.torviria_vtoolbar_veditlayout_container_rom14_0);
		setBackground(null);
	}

	/**
	 * Places the title at alignStart. Its width is the measured width raised to the minimum width,
	 * but never wider than the space left between the buttons. Vertically it is centered in the
	 * full height, then shifted down by the title offset.
	 */
	private void layoutCenterTitle(TextView centerTitle, int measuredTitle_width_un_limited, int alignStart, int alignEnd, int bottom) {
		int measuredTitle_width = centerTitle.getMeasuredWidth();
        int measuredTitle_height = centerTitle.getMeasuredHeight();
        int centerTitle_top = (bottom - measuredTitle_height) / 2;
        int centerTitle_bottom = centerTitle_top + measuredTitle_height;

        int centerTitle_minWidth = centerTitle.getMinWidth();
		// 超出可用宽度时按可用宽度布局，否则不小于最小宽度
		int centerTitle_realWidth = measuredTitle_width <= measuredTitle_width_un_limited
				? (measuredTitle_width < centerTitle_minWidth ? centerTitle_minWidth : measuredTitle_width)
				: measuredTitle_width_un_limited;

        // This reads the same dimension as titleVerticalOffset, fetched again on every layout
        // pass.
        int delta = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vtoolbar_edittitle_delta_veroffset_rom13_5);
        this.centerTitle.layout(alignStart, centerTitle_top + delta, alignStart + centerTitle_realWidth,
                centerTitle_bottom + delta);
	}

	/**
	 * Lays out a button flush against the start edge, vertically centered in the full height plus
	 * buttonVerticalOffset. Returns its measured width so the title can be kept clear of it.
	 */
	private int layoutStartView(TextView editLayoutButton, int left, int right, int bottom) {
		int measuredHeight = editLayoutButton.getMeasuredHeight();
		int measuredWidth = editLayoutButton.getMeasuredWidth();
		int layoutStart = (bottom - measuredHeight) / 2 + buttonVerticalOffset;
		int layoutEnd = layoutStart + measuredHeight;
		editLayoutButton.layout(left, layoutStart, left + measuredWidth, layoutEnd);
		return measuredWidth;
	}

	/**
	 * Mirror of layoutStartView: the button is laid out flush against the end edge given by right.
	 */
	private int layoutEndView(TextView editLayoutButton, int left, int right, int bottom) {
		int measuredHeight = editLayoutButton.getMeasuredHeight();
		int measuredWidth = editLayoutButton.getMeasuredWidth();

		int layoutStart = (bottom - measuredHeight) / 2 + buttonVerticalOffset;
		int layoutEnd = layoutStart + measuredHeight;

		editLayoutButton.layout(right - measuredWidth, layoutStart, right, layoutEnd);
		return measuredWidth;
	}

	/**
	 * 测量左右按钮
	 * @param horizontalSpace 按钮分配宽度
	 * @param verticalSpace 按钮分配高度
	 */
	private void measureButtons(int horizontalSpace, int verticalSpace) {
		//左右按钮宽度分配
		int buttonWidth = (horizontalSpace - centerTitle.getMinWidth()) / 2;

		// Both buttons use the left button's layout params. The right button also reuses the left
		// button's height spec.
		ViewGroup.LayoutParams layoutParams = leftButton.getLayoutParams();

		int leftButtonHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(verticalSpace, MeasureSpec.EXACTLY),
				0,
				layoutParams.height);

		int leftButtonWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
				leftButton.getViewPaddingLeftRight(),
				layoutParams.width);
		leftButton.measure(leftButtonWidthSpec, leftButtonHeightSpec);

		int rightButtonWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
				rightButton.getViewPaddingLeftRight(),
				layoutParams.width);
		rightButton.measure(rightButtonWidthSpec, leftButtonHeightSpec);
	}

	private void measureCenterTitle(int minWidth, int horizontalSpace, int verticalSpace) {

		ViewGroup.LayoutParams layoutParams = centerTitle.getLayoutParams();

		// The width spec is based on the space left between the buttons, not on horizontalSpace,
		// so the title can never overlap either button.
		int titleWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY),
				0,
				layoutParams.width);
		int titleHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(verticalSpace, MeasureSpec.EXACTLY),
				0,
				layoutParams.height);
		centerTitle.measure(titleWidthSpec, titleHeightSpec);
	}

	/**
	 * 修改省略样式
	 */
	private void updateEllipsize() {
		if (centerTitle == null) {
			return;
		}
		// A custom ellipsize set through setCenterTitleEllpsizedCustom takes priority, so the
		// automatic choice is skipped.
		if (centerTitleEllipsize == null) {
			if (VStringUtils.hasNumber(centerTitle.getText())) {//默认数字样式中间
				centerTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			} else {//默认文本样式尾部
				centerTitle.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ToolbarStyleHelper.refreshEditMode(toolbar);
		setClipChildren(false);
	}

	/**
	 * 控件配置修改时使用新资源内容
	 *
	 * @param newConfig #{@link Configuration}
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateEllipsize();

		int dayNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
		// System colors are reapplied only when the toolbar follows system colors and the night
		// bits actually changed. Other configuration changes only refresh the ellipsize and the
		// edit-mode style.
		if (toolbar.isFollowSystemColor() && uiMode != dayNightMode) {
			uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
			ToolbarColorHelper.applySystemColors(context, toolbar, this);
		}
		ToolbarStyleHelper.refreshEditMode(toolbar);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawHorizontalLine(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int alignParent_StartSide = paddingLeft;
        int alignParent_EndSide = width - paddingRight;
        //对称设计
        int horizontalSpace = width - paddingLeft - paddingRight;
        int verticalSpace = height - paddingTop - paddingBottom;

		// Measuring happens during layout, from the final size, because the button widths are
		// needed to size the title.
		measureButtons(horizontalSpace, verticalSpace);

		// In RTL the right button goes on the start side and the left button on the end side, so
		// each keeps its reading-order role.
		boolean isRtl = VDisplayUtils.isRtl(context);
		//按钮布局
		int leftButtonWidth = layoutStartView(isRtl ? rightButton : leftButton, alignParent_StartSide, alignParent_EndSide, height);
		int rightButtonWidth = layoutEndView(isRtl ? leftButton : rightButton, alignParent_StartSide, alignParent_EndSide, height);
        int biggestButtonWidth = Math.max(leftButtonWidth, rightButtonWidth);

		//中间标题布局,左右按钮大于标题宽度时,随按钮压缩
		int centerTitle_width_un_limited = (getWidth() - biggestButtonWidth * 2);
		measureCenterTitle(centerTitle_width_un_limited, horizontalSpace, verticalSpace);
		int centerTitle_width_real = centerTitle.getMeasuredWidth();
		// The title is centered on the full width, not on the padded area.
		int centerTitle_alignStart = (width - centerTitle_width_real) / 2;
		int centerTitle_alignEnd = (width + centerTitle_width_real) / 2;
		//居中布局
		layoutCenterTitle(centerTitle, centerTitle_width_un_limited, centerTitle_alignStart, centerTitle_alignEnd, height);

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (toolbar != null) {
			// Colors are reapplied on every visibility change, so a layout shown after a theme
			// change picks up the current colors.
			ToolbarColorHelper.applySystemColors(context, toolbar, this);
		}
	}

	private void drawHorizontalLine(Canvas canvas) {
	}

	// ----------------------------------------- getter --------------------------------------------
	public TextView getCenterTitle() {
		return centerTitle;
	}

	/**
	 * public <b>SPI</b> of
	 * <code>public CharSequence getCenterTitleViewText()</code>
	 *
	 * @return #{@link #getCenterTitleViewText()}
	 */
	public CharSequence getCenterTitleViewText() {
		return centerTitle.getText();
	}

	public TextView getLeftButton() {
		return leftButton;
	}

	/**
	 * public <b>SPI</b> of
	 * <code>public CharSequence getLeftButtonText()</code>
	 *
	 * @return #{@link #getLeftButtonText()}
	 */
	public CharSequence getLeftButtonText() {
		return leftButton.getText();
	}

	/**
	 * listed to support VEditLayoutButton.
	 *
	 * @return current view ui mode of the left button
	 */
	public int getLeftButtonViewUIMode() {
		return leftButton.getCurEditButtonViewMode();
	}

	public TextView getRightButton() {
		return rightButton;
	}

	/**
	 * public <b>SPI</b> of
	 * <code>public CharSequence getRightButtonText()</code>
	 *
	 * @return #{@link #getRightButtonText()}
	 */
	public CharSequence getRightButtonText() {
		return rightButton.getText();
	}

	/*
	 * listed to support VEditLayoutButton.
	 * @return current view ui mode of the right button
	 */
	public int getRightButtonViewUIMode() {
		return rightButton.getCurEditButtonViewMode();
	}

	// ----------------------------------- color status ---------------------------------------------
	/**
	 * @param colors      text colors of the left button
	 * @param followColor follow color in title status or not
	 * @see VEditLayoutButton#setTextColorAndFollow(ColorStateList, boolean)
	 */
	public void setLeftButtonTextColorStates(ColorStateList colors, boolean followColor) {
		leftButton.setTextColorAndFollow(colors, followColor);
	}

	public void setRightButtonTextColorStates(ColorStateList colors, boolean followColor) {
		rightButton.setTextColorAndFollow(colors, followColor);
	}

	// -------------------------------main && second title operations-----------------------------

	/**
	 * @param atts     attributes obtained by bound style def, or null to obtain them from the default style
	 * @param doRefeed whether to reapply the system colors afterwards
	 */
	public void applyTitleAttributes(TypedArray atts, boolean doRefeed) {
		boolean selfDerived = (atts == null);
		if (selfDerived) {
			atts = context.obtainStyledAttributes(null, R.styleable.VToolbarTitleView,
					R.attr.vToolBarEditCenterTitleStyle, 0);
		}

		// When the style sets no text color, the default title color resource is used. The
		// global-theme lookup may then replace the id when global theming is enabled.
		centerTitleColor = atts.getResourceId(R.styleable.VToolbarTitleView_android_textColor,
				R.color.torviria_vtoolbar_title_text_color_rom13_5);
		centerTitleColor = VGlobalThemeUtils.getGlobalIdentifier(context,
				centerTitleColor, globalThemeEnabled, "window_Title_Color_light", "color", "vivo");

		// Only a TypedArray obtained here is recycled. One passed in by the caller stays the
		// caller's to recycle.
		if (selfDerived) {
			atts.recycle();
		}
		if (doRefeed) {
			ToolbarColorHelper.applySystemColors(context, toolbar, this);
		}
	}

	public void setSecondTitleHorLineVisibility(boolean visibility) {
		if (secondTitleHorLineVisible == visibility) {
			return;
		}
		secondTitleHorLineVisible = visibility;
		invalidate();
	}

	/**
	 * explicit assign secondTitleHorLineColor alpha, values outside [0, 1] are ignored
	 *
	 * @param horAlpha horizontal line alpha
	 */
	public void setSecondTitleHorLineAlpha(float horAlpha) {
		if (horAlpha < 0 || horAlpha > 1) {
			return;
		}
		// The fraction is scaled against the alpha taken from the last setHorLineColorAndAlpha
		// color. Example: 0.5 with a maximum of 255 gives 128.
		int secTitleHorAlpha = Math.round(horAlpha * horLineMaxAlpha);
		if (secondTitleHorLineAlpha == secTitleHorAlpha) {
			return;
		}
		secondTitleHorLineAlpha = secTitleHorAlpha;
		invalidate();
	}

	/**
	 * @param horColor horizontal line color
	 */
	public void setSecondTitleHorLineColor(int horColor) {
		if (secondTitleHorLineColor == horColor) {
			return;
		}
		secondTitleHorLineColor = horColor;
		invalidate();
	}

	public void setHorLineColorAndAlpha(int hor2Alpha) {
		secondTitleHorLineColor = hor2Alpha;
		// The color's own alpha becomes both the current alpha and the upper bound used by
		// setSecondTitleHorLineAlpha.
		horLineMaxAlpha = secondTitleHorLineAlpha = Color.alpha(hor2Alpha);
	}

	// ------------------------左右按钮组合----dynamic-------------
	private static void setButtonTextAndVisibility(TextView buttonView, CharSequence sequence) {
		// String.valueOf turns null into the text "null", so this check alone does not hide a
		// button given a null label.
		VViewUtils.setVisibility(buttonView, VStringUtils.isEmpty(String.valueOf(sequence)) ? View.GONE : View.VISIBLE);
		buttonView.setText(sequence);
	}

	/**
	 * public <b>SPI</b> of
	 * <code>public void setCenterTitleText(CharSequence text)</code>
	 *
	 * @param sequence #{@link #setCenterTitleText(CharSequence)}
	 */
	public void setCenterTitleText(CharSequence sequence) {
		VViewUtils.setVisibility(centerTitle, VStringUtils.isEmpty(String.valueOf(sequence)) ? View.GONE : View.VISIBLE);
		// The weight is applied before the text is set and only while the title is visible. A tag
		// makes sure it happens at most once per view.
		applyTextWeight75Once(centerTitle);
		centerTitle.setText(sequence);
		updateEllipsize();
		// The layout, not the title TextView, takes accessibility focus and reads the title as its
		// own description.
		updateAccessibility(true);
		// Throws if the toolbar returns no title callback.
		toolbar.getTitleCallBack().onTitleTextChanged(sequence);
	}

	/**
	 * When hasTitle is true, the container is focusable and speaks the title while the title view
	 * is hidden from accessibility. When false, the title view takes focus itself.
	 */
	private void updateAccessibility(boolean hasTitle) {
		VViewUtils.setFocusable(this, hasTitle);
		VViewUtils.setFocusable(centerTitle, !hasTitle);
		VViewUtils.setImportantForAccessibility(centerTitle, hasTitle ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
		VViewUtils.setContentDescription(this, hasTitle ? VViewUtils.getTalkbackContentDes(centerTitle) : null);
	}

	// ------------------------左右按钮组合维护----dynamic-------------
	/**
	 * public <b>SPI</b> of <code>public void setLeftButtonText(CharSequence text)</code>
	 *
	 * @param text #{@link #setLeftButtonText(CharSequence)}
	 */
	public void setLeftButtonText(CharSequence text) {
		setButtonTextAndVisibility(leftButton, text);
	}

	/**
	 * public <b>SPI</b> of <code>public void setRightButtonText(CharSequence text)</code>
	 *
	 * @param text #{@link #setRightButtonText(CharSequence)}
	 */
	public void setRightButtonText(CharSequence text) {
		setButtonTextAndVisibility(rightButton, text);
	}

	/**
	 * public <b>SPI</b> of <code>public void setRightButtonLoadingDrawableWidth(int width)</code>
	 *
	 * @param width rightButton 关闭时loading的length
	 */
    public void setRightButtonLoadingDrawableWidth(int width) {
		rightButton.setImageDrawableWidth(width);
    }

	/**
	 * public <b>SPI</b> of <code>public void setRightButtonLoadingDrawableHeight(int height)</code>
	 *
	 * @param height rightButton 关闭时loading的length
	 */
    public void setRightButtonLoadingDrawableHeight(int height) {
		rightButton.setImageDrawableHeight(height);
    }

	/**
	 * public <b>SPI</b> of <code>public void setRightButtonLoadingScaleType(VEditLayoutButton.ScaleType scaleType)</code>
	 *
	 * @param scaleType rightButton 关闭时loading的scaleType
	 */
    public void setRightButtonLoadingScaleType(VEditLayoutButton.ScaleType scaleType) {
		rightButton.setScaleType(scaleType);
    }

	public void setFontScaleLevel_CenterTitle(int level) {
		VFontSizeLimitUtils.resetFontsizeIfneeded(context, centerTitle, level);
	}

	public void setFontScaleLevel_LeftButton(int level) {
		VFontSizeLimitUtils.resetFontsizeIfneeded(context, leftButton, level);
	}

	public void setFontScaleLevel_RightButton(int level) {
		VFontSizeLimitUtils.resetFontsizeIfneeded(context, rightButton, level);
	}

	// ------------------------------public modifier setter for leftButton-----------------------
	/**
	 * @param alpha whose alpha was set for leftButton whole
	 */
	public void setLeftButtonAlpha(float alpha) {
		leftButton.setAlpha(alpha);
	}

	/**
	 * public <b>SPI</b> of <code>public void setLeftButtonBackground(int rid)</code>
	 *
	 * @param rid resId of leftButton background
	 */
	public void setLeftButtonBackground(int rid) {
		leftButton.setButtonBackground(rid);
	}

	/**
	 * set {@link OnClickListener} for leftButton
	 *
	 * @param l #{@link #setLeftButtonClickListener(View.OnClickListener)}
	 */
	public void setLeftButtonClickListener(OnClickListener l) {
		leftButton.setOnClickListener(l);
	}

	/**
	 * public <b>SPI</b> of <code>public void setLeftButtonContentDescription(String contentDes)</code>
	 *
	 * @param contentDescription #{@link #setLeftButtonContentDescription(String)}
	 */
	public void setLeftButtonContentDescription(String contentDescription) {
		leftButton.setContentDescription(contentDescription);
	}

	/**
	 * set Enables for the leftButton<br>
	 * As directly setter of leftButton
	 *
	 * @param enables Enable setting for leftButton
	 */
	public void setLeftButtonEnable(boolean enables) {
		leftButton.setEnabled(enables);
	}

	/**
	 * set VEditLeftButton TextAppearance by rid
	 *
	 * @param style #{@link #setLeftButtonTextAppearance(int)}
	 */
	public void setLeftButtonTextAppearance(int style) {
		leftButton.setButtonAppearance(style);
	}

	/**
	 * @param color assign color need setting for leftButton
	 */
	public void setLeftButtonTextColor(int color) {
		setLeftButtonTextColorStates(VViewUtils.generateStateListColorsByColor(color), false);
	}

	/**
	 * public <b>SPI</b> of <code>public void setLeftButtonViewUIMode(int uiMode)</code>
	 *
	 * @param uiMode that mode was used
	 */
	public void setLeftButtonViewUIMode(int uiMode) {
		leftButton.setButtonViewUIMode(uiMode);
	}

	/**
	 * set VEditLeftButton visibility mode
	 *
	 * @param visibility #{@link #setLeftButtonVisibility(int)}
	 */
	public void setLeftButtonVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	// ------------------------------public modifier setter for rightButton---------------
	/**
	 * @param alpha whose alpha was set for rightButton whole
	 */
	public void setRightButtonAlpha(float alpha) {
		rightButton.setAlpha(alpha);
	}

	/**
	 * public <b>SPI</b> of <code>public void setRightButtonBackground(int rid)</code>
	 *
	 * @param rid resId of rightButton background
	 */
	public void setRightButtonBackground(int rid) {
		rightButton.setButtonBackground(rid);
	}

	/**
	 * set {@link OnClickListener} for rightButton
	 *
	 * @param l #{@link #setRightButtonClickListener(View.OnClickListener)}
	 */
	public void setRightButtonClickListener(OnClickListener l) {
		rightButton.setOnClickListener(l);
	}

	/**
	 * public <b>SPI</b> of <code>public void setRightButtonContentDescription(String contentDes)</code>
	 *
	 * @param contentDescription #{@link #setRightButtonContentDescription(String)}
	 */
	public void setRightButtonContentDescription(String contentDescription) {
		rightButton.setContentDescription(contentDescription);
	}

	/**
	 * set Enables for the rightButton
	 *
	 * @param enables Enable setting for rightButton
	 */
	public void setRightButtonEnable(boolean enables) {
		rightButton.setEnabled(enables);
	}

	/**
	 * set VEditRightButton TextAppearance by rid
	 *
	 * @param style #{@link #setRightButtonTextAppearance(int)}
	 */
	public void setRightButtonTextAppearance(int style) {
		rightButton.setButtonAppearance(style);
	}

	/**
	 * @param color assign color need setting for rightButton
	 */
	public void setRightButtonTextColor(int color) {
		setRightButtonTextColorStates(VViewUtils.generateStateListColorsByColor(color), false);
	}

	/**
	 * public <b>SPI</b> of <code>public void setRightButtonViewUIMode(int uiMode)</code>
	 *
	 * @param uiMode that mode was used
	 */
	public void setRightButtonViewUIMode(int uiMode) {
		rightButton.setButtonViewUIMode(uiMode);
	}

	/**
	 * set VEditRightButton visibility mode
	 *
	 * @param visibility #{@link #setRightButtonVisibility(int)}
	 */
	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	// ---------------------------- public modifier setter for centerTitle-------------------

	/**
	 * set VEditLayout CenterTitle content description
	 *
	 * @param contentDescription what will be set
	 * @see TextView#setContentDescription
	 */
	public void setCenterTitleContentDescription(String contentDescription) {
		centerTitle.setContentDescription(contentDescription);
		updateAccessibility(true);
	}

	/**
	 * public <b>SPI</b> of <code>public void setCenterTitleEllpsizedCustom(TextUtils.TruncateAt where)</code>
	 * <p>
	 * null restores the default ellipsize behaviour
	 *
	 * @param location that mode was used
	 */
	public void setCenterTitleEllpsizedCustom(TextUtils.TruncateAt location) {
		// The value is stored even before the title exists, so updateEllipsize respects it later.
		// Passing null switches back to the digit-based default.
		centerTitleEllipsize = location;
		if (centerTitle == null) {
			return;
		}
		if (centerTitleEllipsize == null) {
			updateEllipsize();
		} else {
			centerTitle.setEllipsize(centerTitleEllipsize);
		}
	}

	/**
	 * public <b>SPI</b> of <code>public void setCenterTitleTextColor(int color)</code>
	 *
	 * @param color that bid assign color to centerTitle (as uniform color group)
	 */
	public void setCenterTitleTextColor(int color) {
		setCenterTitleTextColorFinal(ColorStateList.valueOf(color));
	}

	/**
	 * set centerTitle text appearance
	 *
	 * @param style centerTitle text appearance style resId
	 */
	public void setCenterTitleTextAppearance(int style) {
		centerTitle.setTextAppearance(context, style);
	}

	/**
	 * public <b>SPI</b> of <code>public void setCenterTitleViewAplha(float)</code>
	 *
	 * @param alpha whose alpha was set for centerTitle whole
	 */
	public void setCenterTitleViewAplha(float alpha) {
		VViewUtils.setViewAlpha(centerTitle, alpha);
		toolbar.getTitleCallBack().onTitleAlphaChanged(alpha);
	}

	/**
	 * @param colors topTitle middle text colorStates
	 */
	private void setCenterTitleTextColorFinal(ColorStateList colors) {
		centerTitle.setTextColor(colors);
		// Listeners get the resolved colors from the view, not the argument.
		toolbar.getTitleCallBack().onTitleColorChanged(centerTitle.getTextColors());

	}

	// ------------------------------------- extern api ---------------------------------------

	/**
	 * public <b>SPI</b> of <code>public void setMaxLines(int maxlines)</code>
	 * <p>
	 * invalid parameter under 1 is ignored<br>
	 *
	 * @param lines max line num
	 */
	public void setMaxLines(int lines) {
		if (lines > 0) {
			centerTitle.setMaxLines(lines);
		}
	}

	/**
	 * public <b>SPI</b> of <code>public void setMaxEms(int maxems)</code>
	 *
	 * @param ems max ems num
	 */
	public void setMaxEms(int ems) {
		centerTitle.setMaxEms(ems);
	}

	@Override
	public void setMyDynamicColor() {
		// The dynamic day color replaces the title color unconditionally, unlike the callbacks
		// below, which recolor only when the toolbar uses its default title color.
		ColorStateList colors = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
		setCenterTitleTextColorFinal(colors);
	}

	@Override
	public void setMyDynamicColorNightMode() {
		ColorStateList colors = ColorStateList.valueOf(VResUtils.getColor(context, centerTitleColor));
		setCenterTitleTextColorFinal(colors);
	}


	@Override
	public void setSystemColorByDayModeRom14(int[] colors) {
		if (toolbar.isUseDefaultTitleColor()) {
			ColorStateList colorStateList = ColorStateList.valueOf(VResUtils.getColor(context, centerTitleColor));
			setCenterTitleTextColorFinal(colorStateList);
		}
	}

	@Override
	public void setSystemColorNightModeRom14(int[] colors) {
		if (toolbar.isUseDefaultTitleColor()) {
			ColorStateList colorStateList = ColorStateList.valueOf(VResUtils.getColor(context, centerTitleColor));
			setCenterTitleTextColorFinal(colorStateList);
		}
	}

	@Override
	public void setSystemColorRom13AndLess(float pureColor) {
		if (toolbar.isUseDefaultTitleColor()) {
			ColorStateList colorStateList = ColorStateList.valueOf(VResUtils.getColor(context, centerTitleColor));
			setCenterTitleTextColorFinal(colorStateList);
		}
	}

	@Override
	public void setViewDefaultColor() {
		if (toolbar.isUseDefaultTitleColor()) {
			ColorStateList colorStateList = ColorStateList.valueOf(VResUtils.getColor(context, centerTitleColor));
			setCenterTitleTextColorFinal(colorStateList);
		}
	}

	/**
	 * make talkback focus on default view
	 *
	 * @param isTitleFirst whether focus preview selected title or element
	 */
	public void setTalkbackAutoFoucusDefaultView(final boolean isTitleFirst) {
		// The 200 ms delay lets visibility and text changes settle before talkback focus is
		// chosen. Views are tested in priority order, and only visible ones with non-empty text
		// are eligible.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				View targetFocusView = null;
				if (isTitleFirst) {
					if (VViewUtils.isVisibility(centerTitle) && !VStringUtils.isEmpty(centerTitle.getText() + "")) {
						targetFocusView = VEditLayout.this;
					} else if (VViewUtils.isVisibility(leftButton) && !VStringUtils.isEmpty(VViewUtils.getTalkbackContentDes(leftButton) + "")) {
						targetFocusView = leftButton;
					} else if (VViewUtils.isVisibility(rightButton) && !VStringUtils.isEmpty(VViewUtils.getTalkbackContentDes(rightButton) + "")) {
						targetFocusView = rightButton;
					}
				} else {
					if (VViewUtils.isVisibility(leftButton) && !VStringUtils.isEmpty(VViewUtils.getTalkbackContentDes(leftButton) + "")) {
						targetFocusView = leftButton;
					} else if (VViewUtils.isVisibility(centerTitle) && !VStringUtils.isEmpty(centerTitle.getText() + "")) {
						targetFocusView = centerTitle;
					} else if (VViewUtils.isVisibility(rightButton) && !VStringUtils.isEmpty(VViewUtils.getTalkbackContentDes(rightButton) + "")) {
						targetFocusView = rightButton;
					}
				}
				if (targetFocusView != null) {
					// The title is announced through the container only when title-first focus
					// picked it. Otherwise the title view gets accessibility back.
					updateAccessibility(isTitleFirst && (targetFocusView == VEditLayout.this));
					// A hover-enter event is sent so talkback moves its focus to the chosen view.
					targetFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
				}
			}
		}, 200);
	}

	/**
	 * apply textWeight75 for textView instance once, marked by a view tag
	 */
	private static void applyTextWeight75Once(TextView view) {
		if (VViewUtils.isVisibility(view) && !VStringUtils.safeUnboxBoolean(VViewUtils.getTag(view,
				R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0), false)) {
			VViewUtils.setTag(view, R.id.torviria_vtoolbar_tagkey_optimize_viewcomsume_isinit_rom14_0, true);
			VTextWeightUtils.setTextWeight75(view);
		}
	}
}
