/*
 * Builds a static screen of account-information text under an overlaid toolbar. onCreate picks the
 * root, navigation-bar and toolbar backgrounds from isRom15OrAboveCompat and blur support. It then
 * pads the scroll content below the toolbar and wires the back, title-tap and scroll callbacks.
 * Scroll events and onTopPercentChanged both update the toolbar's divider and blur through
 * mToolbar, so onCreate must assign it before either can fire.
 */
package com.vivo.Tips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.InsetUtils;
import com.vivo.Tips.utils.NavBarUtils;
import com.vivo.Tips.view.TipsToolbar;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import ui.blur.ScrollToolbarHelper;

public class PersonalInfoListActivity extends BaseActivity {
    private TipsToolbar mToolbar;
    private ScrollView mScrollView;
    private boolean mIsDarkMode;
    private boolean mIsBlurSupported;

    /**
     * 设置滚动监听器，根据滚动位置更新工具栏模糊和标题分割线效果
     */
    private void setupScrollListener() {
        ScrollToolbarHelper scrollHelper = new ScrollToolbarHelper();
        View scrollTarget = mScrollView;
        // Returns without attaching a listener when the scroll view is missing, so onCreate must
        // assign mScrollView before calling this.
        if (scrollTarget == null) {
            return;
        }

        scrollTarget.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The divider shows once content has scrolled by a single pixel and hides again only
            // at scrollY 0.
            mToolbar.setTitleDividerVisibility(scrollY > 0);
            scrollHelper.updateToolbar(mScrollView, mToolbar, null, this);
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void scrollToTop(View v) {
        if (mScrollView != null) {
            // FOCUS_UP makes fullScroll jump to the top of the content; onCreate binds this to
            // title taps.
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    protected boolean shouldRegisterConnectivity() {
        // Returns false, which pairs with the empty onNetworkChanged: this screen shows only local
        // string resources.
        return false;
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {}

    @Override
    protected void onLayoutReady() {}

    @Override
    protected void onResumeContent() {}

    @Override
    public void onTopPercentChanged(float percent) {
        if (mToolbar != null) {
            // Depending on mToolbar.A(), percent updates either the blur alpha or the divider
            // alpha, never both in one call.
            if (mToolbar.A()) {
                mToolbar.setVToolbarBlureAlpha(percent);
            } else {
                mToolbar.setTitleDividerAlpha(percent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_list);

        View rootView = findViewById(R.id.root_view);

        // 根据系统版本设置背景
        mIsDarkMode = ViewUtils.isRom15OrAboveCompat();
        mIsBlurSupported = VBlurUtils.isSystemSupportBlur(this);
        // Backgrounds change only when isRom15OrAboveCompat is true; otherwise the layout's own
        // colours stay. Without blur support color 8 is used, with it color 9. The navigation bar
        // gets the same colour only when one is present.
        if (mIsDarkMode) {
            if (!mIsBlurSupported) {
                rootView.setBackgroundResource(R.color.tips_home_bg_color_8);
                if (NavBarUtils.hasNavigationBar(this)) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.tips_home_bg_color_8));
                }
            } else {
                rootView.setBackgroundResource(R.color.tips_home_bg_color_9);
                if (NavBarUtils.hasNavigationBar(this)) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.tips_home_bg_color_9));
                }
            }
        }

        mToolbar = findViewById(R.id.toolbar);

        mToolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        // Same condition as the color 8 branch above, so the toolbar matches the root background
        // when blur is unavailable.
        if (!mIsBlurSupported && mIsDarkMode) {
            mToolbar.setCustomVToolBarBackground(ContextCompat.getDrawable(this, R.color.tips_home_bg_color_8));
        }

        // 滚动内容
        mScrollView = findViewById(R.id.scroll_view);
        RelativeLayout mScrollLayout = findViewById(R.id.scroll_layout);
        // With clipping off and top padding equal to the toolbar's measured height, the content
        // starts below the toolbar yet scrolls underneath it.
        mScrollView.setClipToPadding(false);
        VViewUtils.setPaddingTop(mScrollLayout, mToolbar.getVToolbarMeasureHeight());
        InsetUtils.setSpringEffectEnabled(this, mScrollView, true);
        setupScrollListener();
        mToolbar.setOnTitleClickListener(v -> scrollToTop(v));

        ViewUtils.setTextFontStyle((TextView) findViewById(R.id.title_tv_1), 60);
        ViewUtils.setTextFontStyle((TextView) findViewById(R.id.title_tv_2), 60);
        ViewUtils.setTextFontStyle((TextView) findViewById(R.id.title_tv_3), 60);
        ViewUtils.setTextFontStyle((TextView) findViewById(R.id.title_tv_4), 60);
        ViewUtils.setTextFontStyle((TextView) findViewById(R.id.desc_tv_1), 50);
        ViewUtils.setTextFontStyle((TextView) findViewById(R.id.desc_tv_2), 50);

        // The nine descriptions are joined with commas in the order 1, 2, 3, 0, 5, 6, 4, 7, 8,
        // giving the whole scroll view one spoken description.
        String contentDesc = getString(R.string.account_desc_1) + "," + getString(R.string.account_desc_2) + "," + getString(R.string.account_desc_3)
                + "," + getString(R.string.account_desc_0) + "," + getString(R.string.account_desc_5) + "," + getString(R.string.account_desc_6)
                + "," + getString(R.string.account_desc_4) + "," + getString(R.string.account_desc_7) + "," + getString(R.string.account_desc_8);
        mScrollView.setContentDescription(contentDesc);
        ViewCompat.setImportantForAccessibility(mScrollView, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The two traversal hints together make screen readers visit the toolbar before the scroll
        // content.
        mScrollView.setAccessibilityTraversalAfter(R.id.toolbar);
        mToolbar.setAccessibilityTraversalBefore(R.id.scroll_view);
    }
}
