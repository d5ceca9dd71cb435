/*
 * Builds a reusable title bar. The constructor inflates a child layout and looks up its buttons,
 * centered title, divider and status-bar spacer. It applies styled attributes, falling back to
 * default colors and drawables, and adds the inflated tree as its only child. After construction,
 * callers adjust the bar through setters that change the visibility, text, colors, icons and
 * listeners of those child views. Left and right button taps go through internal click handlers
 * that forward to OnTitleButtonClickListener callbacks, unless a caller replaces those handlers
 * with plain click listeners. The bar also consumes every touch it receives and can resize itself
 * to include the status bar height.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.widget.components.divider.VDivider;
import com.vivo.Tips.R;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.PlaySetActivity;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.StatusBarUtils;

/**
 * 通用的头部标题栏
 *
 */

public class CommonTitleView extends RelativeLayout {

    /**
     * Callback for the left and right buttons. onClick2 carries no view argument, so one shared
     * implementation cannot tell which button fired.
     */
    public interface OnTitleButtonClickListener {
        void onClick2();
    }

    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView closeButton;
    private ImageView menuButton;
    private TextView centerText;
    private View titleViewBackground;
    private VDivider divider;
    private View statusBarView;

    private ViewGroup titleLayout;
    private LinearLayout rightButtonsLayout;
    private View extraView;
    private String defaultTitle;

    /**
     * Read by the click handlers set in initView at click time, so these can be registered before
     * or after construction; null means a tap does nothing.
     */
    private OnTitleButtonClickListener leftButtonClickListener, rightButtonClickListener;
    private boolean isPad;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The context field is stored before initView because initView
     * inflates and resolves resources through that field.
     */
    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflated without a parent, so the layout root's own layout attributes are not applied,
        // and the tree appears only when addView runs at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.common_title_view, null);
        isPad = ViewUtils.isTablet();
        titleViewBackground = view.findViewById(R.id.title_bg);
        leftButton = view.findViewById(R.id.left_button);
        ReflectionUtils.setNightMode(leftButton, 0);
        closeButton = view.findViewById(R.id.close_button);
        ReflectionUtils.setNightMode(closeButton, 0);
        rightButton = view.findViewById(R.id.right_button);
        ReflectionUtils.setNightMode(rightButton, 0);
        centerText = view.findViewById(R.id.center_text);
        ViewUtils.setTextFontStyle(centerText, 750);
        menuButton = view.findViewById(R.id.list_index_button);
        ReflectionUtils.setNightMode(menuButton, 0);
        statusBarView = view.findViewById(R.id.status_bar_view);
        // If the spacer has no layout params or the height lookup throws, the exception is
        // swallowed and the spacer keeps its XML height.
        try {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = StatusBarUtils.getStatusBarHeight(context);
            statusBarView.setLayoutParams(lp);
        } catch (Exception e) {
        }
        titleLayout = view.findViewById(R.id.title_layout);
        rightButtonsLayout = view.findViewById(R.id.ll_rightbutton);
        divider = view.findViewById(R.id.divider);
        ReflectionUtils.setNightMode(divider, 0);
        extraView = view.findViewById(R.id.extra_layout);
        // Attributes are read by position within the CommonTitleView styleable, each with a
        // fallback color, dimension, drawable or flag used when the XML omits it. The array is
        // recycled as soon as all values are copied out.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        String mainTitle = array.getString(6);
        int titleTextColor = array.getColor(7, ContextCompat.getColor(context, R.color.main_title_text_color));
        int dividerColor = array.getColor(0, ContextCompat.getColor(context, R.color.common_divider_color));
        float titleTextSize = array.getDimension(8, context.getResources().getDimension(R.dimen.common_title_text_size));
        int leftButtonSrc = array.getResourceId(3, R.drawable.vigour_title_back_selector_light);
        int rightButtonSrc = array.getResourceId(5, R.drawable.vigour_title_close_selector_light);
        int menuButtonSrc = array.getResourceId(4, R.drawable.vigour_title_list_index_btn_selector_light);
        boolean showStatusBar = array.getBoolean(1, false);
        int bg = array.getColor(2, ContextCompat.getColor(getContext(), R.color.title_layout_view_background));
        array.recycle();

