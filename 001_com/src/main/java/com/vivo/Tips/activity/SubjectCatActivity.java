/*
 * Shows one subject category as a header with a title, summary and cover image, above a two-page
 * pager that holds a "latest" fragment and a "hottest" fragment, both built for the category id
 * from the launching intent. onCreate picks a layout, then initData reads the intent extras and
 * sizes, and initViews wires the title bar, the tab labels, the sliding indicator and a deferred
 * layout pass that sizes the pager and fades the title in as the nested view scrolls. onNewIntent
 * rereads the extras, removes the old fragments and runs initViews again. onCategoriesLoaded
 * refreshes the header, and network changes toggle a shared tip bar for whichever page is current.
 */
package com.vivo.Tips.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import app.adapter.FragmentListPagerAdapter;
import com.vivo.Tips.data.entry.SpeSubjectCategoryInfoItem;
import com.vivo.Tips.data.report.EventReporter;
import com.vivo.Tips.data.task.SubjectCategoryCallback;
import com.vivo.Tips.fragment.HottestFragment;
import com.vivo.Tips.fragment.LastestFragment;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.StatusBarUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.NestedSubjectCatView;
import com.vivo.Tips.view.StatusViewHelper;
import com.vivo.Tips.view.TabViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the category load listener so that loaded category data can update the header through
 * onCategoriesLoaded.
 */
