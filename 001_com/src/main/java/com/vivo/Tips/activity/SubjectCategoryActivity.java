/*
 * Shows one subject category: a header with title, summary and cover image above a two-page pager
 * that holds a latest-subjects fragment and a hottest-subjects fragment. onCreate styles the
 * window, then initFromIntent copies the launch extras and builds the image options and underline
 * distance. initViews runs second because it binds the header and builds the fragments, adapter,
 * page listener and tab clicks from those fields. onNewIntent overwrites the same fields, removes
 * the old fragments and calls initViews again. Each tab label is a plain view stacked with a black
 * copy; scrolling or tapping cross-fades them while an underline slides under the labels.
 */
package com.vivo.Tips.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.vivo.Tips.R;
import app.adapter.FragmentListPagerAdapter;
import com.vivo.Tips.data.entry.SpeSubjectCategoryInfoItem;
import com.vivo.Tips.data.utils.SubjectCategoryDataHelper;
import com.vivo.Tips.data.utils.SubjectCategoryInfoListener;
import com.vivo.Tips.fragment.HottestSubjectFragment;
import com.vivo.Tips.fragment.LastestSubjectFragment;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.view.CommonTitleView;
import com.vivo.Tips.view.TabViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also a SubjectCategoryInfoListener, so updateCategoryInfo can replace the header text and cover
 * after the screen is built.
 */
public class SubjectCategoryActivity extends FragmentActivity implements SubjectCategoryInfoListener
{

    private static final String TAG = "SubjectCategoryActivity";
    private CommonTitleView titleView = null;
    private Intent mIntent = null;
    private String mTitle = null;
    /**
     * Stays -1 when the intent lacks the extra, and is passed unchanged to both fragments.
     */
    private int mCategoryId = -1;
    private LastestSubjectFragment latestSubjectFragment;
    private HottestSubjectFragment hottestSubjectFragment;
    TabViewpager viewPager = null;
    /**
     * Handed only to the latest-subjects fragment; without an intent this and secondSubjectId keep
     * the int default 0, while an intent without the extra gives -1.
     */
    private int firstSubjectId;
    private int secondSubjectId;
    /**
     * Each tab has a plain label and a black twin in the same place. initViews sets plain hottest
     * and black latest to alpha 0, so page 0 starts with plain latest and black hottest showing.
     */
    TextView latestTextView = null;
    TextView hottestTextView = null;
    TextView latestTextBlackView = null;
    TextView hottestTextBlackView = null;
    ImageView tabBottomLine = null;
    private SubjectCategoryDataHelper dataHelper;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Kept so initViews can remove the previous listener before adding a new one when onNewIntent
     * rebuilds the pager; without the removal, listeners from earlier builds would stay attached.
     */
    private OnPageChangeListener pageChangeListener;
    private TextView categoryTitleView;
    private TextView summaryView;
    private ImageView coverView;
    private String categoryTitle;
    private String categorySummary;
    private String categoryCover;
    private DisplayImageOptions displayImageOptions;
    private static final String FROM = "from";
    private static final String CATEGORY_ID_EXTRA = "category_id";
    private static final String FIRST_SUBJECT_ID_EXTRA = "first_subject_id";
    private static final String SECOND_SUBJECT_ID_EXTRA = "second_subject_id";
    private static final String FROM_CATEGORY_EXTRA = "from_category";
    private static final String CATEGORY_TITLE_EXTRA = "category_title";
    public static final String CATEGORY_SUMMARY_EXTRA = "category_summary";
    private static final String CATEGORY_COVER_EXTRA = "category_cover";
    
    public static final int REQUEST_CODE_SUBJECT_CATEGORY = 1010;
    