        defaultTitle = getResources().getString(R.string.app_name);

        leftButton.setImageResource(leftButtonSrc);
        rightButton.setImageResource(rightButtonSrc);
        menuButton.setImageResource(menuButtonSrc);
        // Spoken descriptions are assigned only when a button keeps one of the known default
        // drawables; a custom icon given in XML leaves its button without a description from this
        // code.
        if (rightButtonSrc == R.drawable.vigour_title_close_selector_light || rightButtonSrc == R.drawable.vigour_title_close_selector_light_badge) {
            rightButton.setContentDescription(getResources().getString(R.string.talkback_close));
        }
        if (leftButtonSrc == R.drawable.vigour_title_back_selector_light_badge || leftButtonSrc == R.drawable.vigour_title_back_selector_light) {
            leftButton.setContentDescription(getResources().getString(R.string.back));
        }
        if (menuButtonSrc == R.drawable.vigour_title_list_index_btn_selector_light) {
            menuButton.setContentDescription(getResources().getString(R.string.talkback_multi_dialog));
            AccessibilityUtils.getInstance().setActionDescriptions(menuButton, getResources().getString(R.string.last_open_item), getResources().getString(R.string.close_item));
        }

        // With an empty or missing title, the text view keeps whatever visibility and text the
        // layout gives it.
        if (!TextUtils.isEmpty(mainTitle)) {
            centerText.setVisibility(View.VISIBLE);
            centerText.setText(mainTitle);
        }
        centerText.setTextColor(titleTextColor);
        // The size is set to 16 sp here and then handed to FontSizeUtils; callers needing another
        // size use setTitleTextSize after construction.
        centerText.setTextSize(16);
        FontSizeUtils.limitTextViewFontSize(context, centerText, 6);