public class SubjectCatActivity extends BaseActivity implements
        SubjectCategoryCallback.SubjectCategoryLoadListener {

    private CommonTitleView titleView = null;
    private TabViewpager viewPager = null;
    /**
     * Each tab has a coloured label and a black label stacked together, and their alphas are
     * cross-faded so that one tab looks selected.
     */
    private TextView lastestTextView = null;
    private TextView hottestTextView = null;
    private TextView lastestBlackTextView = null;
    private TextView hottestBlackTextView = null;

    /**
     * The indicator slides by halfScreenWidth between the two tabs, because the two tabs split the
     * screen width evenly.
     */
    private ImageView tabBottomLine = null;
    private int indicatorWidth;
    private int halfScreenWidth;

    private LastestFragment lastestFragment;
    private HottestFragment hottestFragment;

    private Intent intent = null;
    private String labelName = null;
    private String categoryTitle;
    /**
     * Stays -1 when the intent lacks the extra, and is passed as-is to both fragments.
     */
    private int categoryId = -1;
    private String categorySummary;
    private String categoryCover;
    private TextView categoryTitleView;
    private TextView summaryView;
    private ImageView coverView;
    private DisplayImageOptions imageOptions;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Kept in a field so that a second run of initViews can detach the earlier listener before
     * adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private View rootView;
    private LinearLayout titleLayout;
    private NestedSubjectCatView nestedView;
    /**
     * Written by onPageSelected and read by onNetworkChanged, and starts at 0 to match the first
     * page.
     */
    private int currentPage;
    private RelativeLayout topLayout;
    private RelativeLayout tabLayout;
    /**
     * Set to 1 / title layout height, so the title alpha rises by one full step over that many
     * pixels of scroll.
     */
    private float titleAlphaStep;
    private LinearLayout contentLayout;
    private int stickyOffset;
    /**
     * Created after initViews, so the page listener null-checks it before use.
     */
    public StatusViewHelper netTipBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and any exception from these window
        // calls leaves the default window styling in place.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above the content is laid out under a white status bar with dark
                // icons, which is why the pager height later subtracts the status bar height only
                // in that case.
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(
                        ContextCompat.getColor(SubjectCatActivity.this,
                                R.color.white));
                getWindow().setNavigationBarColor(
                        ContextCompat.getColor(SubjectCatActivity.this,
                                R.color.white));
            }
        } catch (Exception e) {
            // nothing to do
        }
        if (ViewUtils.isMonsterUi()) {
            setContentView(R.layout.activity_subject_category_monster_ui);
        } else {
            setContentView(R.layout.activity_subject_category);
        }
        // initData must run first, because initViews reads categoryId, the header texts,
        // imageOptions and the indicator sizes that it fills.
        initData();
        initViews();
        netTipBar = StatusViewHelper.create(this);
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onResumeContent() {
    }

    private void initData() {
        intent = getIntent();
        if (intent != null) {
            labelName = intent.getStringExtra("labelName");
            categoryId = intent.getIntExtra("category_id", -1);
            categoryTitle = intent.getStringExtra("category_title");
            categorySummary = intent.getStringExtra("category_summary");
            categoryCover = intent.getStringExtra("category_cover");
            LogUtils2.d("SubjectCatActivity", "mTitle:" + categoryTitle
                    + "\tmCategoryId:" + categoryId);
        }
        // The same options are reused for every cover load, and the default image covers an empty
        // URI, a failed load and the loading state.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        indicatorWidth = getResources().getDimensionPixelOffset(
                R.dimen.subject_category_indicator_width);
        // For a screen width of 1080 this gives 540, the width of one tab.
        halfScreenWidth = (TipsApplication.screenWidth / 2);
    }

    private void initViews() {
        titleView = (CommonTitleView) findViewById(R.id.titleview);
        categoryTitleView = (TextView) findViewById(R.id.category_title);
        summaryView = (TextView) findViewById(R.id.summary);
        titleView.setDividerVisible(false);
        coverView = (ImageView) findViewById(R.id.cover);
        LogUtils2.d("SubjectCatActivity", "mCategoryTitle:" + categoryTitle);
        categoryTitleView.setText(categoryTitle);
        summaryView.setText(categorySummary);
        // Cancels any pending load on the cover view first, so that an older request cannot
        // overwrite the new cover when initViews runs again.
        ImageLoader.getInstance().cancelDisplayTask(coverView);
        ImageLoader.getInstance().displayImage(categoryCover, coverView, imageOptions, null);

        titleView.getLeftButton().setClickable(true);
        titleView.getRightButton().setClickable(false);
        titleView.showLeftButton();
        titleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Captured as the shared element for the scene transition into the search screen.
        final View rightButton = titleView.getRightButton();
        titleView.showRightButton();
        titleView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(
                                SubjectCatActivity.this, rightButton,
                                "share_element");
                SearchActivity.startWithBundle(v.getContext(), 4,
                        activityOptionsCompat.toBundle());
                EventReporter.report("023|004|01|046", null, 2,
                        false);
            }
        });
        titleView.setTitle(categoryTitle);
        // The bar title starts hidden and is faded in by the scroll listener set up below.
        titleView.setTitleAlpha(0f);
        viewPager = (TabViewpager) findViewById(R.id.view_pager);
        // In right-to-left layouts the whole pager is mirrored and each page is flipped back, so
        // the swipe direction reverses while page content still reads normally.
        if (ViewUtils.isRtl()) {
            viewPager.setRotationY(180);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    page.setRotationY(180);
                }
            });
        }
        viewPager.setCanScroll(true);
        View divideLineView = findViewById(R.id.divide_line);
        ReflectionUtils.setNightMode(divideLineView, 0);
        tabBottomLine = (ImageView) findViewById(R.id.tab_bottom_line);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabBottomLine
                .getLayoutParams();
        // Centres the indicator under the first tab; for example halfScreenWidth 540 and indicator
        // width 60 give 270 - 30 = 240.
        layoutParams.setMarginStart(halfScreenWidth / 2 - indicatorWidth / 2);
        tabBottomLine.setLayoutParams(layoutParams);
        lastestTextView = (TextView) findViewById(R.id.lastest_text);
        hottestTextView = (TextView) findViewById(R.id.hottest_text);
        hottestBlackTextView = (TextView) findViewById(R.id.hottest_text_black);
        lastestBlackTextView = (TextView) findViewById(R.id.lastest_text_black);
        // Starting alphas match page 0 being selected: the coloured "latest" label and the black
        // "hottest" label are visible.
        hottestTextView.setAlpha(0f);
        lastestBlackTextView.setAlpha(0f);
        lastestFragment = LastestFragment.newInstance(categoryId);
        hottestFragment = HottestFragment.newInstance(categoryId);
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(lastestFragment);
        fragmentList.add(hottestFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        // When initViews runs again from onNewIntent, this drops the old listener so that only one
        // listener drives the indicator and labels.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                // With two pages, every swipe reports position 0 with an offset between 0 and 1,
                // and the end states are set by onPageSelected.
                if (position == 0 && positionOffset > 0 && positionOffset < 1) {
                    if (ViewUtils.isRtl()) {
                        tabBottomLine
                                .setTranslationX(-positionOffset
                                        * halfScreenWidth);
                    } else {
                        // For example an offset of 0.25 with halfScreenWidth 540 moves the
                        // indicator 135 px.
                        tabBottomLine.setTranslationX(halfScreenWidth
                                * positionOffset);
                    }
                    // The labels cross-fade in step with the offset, so at 0.5 each label pair is
                    // half visible.
                    lastestTextView.setAlpha(1f - positionOffset);
                    hottestTextView.setAlpha(positionOffset);
                    hottestBlackTextView.setAlpha(1 - positionOffset);
                    lastestBlackTextView.setAlpha(positionOffset);
                    // stretch the indicator up to three times its width halfway through the swipe
                    if (positionOffset > 0 && positionOffset < 0.5) {
                        // For example an offset of 0.25 gives scale 1.5 here, and an offset of
                        // 0.75 gives 1.5 in the other branch, so the stretch is symmetric around
                        // the middle.
                        tabBottomLine.setScaleX(1 + 2 * positionOffset);
                    } else {
                        tabBottomLine.setScaleX(1 + 2 * (1 - positionOffset));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // the no-network tip shows only when offline and the page's own error view is hidden
                if (position == 1) {
                    // Each fragment exposes its own error view field, and if that field is null
                    // the tip bar is hidden.
                    if (netTipBar != null && hottestFragment != null) {
                        netTipBar.setVisible(!NetUtils.getInstance(
                                SubjectCatActivity.this)
                                .isNetworkConnected()
                                && (hottestFragment.netErrorView != null && hottestFragment.netErrorView
                                        .getVisibility() != View.VISIBLE));
                    }
                    // Snaps the labels to their final alphas, because onPageScrolled never handles
                    // an offset of exactly 0 or 1.
                    lastestTextView.setAlpha(0f);
                    hottestTextView.setAlpha(1f);
                    hottestBlackTextView.setAlpha(0f);
                    lastestBlackTextView.setAlpha(1f);
                } else if (position == 0) {
                    if (netTipBar != null && lastestFragment != null) {
                        netTipBar.setVisible(!NetUtils.getInstance(
                                SubjectCatActivity.this)
                                .isNetworkConnected()
                                && (lastestFragment.networkErrorView != null && lastestFragment.networkErrorView
                                        .getVisibility() != View.VISIBLE));
                    }
                    lastestTextView.setAlpha(1f);
                    hottestTextView.setAlpha(0f);
                    hottestBlackTextView.setAlpha(1f);
                    lastestBlackTextView.setAlpha(0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping a tab label scrolls the pager to that page with animation.
        lastestTextView.setClickable(true);
        lastestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });
        hottestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });
        titleLayout = (LinearLayout) findViewById(R.id.title_ll);
        // Read once here and used as the scroll distance the header must pass before the bar title
        // starts to fade in.
        final int topMargin = ((RelativeLayout.LayoutParams) titleLayout
                .getLayoutParams()).topMargin;
        rootView = findViewById(android.R.id.content);
        nestedView = (NestedSubjectCatView) findViewById(R.id.nest);
        contentLayout = (LinearLayout) findViewById(R.id.linear_layout);
        topLayout = (RelativeLayout) findViewById(R.id.relative_layout);
        tabLayout = (RelativeLayout) findViewById(R.id.tab_relative_layout);
        // Posted so that it runs after the first layout pass, when the view heights it reads are
        // no longer zero.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (rootView != null && tabLayout != null
                        && titleView != null && divideLineView != null
                        && titleLayout != null) {
                    // For example root 2000, tab 120, title 150, divider 2 and 4 dp at density 3
                    // (12 px) give 1716, and on API 23+ a 72 px status bar brings the pager to
                    // 1644, since full-screen layout puts the root under the status bar.
                    int divide = rootView.getHeight() - tabLayout.getHeight()
                            - titleView.getHeight()
                            - divideLineView.getHeight()
                            - ViewUtils.dp2px(SubjectCatActivity.this, 4f);
                    final int statusBarHeight = StatusBarUtils
                            .getStatusBarHeight(SubjectCatActivity.this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viewPager.setLayoutParams( new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, divide
                                        - statusBarHeight));
                    } else{
                        viewPager.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, divide));
                    }
                    final int height = topLayout.getHeight();
                    LogUtils2.e("SubjectCatActivity", "nestHeight " + height + "  "  + ViewUtils.dp2px(SubjectCatActivity.this, 128f));
                    // Passes the header height measured now to the nested view, so layout changes
                    // made later are not reflected.
                    nestedView.setTopViewHeight(height);
                    final int titleHeight = titleLayout.getHeight();
                    // For example a 100 px title layout gives a step of 0.01 alpha per pixel.
                    titleAlphaStep = 1.0f / titleHeight;
                    nestedView
                            .setScrollListen(new NestedSubjectCatView.ScrollListener() {
                                @Override
                                public void onScrolled(int dx, int dy, int oldx,
                                        int oldy) {
                                    // Recomputed on every scroll as root height minus the title
                                    // bar, the status bar and the header height less oldx.
                                    stickyOffset = rootView.getHeight()
                                            - titleView.getHeight()
                                            - statusBarHeight
                                            - (height - oldx);
                                    // For example topMargin 40, step 0.01 and dy 90 give alpha
                                    // 0.5, while any dy at or below 40 hides the title.
                                    if (dy > topMargin) {
                                        float deltaY = (dy - topMargin);
                                        float alpha = titleAlphaStep * deltaY;
                                        titleView.setTitleAlpha(alpha);
                                    } else if (dy > topMargin + titleHeight) {
                                        titleView.setTitleAlpha(1.0f);
                                    } else {
                                        titleView.setTitleAlpha(0f);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Replaces the stored intent so that later getIntent calls return the new one.
            setIntent(intent);
            labelName = intent.getStringExtra("labelName");
            LogUtils2.d("SubjectCatActivity", "onnewintent = " + labelName);

            // Falls back to -1 if the new intent has no category id, and the fragments recreated
            // below use that value.
            categoryId = intent.getIntExtra("category_id", -1);
            categoryTitle = intent.getStringExtra("category_title");
            categorySummary = intent.getStringExtra("category_summary");
            categoryCover = intent.getStringExtra("category_cover");
            if (pagerAdapter != null && viewPager != null) {
                // The adapter is detached before the fragments are removed, and commitNow finishes
                // the removal before initViews adds new fragments to the same manager.
                viewPager.setAdapter(null);
                getSupportFragmentManager().beginTransaction()
                        .remove(lastestFragment).remove(hottestFragment)
                        .commitNowAllowingStateLoss();
            }
            // Rebuilds all views, listeners, fragments and the adapter with the new extras.
            initViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            // Only the page index is saved; the indicator position is rebuilt from it in
            // onRestoreInstanceState.
            outState.putInt("currentItem", viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            int currentItem = savedInstanceState.getInt("currentItem");
            // getInt returns 0 when the key is absent, so only a saved second page moves the
            // indicator by one tab width.
            if (tabBottomLine != null && currentItem == 1) {
                tabBottomLine.setTranslationX(halfScreenWidth);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.d("SubjectCatActivity", "onActivityResult requestCode:"
                + requestCode + resultCode);
        // Both fragments receive every result whatever the request code, and each one decides
        // whether it applies.
        if (hottestFragment != null) {
            hottestFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (lastestFragment != null) {
            lastestFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCategoriesLoaded(List<SpeSubjectCategoryInfoItem> items) {
        // Only a list with exactly one item updates the header and stores its values in the
        // fields.
        if (items != null && items.size() == 1) {
            if (categoryTitleView != null) {
                categoryTitle = items.get(0).getCategoryTitle();
                LogUtils2.d("SubjectCatActivity", "mCategoryTitle1:"
                        + categoryTitle);
                categoryTitleView.setText(categoryTitle);
            }
            if (summaryView != null) {
                categorySummary = items.get(0).getCategorySummary();
                summaryView.setText(categorySummary);
            }
            if (summaryView != null) {
                categoryCover = items.get(0).getCategoryCover();
                ImageLoader.getInstance().cancelDisplayTask(coverView);
                ImageLoader.getInstance().displayImage(categoryCover, coverView, imageOptions, null);
            }
        } else {
            // Otherwise the intent values are shown again, and empty ones are skipped so that
            // existing text and the cover are not cleared.
            if (!TextUtils.isEmpty(categoryTitle)) {
                LogUtils2.d("SubjectCatActivity", "mCategoryTitle2:"
                        + categoryTitle);
                categoryTitleView.setText(categoryTitle);
            }
            if (!TextUtils.isEmpty(categorySummary)) {
                summaryView.setText(categorySummary);
            }
            if (!TextUtils.isEmpty(categoryCover)) {
                ImageLoader.getInstance().cancelDisplayTask(coverView);
                ImageLoader.getInstance().displayImage(categoryCover, coverView, imageOptions, null);
            }
        }
    }

    @Override
    protected void onNetworkChanged(final boolean isConnect) {
        // The Handler is bound to the looper of the calling thread, and the tip bar update runs
        // 200 ms after the change.
        Handler handler = new Handler();
        if (netTipBar != null) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The current page decides which fragment's error view is checked; the tip
                    // shows only when offline and that view is not visible.
                    if (currentPage == 0) {
                        netTipBar.setVisible(!isConnect
                                && (lastestFragment.networkErrorView != null && lastestFragment.networkErrorView
                                        .getVisibility() != View.VISIBLE));
                    } else if (currentPage == 1) {
                        netTipBar.setVisible(!isConnect
                                && (hottestFragment.netErrorView != null && hottestFragment.netErrorView
                                        .getVisibility() != View.VISIBLE));
                    }
                    // The message and action text are set on every change, whether or not the bar
                    // ends up visible.
                    netTipBar.setMessage(R.string.no_net_no_data);
                    netTipBar.setActionText(R.string.go_net_setting);
                }

            }, 200);
        }
    }
}