    /**
     * Pixel distance the underline moves per page, read from a dimension resource in
     * initFromIntent; the scroll listener and both tab clicks scale or offset by it.
     */
    int maxTranslationX;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so this block runs first; any
        // exception from the styling calls is swallowed and layout still proceeds.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The light status bar flag needs API 23, so the whole styling block, including the
            // white bar colours, is gated at M.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
            }
        }catch(Exception e){}
        setContentView(R.layout.activity_subject_category);
        // Order matters: initViews reads the ids, texts, image options and maxTranslationX that
        // initFromIntent sets.
        initFromIntent();
        initViews();
    }


    private void initFromIntent() {
        mIntent = getIntent();
        if (mIntent != null) {
           mTitle = mIntent.getStringExtra("labelName");
            mCategoryId = mIntent.getIntExtra(CATEGORY_ID_EXTRA, -1);
            firstSubjectId = mIntent.getIntExtra(FIRST_SUBJECT_ID_EXTRA, -1);
            secondSubjectId = mIntent.getIntExtra(SECOND_SUBJECT_ID_EXTRA, -1);
            categoryTitle = mIntent.getStringExtra(CATEGORY_TITLE_EXTRA);
            categorySummary = mIntent.getStringExtra(CATEGORY_SUMMARY_EXTRA);
            categoryCover = mIntent.getStringExtra(CATEGORY_COVER_EXTRA);
            LogUtils2.v(TAG, "mTitle:" + categoryTitle + "\t" + "mCategoryId:"+ mCategoryId);
        }
        // The same placeholder is used for an empty URI, a failed load and the loading state.
        // resetViewBeforeLoading clears the old cover before a new load. These options are built
        // only here and reused by every cover load, including those after onNewIntent.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        dataHelper = new SubjectCategoryDataHelper(SubjectCategoryActivity.this);
         maxTranslationX = (int)getResources().getDimensionPixelOffset(R.dimen.subject_category_max_translation_x);
    }


    private void initViews() {
        titleView = (CommonTitleView)findViewById(R.id.titleview);
        categoryTitleView =(TextView) findViewById(R.id.category_title);
        summaryView = (TextView)findViewById(R.id.summary);
        titleView.setTitleVisible(false);
        coverView = (ImageView) findViewById(R.id.cover);
        LogUtils2.v(TAG, "mCategoryTitle:" + categoryTitle);
        categoryTitleView.setText(categoryTitle);
        summaryView.setText(categorySummary);
        // Cancelling first keeps an earlier load started for this view from finishing over the new
        // cover; a null or empty categoryCover shows the placeholder.
        ImageLoader.getInstance().cancelDisplayTask(coverView);
        ImageLoader.getInstance().displayImage(categoryCover, coverView, displayImageOptions, null);
        // The left button only finishes this activity, and the right button opens SearchActivity.
        titleView.getLeftButton().setClickable(true);
        titleView.getRightButton().setClickable(false);
        titleView.showLeftButton();
        titleView.setLeftButtonClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view = titleView.getRightButton();
        titleView.showRightButton();
        titleView.setRightButtonClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {                
                Intent intent = new Intent(SubjectCategoryActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        viewPager = (TabViewpager) findViewById(R.id.view_pager);
        viewPager.setCanScroll(true);
        tabBottomLine = (ImageView)findViewById(R.id.tab_bottom_line);
        latestTextView = (TextView) findViewById(R.id.lastest_text);
        hottestTextView = (TextView) findViewById(R.id.hottest_text);
        hottestTextBlackView = (TextView) findViewById(R.id.hottest_text_black);
        latestTextBlackView = (TextView) findViewById(R.id.lastest_text_black);
        hottestTextView.setAlpha((float) 0.0);
        latestTextBlackView.setAlpha((float) 0.0);
        // Fresh fragment instances on every call; onNewIntent removes the previous pair before
        // calling this again.
        latestSubjectFragment = LastestSubjectFragment.newInstance(mCategoryId, firstSubjectId, secondSubjectId);
        hottestSubjectFragment = HottestSubjectFragment.newInstance(mCategoryId);
        // List order fixes the page indices: 0 is latest and 1 is hottest, which the page listener
        // and both label clicks depend on.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(latestSubjectFragment);
        list.add(hottestSubjectFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                list);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.setAdapter(pagerAdapter);
       
        // The listener is stored in pageChangeListener inside the same expression, so the next
        // initViews can remove it.
        viewPager.addOnPageChangeListener(pageChangeListener = new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //移动画线
                int currentPage = viewPager.getCurrentItem();
                // Underline x is (position + offset) * maxTranslationX. With maxTranslationX 200,
                // dragging halfway off page 0 gives position 0, offset 0.5 and leftMargin 100;
                // resting on page 1 gives 200.
                int leftMargin = (int) (positionOffset * maxTranslationX)
                        + position * maxTranslationX;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBottomLine.getLayoutParams();
                params.leftMargin = leftMargin;
                tabBottomLine.setLayoutParams(params);
                // While the current item is 0, plain latest goes from 1 to 0 over the first half
                // of the drag, and plain hottest only turns positive past offset 0.5. The black
                // pair moves linearly; at offset 0.75 plain hottest is 0.5, black latest 0.25 and
                // black hottest 0.75.
                if (currentPage == 0) {
                    latestTextView.setAlpha(1 - 2 * positionOffset);
                    latestTextBlackView.setAlpha(1 - positionOffset);
                    hottestTextView.setAlpha(2 * positionOffset - 1);
                    hottestTextBlackView.setAlpha(positionOffset);
                } else {
                    latestTextView.setAlpha(-1 - positionOffset);
                    latestTextBlackView.setAlpha(positionOffset);
                    hottestTextView.setAlpha(1 - positionOffset);
                    hottestTextBlackView.setAlpha(2 * positionOffset - 1);
                }
            }

            @Override
            public void onPageSelected(int position) {

                // Switches on getCurrentItem, not on the position argument. Arriving at page 0
                // calls choseTelVideo on the hottest fragment and snaps the underline to the
                // minimum-translation dimension. Arriving at page 1 calls it on the latest
                // fragment, so the call always goes to the fragment of the page just left.
                switch (viewPager.getCurrentItem()) {
                case 0:
                    latestTextView.setVisibility(View.VISIBLE);
                    hottestTextView.setVisibility(View.VISIBLE);
                    latestTextBlackView.setVisibility(View.VISIBLE);
                    hottestTextBlackView.setVisibility(View.VISIBLE);
                    hottestSubjectFragment.choseTelVideo();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBottomLine.getLayoutParams();
                    params.leftMargin = (int)getResources().getDimensionPixelOffset(R.dimen.subject_category_min_translation_x);
                    tabBottomLine.setLayoutParams(params);
                    break;
                case 1:
                    latestTextView.setVisibility(View.VISIBLE);
                    hottestTextView.setVisibility(View.VISIBLE);
                    latestTextBlackView.setVisibility(View.VISIBLE);
                    hottestTextBlackView.setVisibility(View.VISIBLE);
                    latestSubjectFragment.choseTelVideo();
                    break;
                }
                viewPager.setCurrentItem(position);
            }
        
        });

        // Tapping a label moves the pager, whose listener also updates alphas and margin, then
        // starts 500 ms animations toward that page's label state.
        latestTextView.setClickable(true);
        latestTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                latestTextView.setVisibility(View.VISIBLE);
                hottestTextView.setVisibility(View.VISIBLE);
                latestTextBlackView.setVisibility(View.VISIBLE);
                hottestTextBlackView.setVisibility(View.VISIBLE);
                // Targets are plain latest 1, plain hottest 0, black latest 0 and black hottest 1,
                // the same page-0 state initViews sets up.
                ObjectAnimator lastestTextAnimation = ObjectAnimator.ofFloat(
                        latestTextView, "alpha", 1);
                lastestTextAnimation.setDuration(500);
                lastestTextAnimation.start();
                ObjectAnimator hottestTextAnimation = ObjectAnimator.ofFloat(
                        hottestTextView, "alpha", 0);
                hottestTextAnimation.setDuration(500);
                hottestTextAnimation.start();
                ObjectAnimator latestTextBlackAnimation = ObjectAnimator
                        .ofFloat(latestTextBlackView, "alpha", 0);
                latestTextBlackAnimation.setDuration(500);
                latestTextBlackAnimation.start();
                ObjectAnimator hottestTextBlackAnimation = ObjectAnimator
                        .ofFloat(hottestTextBlackView, "alpha", 1);
                hottestTextBlackAnimation.setDuration(500);
                hottestTextBlackAnimation.start();
                // The underline animation runs from min offset + current margin to maxTranslationX
                // + min offset; with min 20, current 0 and max 200 that is 20 to 220.
                int fistMargin = (int)getResources().getDimensionPixelOffset(R.dimen.subject_category_min_translation_x);
                int currentMargin = ((RelativeLayout.LayoutParams) tabBottomLine.getLayoutParams()).leftMargin;
                ObjectAnimator pointAnimation = ObjectAnimator
                        .ofInt(tabBottomLine, "leftMargin",
                                (fistMargin + currentMargin), maxTranslationX
                                        + fistMargin);
                pointAnimation.setDuration(500);
                pointAnimation.start();
            }
        });
        hottestTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                latestTextView.setVisibility(View.VISIBLE);
                hottestTextView.setVisibility(View.VISIBLE);
                latestTextBlackView.setVisibility(View.VISIBLE);
                hottestTextBlackView.setVisibility(View.VISIBLE);
                ObjectAnimator lastestTextAnimation = ObjectAnimator.ofFloat(
                        latestTextView, "alpha", 0);
                lastestTextAnimation.setDuration(500);
                lastestTextAnimation.start();
                ObjectAnimator hottestTextAnimation = ObjectAnimator.ofFloat(
                        hottestTextView, "alpha", 1);
                hottestTextAnimation.setDuration(500);
                hottestTextAnimation.start();
                ObjectAnimator latestTextBlackAnimation = ObjectAnimator
                        .ofFloat(latestTextBlackView, "alpha", 1);
                latestTextBlackAnimation.setDuration(500);
                latestTextBlackAnimation.start();
                ObjectAnimator hottestTextBlackAnimation = ObjectAnimator
                        .ofFloat(hottestTextBlackView, "alpha", 0);
                hottestTextBlackAnimation.setDuration(500);
                hottestTextBlackAnimation.start();
                // Runs from maxTranslationX + current margin back to the current margin; with
                // current 20 and max 200 that is 220 down to 20.
                int currentMargin = ((RelativeLayout.LayoutParams) tabBottomLine.getLayoutParams()).leftMargin;
                ObjectAnimator pointAnimation = ObjectAnimator.ofInt(
                		 tabBottomLine, "leftMargin",
                         (maxTranslationX + currentMargin), currentMargin);
                pointAnimation.setDuration(500);
                pointAnimation.start();
               
            }
        });
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils2.v(TAG, "onDestroy");
    }

    /**
     * Runs when an intent is delivered to the existing activity. setIntent makes later getIntent
     * calls see it, and every extra is reread with the same defaults as initFromIntent. The image
     * options and maxTranslationX built in onCreate are kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            mTitle = intent.getStringExtra("labelName");
            LogUtils2.v(TAG, "onnewintent = " + mTitle);
            mCategoryId = intent.getIntExtra(CATEGORY_ID_EXTRA, -1);
            firstSubjectId = intent.getIntExtra(FIRST_SUBJECT_ID_EXTRA, -1);
            secondSubjectId = intent.getIntExtra(SECOND_SUBJECT_ID_EXTRA, -1);
            categoryTitle = intent.getStringExtra(CATEGORY_TITLE_EXTRA);
            categorySummary = intent.getStringExtra(CATEGORY_SUMMARY_EXTRA);
            categoryCover = intent.getStringExtra(CATEGORY_COVER_EXTRA);
            // Detaching the adapter and removing both old fragments with commitNow finishes the
            // removal before initViews adds the new pair; AllowingStateLoss lets it run even after
            // state has been saved.
            if (pagerAdapter != null && viewPager != null) {
                viewPager.setAdapter(null);
                getSupportFragmentManager().beginTransaction()
                        .remove(latestSubjectFragment).remove(hottestSubjectFragment)
                        .commitNowAllowingStateLoss();
            }
            // Rebuilds header, fragments, adapter, page listener and label clicks from the fields
            // just loaded.
            initViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.v(TAG, "onActivityResult requestCode:" + requestCode + resultCode);
        if(null != hottestSubjectFragment){
            hottestSubjectFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(null != latestSubjectFragment){
            latestSubjectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void updateCategoryInfo(List<SpeSubjectCategoryInfoItem> categoryInfo, int categoryId) {
        if (categoryInfo != null && categoryInfo.size() == 1 && categoryId == 3) {
            if(categoryTitleView != null){
                categoryTitle = categoryInfo.get(0).getCategoryTitle();
                LogUtils2.v(TAG, "mCategoryTitle1:" + categoryTitle);
                categoryTitleView.setText(categoryTitle);
            }
            if(summaryView != null){
                categorySummary = categoryInfo.get(0).getCategorySummary();
                summaryView.setText(categorySummary);
            }
            if(summaryView != null){
                categoryCover = categoryInfo.get(0).getCategoryCover();
                ImageLoader.getInstance().cancelDisplayTask(coverView);
                ImageLoader.getInstance().displayImage(categoryCover, coverView, displayImageOptions, null);
            }
        } else {
            if(!TextUtils.isEmpty(categoryTitle)){
                LogUtils2.v(TAG, "mCategoryTitle2:" + categoryTitle);
                categoryTitleView.setText(categoryTitle);
            }
            if(!TextUtils.isEmpty(categorySummary)){
                summaryView.setText(categorySummary);
            }
            if(!TextUtils.isEmpty(categoryCover)){
                ImageLoader.getInstance().cancelDisplayTask(coverView);
                ImageLoader.getInstance().displayImage(categoryCover, coverView, displayImageOptions, null);
            }
        }
    }
}