        // Same toggle as setTransluncentBar; later calls to that method or to setTitleViewHeight
        // override this initial choice.
        if (showStatusBar) {
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        titleLayout.setBackgroundColor(bg);
        divider.setBackgroundColor(dividerColor);
        titleLayout.setFocusable(true);

        // These handlers are replaced outright by setLeftButtonClickListener and
        // setRightButtonClickListener, after which onClick2 callbacks for that button no longer
        // fire.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonClickListener != null) {
                    leftButtonClickListener.onClick2();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightButtonClickListener != null) {
                    rightButtonClickListener.onClick2();
                }
            }
        });
        ViewUtils.setTextFontStyle(centerText, 750);
        refresh();
        // Announces the initial title so a screen reader speaks it as soon as the bar is built.
        centerText.announceForAccessibility(centerText.getText());
        AccessibilityUtils.getInstance().applyAccessibilityDelegate(this, null, true);
        addView(view);
    }

    /**
     * Constructor context; setTitleViewHeight checks its activity type to choose a height helper.
     */
    private Context context;

    private void refresh() {

    }

    /**
     * The super call still lets child buttons handle the event, but returning true reports every
     * touch as consumed, so touches on empty parts of the bar never reach views behind it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void setDividerVisible(boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
        refresh();
    }

    public void setRightButtonVisible(boolean visible) {
        if (rightButton != null) {
            rightButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showRightButton() {
        rightButton.setVisibility(VISIBLE);
        refresh();
    }

    public View getCenterView() {
        return centerText;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }


    public LinearLayout getLLRightButton() {
        return rightButtonsLayout;
    }

    public View getLeftButton() {
        return leftButton;
    }

    public View getMenuButton() {
        return menuButton;
    }

    public View getRightButton() {
        return rightButton;
    }

    /**
     * Returns the current text even while the title is hidden.
     */
    public String getTitle() {
        return centerText.getText().toString();
    }

    public void setCenterText(String title) {
        setTitle(title);
    }

    public void setDividerColor(int color) {
        if (divider != null) {
            divider.setDividerColor(color);
        }
    }

    /**
     * Replaces the internal forwarding handler set in initView, bypassing any
     * OnTitleButtonClickListener registered for the left button.
     */
    public void setLeftButtonClickListener(OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setLeftButtonEnable(boolean flag) {
        if (leftButton != null) {
            leftButton.setEnabled(flag);
        }
    }

    public void setLeftButtonSrc(int resId) {
        leftButton.setImageResource(resId);
    }

    /**
     * Takes effect only while the internal handler from initView is still installed on the left
     * button.
     */
    public void setOnLeftButtonClickListener(OnTitleButtonClickListener listener) {
        leftButtonClickListener = listener;
    }

    public void setOnListIndexButtonClickListener(OnClickListener listener) {
        if (menuButton != null) {
            menuButton.setOnClickListener(listener);
        }
    }

    /**
     * Takes effect only while the internal handler from initView is still installed on the right
     * button.
     */
    public void setOnRightButtonClickListener(OnTitleButtonClickListener listener) {
        rightButtonClickListener = listener;
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonEnable(boolean flag) {
        if (rightButton != null) {
            rightButton.setEnabled(flag);
        }
    }

    public void setRightButtonSrc(int resId) {
        rightButton.setImageResource(resId);
        refresh();
    }

    /**
     * Forces the title visible even after setTitleVisible(false), and announces the new text to
     * accessibility services.
     */
    public void setTitle(String title) {
        centerText.setVisibility(View.VISIBLE);
        centerText.setText(title);
        centerText.announceForAccessibility(centerText.getText());
    }

    public void setTitleVisible(boolean visible) {
        centerText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Also makes the title visible, so alpha 0 keeps it in the layout but transparent, unlike
     * setTitleVisible(false), which removes it from layout.
     */
    public void setTitleAlpha(float alpha) {
        centerText.setVisibility(View.VISIBLE);
        centerText.setAlpha(alpha);
    }

    public void setTitleLayoutBg(int bg) {
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(bg);
        }
    }

    public void setTitleTextColor(int color) {
        centerText.setTextColor(color);
    }

    public void setTitleTextSize(float sizeSp) {
        centerText.setTextSize(sizeSp);
    }

    public void setTitleViewBackground(int color) {
        if (titleViewBackground != null) {
            titleViewBackground.setBackgroundColor(color);
        }
    }

    /**
     * Shows or hides the spacer, then sets the bar's own height to the title height plus the
     * status bar height when needStatuBar is true. For example, a 56 px title height and a 24 px
     * status bar give an 80 px bar. The title height comes from an adaptation helper chosen by the
     * activity type, with the plain dimension resource as the last case. The view must already
     * have layout params, which it gets once added to a parent.
     */
    public void setTitleViewHeight(boolean needStatuBar) {
        setTransluncentBar(needStatuBar);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (context instanceof BaseActivity) {
            BaseActivity ac = (BaseActivity) context;
            if (needStatuBar) {
                lp.height = ViewUtils.getDimensionAdapted(ac, 84, R.dimen.activity_common_title_height) + StatusBarUtils.getStatusBarHeight(context);
            } else {
                lp.height = ViewUtils.getDimensionAdapted(ac, 84, R.dimen.activity_common_title_height);
            }
        } else if (context instanceof PlaySetActivity) {
            PlaySetActivity ac = (PlaySetActivity) context;
            if (needStatuBar) {
                lp.height = ViewUtils.getPlaySetDimension(ac, 84, R.dimen.activity_common_title_height) + StatusBarUtils.getStatusBarHeight(context);
            } else {
                lp.height = ViewUtils.getPlaySetDimension(ac, 84, R.dimen.activity_common_title_height);
            }

        } else {
            if (needStatuBar) {
                lp.height = getResources().getDimensionPixelSize(R.dimen.activity_common_title_height) + StatusBarUtils.getStatusBarHeight(context);
            } else {
                lp.height = getResources().getDimensionPixelSize(R.dimen.activity_common_title_height);
            }
        }
        setLayoutParams(lp);
    }

    /**
     * Only toggles the spacer; unlike setTitleViewHeight, it leaves the bar's height unchanged.
     */
    public void setTransluncentBar(boolean showStatusBar) {
        if (showStatusBar) {
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

}
