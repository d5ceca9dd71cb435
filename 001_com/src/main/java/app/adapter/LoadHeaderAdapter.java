/*
 * Backs a RecyclerView home list whose rows are, in order: an optional supplied header view, a row
 * holding the timeliness carousel plus two specific scene cards, a recommended-subject card when a
 * subject exists, and then one card per remaining scene. updateSceneList copies the incoming
 * scenes into mScenesList and refreshSceneLists splits them into the carousel, specific and normal
 * lists; the category and tip-id lists are then rebuilt and handed to the detail screen on every
 * card click. Subject state (mSubjectInfo, mSubjectTag) comes from RecommendSubjectUtils through
 * updateSceneList or updateSubject. setShowBrandAdvice should be called before updateSceneList,
 * because refreshSceneLists reads isBrandAdvice when it chooses carousel items.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.activity.RecommendSubjectsActivity;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.data.entry.SceneItem;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.data.utils.SceneDataUtils;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.CollectionUtil;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.IntentUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.RecommendSubjectUtils;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ShowHelper;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.view.FocusRelativeLayout;
import com.vivo.Tips.view.PressAlphaRelativeLayout;
import com.vivo.Tips.view.ScenePageView;
import com.vivo.Tips.view.banner.PagedView;
import com.vivo.animationhelper.view.SequentialFrameView;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.suggestionlist.activity.SuggestionListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.imageloader.ImageLoaderHelper;
import app.net.ResponseParser;
import app.tips.intent.TipsDetailIntents;

public class LoadHeaderAdapter extends RecyclerView.Adapter {

    /**
     * Icons for carousel pages outside brand-advice mode, indexed by page position in
     * bindSceneItems; refreshSceneLists leaves the carousel list with one or two entries, so two
     * icons cover every page.
     */
    private final int[] normalIcons = new int[]{
            R.drawable.tips_time_liness_morning,
            R.drawable.tips_feedback_EasyShare
    };

    /**
     * Page backgrounds outside brand-advice mode, indexed by page position the same way as
     * normalIcons.
     */
    private final int[] normalBackgrounds = new int[]{
            R.color.tips_brand_buynow_bg,
            R.color.tips_advice_header_background_mask
    };

    /**
     * Brand-advice page icons; index 0 is not read in bindSceneItems or restartFrameAnimations,
     * because page 0 gets the frame animation instead.
     */
    private final int[] brandIcons = new int[]{
            R.drawable.tips_brand_advice_3d,
            R.drawable.tips_feedback_EasyShare
    };

    /**
     * Brand-advice page backgrounds, applied to every page including page 0.
     */
    private final int[] brandBackgrounds = new int[]{
            R.color.tips_brand_morning_bg,
            R.color.tips_advice_header_background_mask
    };

    //场景卡片集合
    private List<SceneItem> mScenesList = new ArrayList<>();
    //顶部轮播时效性卡片数据
    private List<SceneItem> mTimeLinessSceneList = new ArrayList<>();
    //专项场景卡片数据
    private List<SceneItem> mSpecificSceneList = new ArrayList<>();
    //普通场景卡片数据
    private List<SceneItem> mNormalSceneList = new ArrayList<>();
    //词条Id集合
    private ArrayList<String> mTipIdLists = new ArrayList<>();
    //个人推荐专题
    private SubjectInfoEntry mSubjectInfo;

    //header条目类型
    private int TYPE_HEADER = 0;
    //普通条目类型
    private int TYPE_NORMAL = 1;
    //专题条目类型
    private int TYPE_SUBJECT = 2;
    //时效性轮播条目类型
    private int TYPE_TIMELINESS = 3;

    /**
     * Index into mNormalSceneList found by findCurrentIndex; bindSceneCard shows the two-tip
     * layout on cards whose index is congruent to it modulo 4.
     */
    private int mCenterIndex;

    /**
     * Count text from RecommendSubjectUtils.getNewCountText; shown on the "more" badge, and parsed
     * as an integer for the plural accessibility text, after any episodes prefix is stripped.
     */
    private String mSubjectTag;
    //五种不同的卡片背景色
    private int[] mColors = {
            R.color.tips_card_one_bg_color,
            R.color.tips_card_two_bg_color,
            R.color.tips_card_three_bg_color,
            R.color.tips_card_four_bg_color,
            R.color.tips_card_five_bg_color};

    //卡片标题栏内容
    private ArrayList<Category> mCategoryList = new ArrayList<>();

    //卡片宽度
    private int mCardWidth;

    //头部View
    private View mHeaderView;

    //是否已经不是第一次显示
    private boolean mFirstBind = true;

    /**
     * Tablet flag read once at construction; it picks column counts, padding, icon URLs and the
     * carousel layout.
     */
    private boolean mPad;

    //上下文
    private Context mContext;
    /**
     * Set only by setShowBrandAdvice; it drops type 15 scenes from the carousel, swaps page icons
     * and backgrounds, and routes a click on page 0 to the suggestion list.
     */
    private boolean isBrandAdvice;
    /**
     * Recomputed at the start of every updateSceneList; while true, type 5 scenes are allowed into
     * the carousel and count toward the change check.
     */
    private boolean isProgressExpired;
    /**
     * When true, bindSceneItems reports carousel exposure as soon as a two-page carousel is bound.
     */
    private boolean mPendingExposure;
    /**
     * One-shot guard for reportSceneExposure; once set, later calls for this adapter instance do
     * nothing.
     */
    private boolean exposured = false;

    /**
     * Stable ids are turned on, so getItemId must keep returning the same id for the same scene
     * across refreshes; it does this by hashing mScenesList entries.
     */
    public LoadHeaderAdapter(Context mContext) {
        this.mContext = mContext;
        mPad = ViewUtils.isTablet();
        setHasStableIds(true);
    }

    private void openSubjectList() {
        // Uses request code 3001, the same code openSubjectDetail uses, so the hosting screen gets
        // one result code from either subject screen.
        Intent intent = new Intent(mContext, RecommendSubjectsActivity.class);
        IntentUtils.startActivityForResult(mContext, intent, 3001);
    }

    private void openSubjectDetail(int id, String url) {
        // Opens the subject web page and attaches the subject id, its H5 url and the
        // recommendation data from RecommendSubjectUtils, so the detail screen needs no further
        // lookup.
        Intent intent = new Intent(mContext, WebDetailActivity.class);
        intent.putExtra("cfrom", "subject_card");
        intent.putExtra("subject_id", id);
        intent.putExtra("jump_h5_url", url);
        intent.putExtra("subject_recommend_data", RecommendSubjectUtils.getInstance().getFirstRecommendSubjects(
                -1, id));
        IntentUtils.startActivityForResult(mContext, intent, 3001);
    }

    private void openSuggestionList() {
        Intent intent = new Intent(mContext,
                SuggestionListActivity.class);
        // The suggestion screen reads its title, its request type and a params map carrying the
        // brand identifier from this bundle; the screen is started without waiting for a result
        // and the click is reported with the same brand value.
        Bundle bundle = new Bundle();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("brandIdentifier", ViewUtils.getEasyShareBrand());
        bundle.putSerializable("suggestion_title_key", mContext.getString(R.string.tips_easy_share_title));
        bundle.putSerializable("request_type",
                Constants.RequestType.TYPE_TIPS_WITH_SUGGESTION_LIST);
        bundle.putSerializable("request_unique_params_map", hashMap);
        bundle.putString("from", "1");
        intent.putExtras(bundle);
        IntentUtils.startActivity(mContext, intent);
        ReportUtils.report("46|43|1|10"
                , 1
                , 1
                , "device_brand", ViewUtils.getEasyShareBrand());
    }

    /**
     * Wraps the externally supplied mHeaderView; onBindViewHolder does no binding for it.
     */
    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        private HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one normal scene card, which shows either a single-tip panel or a two-tip panel
     * depending on isMulti in bindSceneCard.
     */
    private static final class SceneCardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        //卡片标题
        TextView titleView;
        //卡片介绍
        TextView subtitleView;
        //分类场景Icon
        ImageView sceneIcon;
        //卡片条目数量
        TextView countView;
        //附属词条：单个
        PressAlphaRelativeLayout singleTipLayout;
        //附属词条：多个
        LinearLayout multiTipLayout;
        //词条布局
        RelativeLayout firstTipLayout;
        //词条标题
        TextView firstTipTitle;
        //词条描述
        TextView firstTipSubtitle;

        //词二布局
        RelativeLayout secondTipLayout;
        //词二标题
        TextView secondTipTitle;
        //词二描述
        TextView secondTipSubtitle;

        /**
         * Sizing is decided here once per holder from the current font level: above 3 the tip
         * titles shrink to 12sp with uniform auto-size between 6 and 12sp, and above 4 the tip
         * panels grow from 172dp to 226dp, the icon margin grows from 36dp to 80dp, and the
         * subtitle gets two lines.
         */
        private SceneCardViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.home_layout);
            titleView = view.findViewById(R.id.home_title);
            subtitleView = view.findViewById(R.id.home_content);
            sceneIcon = view.findViewById(R.id.home_content_image);
            countView = view.findViewById(R.id.innerTip_count);
            singleTipLayout = view.findViewById(R.id.innerTip_title_layout);
            multiTipLayout = view.findViewById(R.id.innerTips_title_layout);
            // Raises the subtitle above overlapping siblings in its parent, since the card's
            // children are laid out relative to each other and may overlap.
            subtitleView.bringToFront();
            firstTipLayout = view.findViewById(R.id.item_parent_layout1);
            firstTipTitle = firstTipLayout.findViewById(R.id.innerTips_title);
            if (FontSizeUtils.getFontSizeLevel(view.getContext()) > 3) {
                firstTipTitle.setTextSize(12);
                firstTipTitle.setAutoSizeTextTypeUniformWithConfiguration(6, 12, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            firstTipSubtitle = firstTipLayout.findViewById(R.id.innerTips_content);
            secondTipLayout = view.findViewById(R.id.item_parent_layout2);
            secondTipTitle = secondTipLayout.findViewById(R.id.innerTips_title);
            if (FontSizeUtils.getFontSizeLevel(view.getContext()) > 3) {
                secondTipTitle.setTextSize(12);
                secondTipTitle.setAutoSizeTextTypeUniformWithConfiguration(6, 12, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            secondTipSubtitle = secondTipLayout.findViewById(R.id.innerTips_content);

            // The casts require these three views to sit directly inside a RelativeLayout in the
            // card layout; the params are edited and set back so the new height and margin take
            // effect.
            RelativeLayout.LayoutParams singleLayoutparams = (RelativeLayout.LayoutParams) singleTipLayout.getLayoutParams();
            RelativeLayout.LayoutParams multiLayoutparams = (RelativeLayout.LayoutParams) multiTipLayout.getLayoutParams();
            RelativeLayout.LayoutParams sceneIconparams = (RelativeLayout.LayoutParams) sceneIcon.getLayoutParams();
            if (FontSizeUtils.getFontSizeLevel(view.getContext()) > 4) {
                singleLayoutparams.height = ViewUtils.dpToPxByContext(view.getContext(), 226);
                multiLayoutparams.height = ViewUtils.dpToPxByContext(view.getContext(), 226);
                sceneIconparams.topMargin = ViewUtils.dpToPxByContext(view.getContext(), 80);
                subtitleView.setMaxLines(2);
            } else {
                singleLayoutparams.height = ViewUtils.dpToPxByContext(view.getContext(), 172);
                multiLayoutparams.height = ViewUtils.dpToPxByContext(view.getContext(), 172);
                sceneIconparams.topMargin = ViewUtils.dpToPxByContext(view.getContext(), 36);
                subtitleView.setMaxLines(1);
            }
            singleTipLayout.setLayoutParams(singleLayoutparams);
            multiTipLayout.setLayoutParams(multiLayoutparams);
            sceneIcon.setLayoutParams(sceneIconparams);

            // Only tablets adjust the count text size, and updateTipTextSize needs the view's
            // context to be a BaseExportActivity.
            if (ViewUtils.isTablet()) {
                updateTipTextSize(view);
            }
        }

        private void updateTipTextSize(View view) {
            // The count drops to 12sp in the landscape one-third window and in picture mode, and
            // is 14sp in every other window state.
            boolean isInThreeDivision = ((BaseExportActivity)
                    view.getContext()).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD;
            boolean isPictureMode = ((BaseExportActivity)
                    view.getContext()).getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE;
            countView.setTextSize(isInThreeDivision || isPictureMode ? 12 : 14);
        }
    }

    /**
     * 具体场景ViewHolder
     **/
    public final static class SceneHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The container holds the carousel (scenePageView) and subContainer side by side or
         * stacked; subContainer holds the two specific scene cards.
         */
        private LinearLayout container;
        private LinearLayout subContainer;
        private ScenePageView scenePageView;
        private RelativeLayout firstCard;
        private TextView firstTitle;
        private TextView firstSubtitle;
        private ImageView firstIcon;
        private RelativeLayout secondCard;
        private TextView secondTitle;
        private TextView secondSubtitle;
        private ImageView secondIcon;

        private SceneHeaderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            subContainer = itemView.findViewById(R.id.sub_container);
            scenePageView = itemView.findViewById(R.id.banner_scene);
            firstCard = itemView.findViewById(R.id.scene_first_card);
            firstTitle = firstCard.findViewById(R.id.scene_title);
            firstSubtitle = firstCard.findViewById(R.id.scene_subtitle);
            firstIcon = firstCard.findViewById(R.id.scene_icon);
            secondCard = itemView.findViewById(R.id.scene_second_card);
            secondTitle = secondCard.findViewById(R.id.scene_title);
            secondSubtitle = secondCard.findViewById(R.id.scene_subtitle);
            secondIcon = secondCard.findViewById(R.id.scene_icon);
        }
    }

    /**
     * Holds the recommended-subject card and its "more" entry, which carries the new-count badge.
     */
    private static final class SubjectViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题"更多"
         **/
        TextView moreTitle;
        /**
         * 标题更多布局
         **/
        RelativeLayout moreLayout;
        /**
         * 专项标题
         **/
        TextView titleText;
        /**
         * 标题描述
         **/
        TextView descText;
        /**
         * 未读点
         **/
        ImageView unreadDot;
        /**
         * 点更多个数
         **/
        TextView moreCount;

        /**
         * The tappable subject card; its click opens the current subject's detail page.
         */
        PressAlphaRelativeLayout cardLayout;

        /**
         * Receives 30dp of bottom padding on tablets in bindSubject.
         */
        RelativeLayout rootLayout;

        private SubjectViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.subject_layout);
            moreLayout = view.findViewById(R.id.more);
            moreTitle = view.findViewById(R.id.more_title);
            cardLayout = view.findViewById(R.id.card_layout);
            moreCount = view.findViewById(R.id.real_more);
            titleText = view.findViewById(R.id.title_text);
            descText = view.findViewById(R.id.desc_text);
            unreadDot = view.findViewById(R.id.unread_dot);
        }
    }

    /**
     * 重启关联view
     */
    private static void restartAnimation(SequentialFrameView icon, boolean hasFocus) {
        // AnimationDrawable.start has no effect while the animation is already running, so stop
        // comes first; that way regaining window focus replays the frames from the first one.
        LogUtils2.logInfo("LoadHeaderAdapter", "onWindowFocusChanged hasFocus = " + hasFocus);
        if (icon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable frameAnim = (AnimationDrawable) icon.getDrawable();
            if (hasFocus) {
                frameAnim.stop();
                frameAnim.start();
            }
        }
    }

    /**
     * 焦点变化之后，重启关联view
     */
    private static void restartOnFocusChange(SequentialFrameView icon, View v, boolean hasFocus) {
        // Same restart as restartAnimation, driven by view focus instead of window focus; losing
        // focus leaves the animation as it is.
        LogUtils2.logInfo("LoadHeaderAdapter", "onFocusChange hasFocus = " + hasFocus);
        if (icon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable frameAnim = (AnimationDrawable) icon.getDrawable();
            if (hasFocus) {
                frameAnim.stop();
                frameAnim.start();
            }
        }
    }


    /**
     * 创建焦点变化相关监听
     */
    private static void bindFocusAnimation(SequentialFrameView icon, FocusRelativeLayout itemLayout) {
        // Starts the frame animation once if it is not yet running, then registers both listeners,
        // so later window-focus or view-focus gains restart it.
        if (icon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable frameAnim = (AnimationDrawable) icon.getDrawable();
            if (!frameAnim.isRunning()) {
                frameAnim.stop();
                frameAnim.start();
            }
        }
        itemLayout.setOnWindowFocusChanged(hasFocus -> restartAnimation(icon, hasFocus));
        itemLayout.setOnFocusChangeListener((v, hasFocus) -> restartOnFocusChange(icon, v, hasFocus));
    }

    private void refreshSceneLists() {
        // Rebuilds all three derived lists from mScenesList. Example with isBrandAdvice false and
        // isProgressExpired true and scenes [A(type 15), B(type 5), C, D, E]: A and B go to the
        // carousel and the loop stops, normal becomes [C, D, E], no placeholder is added, the
        // order is kept because A is type 15, then specific takes [C, D] and normal keeps [E].
        mNormalSceneList.clear();
        mNormalSceneList.addAll(mScenesList);
        mTimeLinessSceneList.clear();
        mSpecificSceneList.clear();

        Iterator iterator = mNormalSceneList.iterator();
        // Every type 15 or type 5 scene met before the break is removed from the normal list, even
        // when it is not added to the carousel; scenes after the second carousel entry stay in the
        // normal list whatever their type.
        while (iterator.hasNext()) {
            SceneItem sceneItem = (SceneItem) iterator.next();
            if (sceneItem.getType() == 15
                    || sceneItem.getType() == 5) {
                if (sceneItem.getType() == 15 && !isBrandAdvice) {
                    mTimeLinessSceneList.add(sceneItem);
                }
                if (sceneItem.getType() == 5 && isProgressExpired) {
                    mTimeLinessSceneList.add(sceneItem);
                }
                iterator.remove();
            }
            // Stops once two carousel entries exist, so the carousel never holds more than two
            // items from the scene list.
            if (mTimeLinessSceneList.size() == 2) {
                break;
            }
        }
        LogUtils2.logControlled("LoadHeaderAdapter", "TimeLinessSceneList.size():" + mTimeLinessSceneList.size());
        // A default item is appended when the carousel is empty, or when progress has expired and
        // the only entry is not type 15. Example: isProgressExpired false and scenes [B(type 5),
        // C, D] leave the carousel empty, so one default item titled from
        // tips_better_use_today_title is added.
        if (mTimeLinessSceneList.size() < 1
                || ((isProgressExpired && mTimeLinessSceneList.size() < 2)
                && mTimeLinessSceneList.get(0).getType() != 15)) {
            SceneItem item = new SceneItem();
            if (isBrandAdvice) {
                item.setTitle(mContext.getResources().getString(R.string.tips_easy_share_title));
                item.setSubTitle(mContext.getResources().getString(R.string.tips_easy_share_content));
            } else {
                item.setTitle(mContext.getResources().getString(R.string.tips_better_use_today_title));
            }
            mTimeLinessSceneList.add(item);
        }
        // Two entries whose first is not type 15 are swapped. Example: [type 5, default] becomes
        // [default, type 5], and [type 5, type 15] becomes [type 15, type 5].
        if (mTimeLinessSceneList.size() > 1 && mTimeLinessSceneList.get(0).getType() != 15) {
            Collections.reverse(mTimeLinessSceneList);
        }
        // The first two remaining normal scenes become the specific cards; with fewer than two,
        // mSpecificSceneList stays empty and getItemCount drops the carousel row. removeAll goes
        // by equals, so any later scene equal to one of these is removed as well.
        if (mNormalSceneList.size() > 1) {
            mSpecificSceneList.addAll(mNormalSceneList.subList(0, 2));
            mNormalSceneList.removeAll(mSpecificSceneList);
        }
        // Must run after the normal list is final, because findCurrentIndex returns an index into
        // mNormalSceneList.
        mCenterIndex = findCurrentIndex();
        LogUtils2.logControlled("LoadHeaderAdapter", "TimeLinessSceneList.size():" + mTimeLinessSceneList.size()
                + " , SpecificSceneList.size():" + mSpecificSceneList.size() + " , NormalSceneList.size():" + mNormalSceneList.size());
    }


    /**
     * Turns an adapter position into an index in mNormalSceneList by subtracting the rows that
     * come before the normal cards. Example with a header, the carousel row and a subject:
     * position 3 gives 3 - 1 - 1 - 1 = 0, the first normal scene.
     */
    private void bindSceneCard(final SceneCardViewHolder viewHolder, int position) {
        if (mNormalSceneList == null || viewHolder == null) {
            return;
        }
        //记录点击卡片的位置
        int index = position;
        if (mHeaderView != null) {
            index = index - 1;
        }
        // getItemViewType(1) returns TYPE_TIMELINESS whenever position 1 is asked, so this step
        // subtracts one on every call.
        if (getItemViewType(1) == TYPE_TIMELINESS) {
            index = index - 1;
        }
        if (getItemViewType(2) == TYPE_SUBJECT) {
            index = index - 1;
        }

        // Positions that map outside the normal list leave the holder as it was.
        if (CollectionUtil.isIndexOutOfBounds(mNormalSceneList, index)) {
            return;
        }
        final SceneItem sceneItem = mNormalSceneList.get(index);
        if (sceneItem == null) {
            return;
        }

        final String title = sceneItem.getTitle();
        final int subTipId = sceneItem.getSubTipsId();
        final String subTitle = sceneItem.getSubTitle();
        String iconUrl = sceneItem.getSubTipsPic();
        String mainIconUrl = sceneItem.getSceneSecondPicUri();
        // Tablets use the primary scene picture; other devices use the second scene picture; the
        // choice matters only for type 10 scenes below.
        if (mPad) {
            mainIconUrl = sceneItem.getScenePicUri();
        }
        final String topCountText = sceneItem.getCount();
        final int sceneId = sceneItem.getId();
        final int cardType = sceneItem.getCardType();

        //标题
        ViewUtils.setTextFontStyle(viewHolder.titleView, 65);
        viewHolder.titleView.setText(title);

        //条目数量
        viewHolder.countView.setText(topCountText);

        //词条页：单个词条
        ViewUtils.setRoundedBackground(mContext, viewHolder.singleTipLayout,
                mContext.getResources().getDimensionPixelSize(R.dimen.tips_card_background_corner), mColors[index % 5]);

        //词条内容布局：单个或多个词条
        List<TipItem> items = sceneItem.getTipsIds();
        // Example: with mCenterIndex 1, the cards at indices 1, 5, 9 and so on show the two-tip
        // panel, but only when their scene carries more than one tip item.
        boolean isMulti = index % 4 == mCenterIndex % 4 && items != null && items.size() > 1;
        ViewUtils.setVisibilitySafe(viewHolder.multiTipLayout, isMulti ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibilitySafe(viewHolder.singleTipLayout, isMulti ? View.GONE : View.VISIBLE);

        // When the count text starts with the episodes prefix, the prefix is removed and the
        // episodes wording is used; otherwise the whole text goes into the tips wording.
        viewHolder.rootView.setContentDescription(mContext
                .getString(topCountText.startsWith(mContext.getString(R.string.tips_episodes)) ? R.string.accessibility_sum_episodes : R.string.accessibility_sum_tips
                        , title
                        , topCountText.startsWith(mContext.getString(R.string.tips_episodes)) ? topCountText.replace(mContext.getString(R.string.tips_episodes), "") : topCountText));
        AccessibilityUtils.getInstance().setAccessibilityDescription(viewHolder.rootView
                , mContext.getString(R.string.accessibility_double_click_open));

        // Tablets use the normal padding; phones use the small padding, with the private scene gap
        // in compact windows; multi-window on a phone then overrides both to 24dp and 7dp.
        int mPadding = mContext.getResources().getDimensionPixelSize(mPad ? R.dimen.tips_normal_padding_width : R.dimen.tips_small_padding);
        int mScenePadding = mContext.getResources().getDimensionPixelSize(mPad ? R.dimen.tips_scene_padding : ViewUtils.isCompactWindow((BaseActivity) mContext) ? R.dimen.tips_private_padding : R.dimen.tips_scene_padding_normal);
        if (!mPad && ((BaseActivity) mContext).isInMultiWindowMode()) {
            mPadding = ViewUtils.dpToPxByContext(mContext, 24);
            mScenePadding = ViewUtils.dpToPxByContext(mContext, 7);
        }
        // Card width is the screen width minus the outer padding on both sides and a double gap
        // between each pair of columns, divided by the column count. Example: 1080px wide, 24px
        // padding, 12px gap and 3 columns give (1080 - 48 - 2 * 12 * 2) / 3 = 328px.
        mCardWidth = (mContext.getResources().getDisplayMetrics().widthPixels - mPadding * 2 - (getColumnCount() - 1) * mScenePadding * 2) /
                getColumnCount();

        if (!isMulti) {
            ViewUtils.setTextTypeface(viewHolder.subtitleView, 75, 60);
            viewHolder.subtitleView.setText(subTitle);

            // Both icon paths are joined onto the "findScenes" base URL; type 10 scenes show their
            // scene picture, all other types show their sub-tip picture, with disk caching off and
            // the default scene icon as placeholder and on error.
            String baseUrl = ResponseParser.getBaseUrl("findScenes");

            String url = ViewUtils.joinUrl(baseUrl, mainIconUrl);
            String tipsUrl = ViewUtils.joinUrl(baseUrl, iconUrl);
            ImageLoaderHelper.createLoader(mContext)
                    .switchLoader(0)
                    .load(sceneItem.getType() != 10 ? tipsUrl : url)
                    .setAnimated(false)
                    .setDiskCache(false)
                    .setPlaceholderRes(R.drawable.tips_scene_icon_defalut)
                    .setErrorRes(R.drawable.tips_scene_icon_defalut)
                    .into(viewHolder.sceneIcon);

            viewHolder.singleTipLayout.setContentDescription(mContext.getString(R.string.accessibility_tip_title_content_comm
                    , title
                    , subTitle
                    , ""));
            AccessibilityUtils.getInstance().setAccessibilityDescription(viewHolder.singleTipLayout
                    , mContext.getString(R.string.accessibility_double_click_open));

        } else {
            //第一个词条
            int subTipId1 = sceneItem.getSecondTipsId();
            String subTitle1 = sceneItem.getSecondTipsTitle();
            String subContent1 = sceneItem.getSecondTipsContent();
            String subTitle2 = sceneItem.getSubTipsContent();
            // The fallback scan fills the first subtitle from the tip whose id equals the scene id
            // and the second content from the tip whose id equals the second tip id, preferring
            // contentNew over content in both cases.
            if (TextUtils.isEmpty(subTitle2) || TextUtils.isEmpty(subContent1)) {
                for (int j = 0; j < items.size(); j++) {
                    TipItem tipItem = items.get(j);
                    if (tipItem != null) {
                        if (TextUtils.isEmpty(subTitle2) && sceneId == tipItem.getId()) {
                            subTitle2 = TextUtils.isEmpty(tipItem.getContentNew()) ? tipItem.getContent() : tipItem.getContentNew();
                        }

                        if (TextUtils.isEmpty(subContent1) && subTipId1 == tipItem.getId()) {
                            subContent1 = TextUtils.isEmpty(tipItem.getContentNew()) ? tipItem.getContent() : tipItem.getContentNew();
                        }
                    }
                }
            }
            ViewUtils.setTextFontStyle(viewHolder.firstTipTitle, 75);
            ViewUtils.setTextFontStyle(viewHolder.secondTipTitle, 75);

            viewHolder.firstTipTitle.setText(subTitle);
            viewHolder.firstTipSubtitle.setText(subTitle2);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.firstTipLayout.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewHolder.secondTipLayout.getLayoutParams();
            // The gap between the two tip boxes is 6dp on a wide screen that is not a small
            // foldable window and 8dp otherwise; it is split as the first box's bottom margin and
            // the second box's top margin.
            int margin = ViewUtils.dpToPx(!ViewUtils.isFoldableSmallWindow(mContext)
                    && TipsApplication.screenWidth >= TipsApplication.screenShortSide ? 6 : 8);
            params.bottomMargin = params2.topMargin = margin;
            viewHolder.firstTipLayout.setLayoutParams(params);
            viewHolder.secondTipLayout.setLayoutParams(params2);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportUtils
                            .report("46|1|19|10",
                                    1,
                                    3,
                                    "card_id", String.valueOf(sceneId),
                                    "card_name", title,
                                    "card_type", String.valueOf(cardType));
                    onCardClick(new Category(sceneId, title, sceneItem.getType()), subTipId);
                }
            };
            viewHolder.firstTipLayout.setOnClickListener(onClickListener);

            // The second tip's texts and click handler are set only when its id differs from the
            // first tip's id.
            if (subTipId1 != subTipId) {
                viewHolder.secondTipTitle.setText(subTitle1);
                viewHolder.secondTipSubtitle.setText(subContent1);
                View.OnClickListener onClickListener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportUtils
                                .report("46|1|19|10",
                                        1,
                                        3,
                                        "card_id", String.valueOf(sceneId),
                                        "card_name", title,
                                        "card_type", String.valueOf(cardType));
                        onCardClick(new Category(sceneId, title, sceneItem.getType()), subTipId1);
                    }
                };

                viewHolder.secondTipLayout.setOnClickListener(onClickListener1);
            }
            viewHolder.firstTipLayout.setContentDescription(mContext.getString(R.string.accessibility_tip_title_content_comm
                    , title, subTitle, subTitle2));
            AccessibilityUtils.getInstance().setAccessibilityDescription(viewHolder.firstTipLayout
                    , mContext.getString(R.string.accessibility_double_click_open));
            viewHolder.secondTipLayout.setContentDescription(mContext
                    .getString(R.string.accessibility_tip_title_content_comm
                            , title, subTitle1, subContent1));
            AccessibilityUtils.getInstance().setAccessibilityDescription(viewHolder.secondTipLayout
                    , mContext.getString(R.string.accessibility_double_click_open));

            int cornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen.tips_double_card_content_corner);
            ViewUtils.setRoundedBackground(mContext, viewHolder.firstTipLayout
                    , cornerRadius, R.color.tips_card_multi_bg_color);
            ViewUtils.setRoundedBackground(mContext, viewHolder.secondTipLayout
                    , cornerRadius, R.color.tips_card_multi_bg_color);
        }
        // The single panel's click is set on every bind, whichever panel is visible, and opens the
        // scene at the sub tip.
        viewHolder.singleTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.report("46|1|19|10"
                        , 1
                        , 3, "card_id",
                        String.valueOf(sceneId), "card_name", title,
                        "card_type",
                        String.valueOf(cardType));
                onCardClick(new Category(sceneId, title, sceneItem.getType()), subTipId);
            }
        });
    }

    private void onCardClick(Category category, int tipId) {
        // Passes the full category list and tip-id lists built in updateSceneList along with the
        // chosen scene and tip; without a category only the tip id is opened.
        if (category != null) {
            LogUtils2.logVerbose("LoadHeaderAdapter", "id = " + category.getId() + ", title = " + category.getName() + ", tipId = " + tipId);
            TipsDetailIntents.startSceneForResult(mContext, mCategoryList, category, tipId, "tips_card", mTipIdLists);
        } else {
            TipsDetailIntents.startTipId(mContext, tipId, "tips_card");
        }
    }

    private void bindSceneHeader(SceneHeaderViewHolder viewHolder) {
        // bindSceneItems reads page views by index from the carousel, so the carousel receives the
        // same list first.
        viewHolder.scenePageView.setData(mTimeLinessSceneList);
        bindSceneItems(viewHolder, mTimeLinessSceneList);
        viewHolder.scenePageView.setOnScenePageClickListener(new ScenePageView.OnScenePageClickListener() {

            @Override
            public void onItemClick(int position) {
                SceneItem baseItem = mTimeLinessSceneList.get(position);
                final int sceneId = baseItem.getId();
                final String title = baseItem.getTitle();
                int subTipId = baseItem.getSubTipsId();
                int mCardType = baseItem.getCardType();
                ReportUtils.report("46|1|19|10",
                        1, 3,
                        "card_id", String.valueOf(sceneId), "card_name", title,
                        "card_type", String.valueOf(mCardType));
                // In brand-advice mode page 0 opens the suggestion list instead of a scene, but
                // the click is still reported like the other pages.
                if (isBrandAdvice && position == 0) {
                    openSuggestionList();
                } else {
                    onCardClick(new Category(sceneId, title, baseItem.getType()), subTipId);
                }
            }
        });

        // Runs after bindSceneItems, which already called adjustSceneLayout, so the margins set
        // here replace the ones adjustSceneLayout set.
        layoutSceneHeader(viewHolder);
        // refreshSceneLists fills mSpecificSceneList with either zero or two scenes, so both cards
        // are normally bound together.
        if (mSpecificSceneList.size() > 0) {
            SceneItem scene = mSpecificSceneList.get(0);
            bindSpecificScene(viewHolder.firstTitle, viewHolder.firstSubtitle, viewHolder.firstIcon, viewHolder.firstCard, scene);
        }

        if (mSpecificSceneList.size() > 1) {
            SceneItem scene = mSpecificSceneList.get(1);
            bindSpecificScene(viewHolder.secondTitle, viewHolder.secondSubtitle, viewHolder.secondIcon, viewHolder.secondCard, scene);
        }
    }

    private void bindSubject(SubjectViewHolder holder) {
        // Nothing is bound without a holder or a current subject.
        if (holder == null) {
            return;
        }

        if (mSubjectInfo == null) {
            return;
        }

        ViewUtils.setTextFontStyle(holder.moreTitle, 60);
        ViewUtils.setTextFontStyle(holder.titleText, 70);

        holder.moreTitle.setTextSize(16.0F);
        holder.moreCount.setTextSize(13.0F);


        // The badge and the click on "more" exist only when a count text is present; otherwise the
        // badge is hidden and the click is cleared so a recycled holder does not keep an old one.
        if (!TextUtils.isEmpty(mSubjectTag)) {
            try {
                // The count is parsed for the plural quantity, for example "12" gives quantity 12;
                // a non-numeric tag throws, which is caught and logged, and the description keeps
                // its previous value.
                holder.moreLayout.setContentDescription(mContext.getResources().getQuantityString(mSubjectTag.startsWith(mContext.getResources().getString(R.string.tips_episodes)) ?
                        R.plurals.accessibility_sum_episodes : R.plurals.accessibility_sum_tips, Integer.parseInt(mSubjectTag.startsWith(mContext.getString(R.string.tips_episodes))
                        ? mSubjectTag.replace(mContext.getString(R.string.tips_episodes), "") : mSubjectTag), Integer.parseInt(mSubjectTag.startsWith(mContext.getString(R.string.tips_episodes))
                        ? mSubjectTag.replace(mContext.getString(R.string.tips_episodes), "") : mSubjectTag)));
            } catch (Exception e) {
                LogUtils2.logError("LoadHeaderAdapter", "e = " + e);
            }
            AccessibilityUtils.getInstance().setAccessibilityDescription(holder.moreLayout, mContext.getResources().getString(R.string.accessibility_double_click_open));
            holder.moreCount.setText(mSubjectTag);
            holder.moreCount.setVisibility(View.VISIBLE);
            ReflectionUtils.setNightMode(holder.moreCount, 0);
            final int id = mSubjectInfo.getId();
            final String title = mSubjectInfo.getTitle();
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the subject list and updates the new-state of all subjects
                    // asynchronously through RecommendSubjectUtils, then reports the click with
                    // area "0".
                    openSubjectList();
                    RecommendSubjectUtils.getInstance().updateAllSubjectNewStateAsync(1);
                    ReportUtils.report("46|1|20|10",
                            1, 3,
                            "id", String.valueOf(id),
                            "title", title,
                            "click_area", "0");
                }
            });
        } else {
            holder.moreCount.setVisibility(View.GONE);
            holder.moreLayout.setOnClickListener(null);
        }
        holder.titleText.setText(mSubjectInfo.getTitle());
        holder.descText.setText(mSubjectInfo.getIntroduction());
        ViewUtils.setTextFontStyle(holder.descText, 55);
        holder.cardLayout.setContentDescription(mContext.getResources().getString(R.string.accessibility_recommend_topic, mSubjectInfo.getTitle(), mSubjectInfo.getIntroduction()));
        AccessibilityUtils.getInstance().setAccessibilityDescription(holder.cardLayout, mContext.getResources().getString(R.string.accessibility_double_click_open));
        // The unread dot shows only when the subject's sort is above 0 and its read flag is 0.
        if (mSubjectInfo.getSort() > 0 && mSubjectInfo.getIsRead() == 0) {
            ViewUtils.setVisibilitySafe(holder.unreadDot, View.VISIBLE);
        } else {
            ViewUtils.setVisibilitySafe(holder.unreadDot, View.GONE);
        }

        // The start drawable is shown when getIsNew() returns 0 and is cleared for any other
        // value, so a recycled holder does not keep it.
        if (mSubjectInfo.getIsNew() == 0) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.tips_subject_new_icon);
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The height is reset to wrap content on every bind; tablets also add 30dp of bottom
        // padding to the root.
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            ViewGroup.LayoutParams params = holder.cardLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.cardLayout.setLayoutParams(params);
            if (mPad) {
                int marginBottom = ViewUtils.dpToPxByContext(activity, 30);
                holder.rootLayout.setPadding(0, 0, 0, marginBottom);
            }
        }
        final int cardId = mSubjectInfo.getId();
        final String cardName = mSubjectInfo.getTitle();

        ViewUtils.setRoundedBackground(mContext, holder.cardLayout,
                mContext.getResources().getDimensionPixelSize(R.dimen.tips_new_subject_card_corner), R.color.tips_card_multi_bg_color);

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.report("46|1|20|10",
                        1, 3,
                        "id", String.valueOf(cardId),
                        "title", cardName,
                        "click_area", "1");
                // Reads mSubjectInfo when the click happens instead of using the captured cardId,
                // so the subject current at that moment opens, and a subject cleared in the
                // meantime opens nothing.
                if (mSubjectInfo != null) {
                    openSubjectDetail(mSubjectInfo.getId(), mSubjectInfo.getJumpH5Url());
                    RecommendSubjectUtils.getInstance().updateSubjectNewState(mSubjectInfo.getId(), 1);
                }
            }
        });
    }

    /**
     * Sizes the two specific cards and the gaps between the carousel and the card column.
     */
    private void layoutSceneHeader(SceneHeaderViewHolder holder) {
        if (holder == null) {
            return;
        }
        ViewUtils.setTextFontStyle(holder.firstTitle, 75);
        ViewUtils.setTextFontStyle(holder.secondTitle, 75);
        LinearLayout.LayoutParams subContainerParams = (LinearLayout.LayoutParams) holder.subContainer.getLayoutParams();
        LinearLayout.LayoutParams scenePageParams = (LinearLayout.LayoutParams) holder.scenePageView.getLayoutParams();
        LinearLayout.LayoutParams firstCardParams = (LinearLayout.LayoutParams) holder.firstCard.getLayoutParams();
        LinearLayout.LayoutParams secondCardParams = (LinearLayout.LayoutParams) holder.secondCard.getLayoutParams();
        holder.firstCard.setMinimumHeight(ViewUtils.dpToPxByContext(mContext, 67));
        holder.secondCard.setMinimumHeight(ViewUtils.dpToPxByContext(mContext, 67));
        // On a small foldable window or a portrait screen (width below the short side), a
        // single-column layout fixes the cards at 67dp; other cases let them wrap content above
        // the 67dp minimum.
        if (ViewUtils.isFoldableSmallWindow(mContext) || TipsApplication.screenWidth < TipsApplication.screenShortSide) {
            firstCardParams.height = getColumnCount() != 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewUtils.dpToPxByContext(mContext, 67);
        } else {
            firstCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        secondCardParams.topMargin = ViewUtils.dpToPxByContext(mContext, 14);
        secondCardParams.height = firstCardParams.height;
        // In multi-column layouts the 14dp card gap is split in half on each side between the
        // carousel and the card column, so 7dp each; one column has no side gap.
        subContainerParams.setMarginStart(getColumnCount() == 1 ? 0 : secondCardParams.topMargin / 2);
        scenePageParams.setMarginEnd(getColumnCount() == 1 ? 0 : secondCardParams.topMargin / 2);
        holder.firstCard.setLayoutParams(firstCardParams);
        holder.secondCard.setLayoutParams(secondCardParams);
        holder.subContainer.setLayoutParams(subContainerParams);
        holder.scenePageView.setLayoutParams(scenePageParams);

        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.firstIcon.getLayoutParams();
        // Two columns with a font level above 3 use tighter 12dp and 11dp icon margins; the second
        // icon copies the first icon's margins so both cards align.
        boolean isDoubleLine = getColumnCount() == 2 && FontSizeUtils.getFontSizeLevel(mContext) > 3;
        iconParams.setMarginStart(isDoubleLine ? ViewUtils.dpToPx(12) : mContext.getResources()
                .getDimensionPixelOffset(R.dimen.tips_special_icon_margin_start));
        iconParams.setMarginEnd(isDoubleLine ? ViewUtils.dpToPx(11) : mContext.getResources()
                .getDimensionPixelOffset(R.dimen.tips_special_icon_margin_end));
        holder.firstIcon.setLayoutParams(iconParams);

        RelativeLayout.LayoutParams secondIconParams = (RelativeLayout.LayoutParams) holder.secondIcon.getLayoutParams();
        secondIconParams.setMarginStart(iconParams.getMarginStart());
        secondIconParams.setMarginEnd(iconParams.getMarginEnd());
        holder.secondIcon.setLayoutParams(secondIconParams);
        int corner = mContext.getResources().getDimensionPixelSize(R.dimen.tips_double_card_content_corner);
        ViewUtils.setRoundedBackground(mContext, holder.firstCard, corner, R.color.tips_card_multi_bg_color);
        ViewUtils.setRoundedBackground(mContext, holder.secondCard, corner, R.color.tips_card_multi_bg_color);
    }

    private void bindSpecificScene(TextView title, TextView subTitle, ImageView icon,
                                   RelativeLayout card, SceneItem sceneItem) {

        // Specific cards always use the second scene picture, with the special-icon default as
        // placeholder and on error.
        final String sceneTitle = sceneItem.getTitle();
        final String sceneSubTitle = sceneItem.getSubTitle();
        final int sceneId = sceneItem.getId();
        final String sceneIconUrl = sceneItem.getSceneSecondPicUri();
        final int subTipsId = sceneItem.getSubTipsId();
        final int cardType = sceneItem.getCardType();
        title.setText(sceneTitle);
        subTitle.setText(sceneSubTitle);

        ImageLoaderHelper.createLoader(mContext)
                .switchLoader(0)
                .load(sceneIconUrl)
                .setAnimated(false)
                .setDiskCache(false)
                .setPlaceholderRes(R.drawable.tips_special_icon_defalut)
                .setErrorRes(R.drawable.tips_special_icon_defalut)
                .into(icon);

        // The click reports the card and opens the scene at its sub tip, the same way normal cards
        // do.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.report("46|1|19|10"
                        , 1
                        , 3, "card_id",
                        String.valueOf(sceneId), "card_name", sceneTitle,
                        "card_type",
                        String.valueOf(cardType));
                onCardClick(new Category(sceneId, sceneTitle, sceneItem.getType()), subTipsId);
            }
        });
        card.setContentDescription(mContext.getResources().getString(R.string.accessibility_special_topic,
                sceneTitle, sceneSubTitle));
        AccessibilityUtils.getInstance().setAccessibilityDescription(card,
                mContext.getResources().getString(R.string.accessibility_double_click_open));

    }

    /**
     * 绑定场景卡片
     **/
    private void bindSceneItems(SceneHeaderViewHolder viewHolder, List<SceneItem> items) {
        // An empty list or a missing carousel view leaves the header unchanged.
        if (viewHolder == null || items == null || items.size() < 1 || viewHolder.scenePageView == null) {
            return;
        }
        adjustSceneLayout(viewHolder);
        for (int i = 0; i < items.size(); i++) {
            SceneItem baseItem = items.get(i);
            String baseTitle = baseItem.getTitle();
            String subTitle = baseItem.getSubTitle();
            View pageView = viewHolder.scenePageView.getPageView(i);
            // Each page is described with its title, subtitle and its one-based position out of
            // the page count, for example page 2 of 2.
            pageView.setContentDescription(mContext.getResources().getString(R.string.accessibility_banner, baseTitle, subTitle, i + 1, items.size()));
            AccessibilityUtils.getInstance().setAccessibilityDescription(pageView, mContext.getResources().getString(R.string.accessibility_double_click_open));
            FocusRelativeLayout itemLayout = pageView.findViewById(R.id.time_liness_layout);
            ReflectionUtils.setNightMode(itemLayout, 0);
            SequentialFrameView icon = pageView.findViewById(R.id.brand_advice_icon);
            TextView title = pageView.findViewById(R.id.timeliness_title);
            ReflectionUtils.setNightMode(title, 0);
            ViewUtils.setTextFontStyle(title, 80);
            TextView subtitle = pageView.findViewById(R.id.timeliness_subtitle);
            ViewUtils.setTextFontStyle(subtitle, 55);
            ReflectionUtils.setNightMode(subtitle, 0);
            title.setText(baseTitle);
            subtitle.setText(subTitle);
            // brandIcons, brandBackgrounds, normalIcons and normalBackgrounds have two entries
            // each, which matches the one or two pages refreshSceneLists produces.
            if (isBrandAdvice) {
                if (i == 0) {
                    // 动画
                    startFrameAnimation(itemLayout, icon);
                } else {
                    icon.setImageResource(brandIcons[i]);
                }
                itemLayout.setBackgroundResource(brandBackgrounds[i]);
            } else {
                icon.setImageResource(normalIcons[i]);
                itemLayout.setBackgroundResource(normalBackgrounds[i]);
            }
        }
        if (isBrandAdvice) {
            ReportUtils.report("46|43|1|7"
                    , 1
                    , 1
                    , "device_brand", ViewUtils.getEasyShareBrand());
        }
        // With two pages the starting page is 0 in brand-advice mode and 1 otherwise; a single
        // page always starts at 0.
        if (items.size() > 1) {
            PagedView pagedView = viewHolder.scenePageView.getPagedView();
            if (pagedView != null) {
                pagedView.setCurrentPage(isBrandAdvice ? 0 : 1);
            }
            // Set through setPendingExposure, meaning the carousel data is ready for the first
            // time; reportSceneExposure itself reports once only.
            if (mPendingExposure) {
                //表明时效性卡片第一次数据准备就绪，直接上报曝光数据
                reportSceneExposure(viewHolder);
            }
            // Reports the item at index 1, the page selected above outside brand-advice mode, only
            // when this is not the first bind and the stored last tab position is 0.
            if (!mFirstBind && SharedPrefUtils.getInstance().getTabLastPos() == 0) {
                ReportUtils
                        .report("46|1|19|7",
                                1, 1,
                                "card_info",
                                "{card_id : " + items.get(1).getId()
                                        + ";card_name : "
                                        + items.get(1).getTitle() + ";card_type : "
                                        + items.get(1).getCardType() + ";tips_num : "
                                        + items.get(1).getCount() + "}");
            }
        } else if (items.size() == 1) {
            PagedView pagedView = viewHolder.scenePageView.getPagedView();
            if (pagedView != null) {
                pagedView.setCurrentPage(0);
            }
            if (!mFirstBind && SharedPrefUtils.getInstance().getTabLastPos() == 0) {
                ReportUtils
                        .report("46|1|19|7",
                                1, 1,
                                "card_info",
                                "{card_id : " + items.get(0).getId()
                                        + ";card_name : "
                                        + items.get(0).getTitle() + ";card_type : "
                                        + items.get(0).getCardType() + ";tips_num : "
                                        + items.get(0).getCount() + "}");
            }
        }
        mFirstBind = true;
    }

    private void startFrameAnimation(FocusRelativeLayout itemLayout, SequentialFrameView icon) {
        // With no layout nothing is done, not even setting the animated icon.
        if (itemLayout == null) {
            return;
        }
        icon.setImageResource(R.drawable.tips_brand_advice_icon_anim);
        // Starting the animation and registering the focus listeners are posted to run 200 ms
        // later on the layout.
        itemLayout.postDelayed(() -> bindFocusAnimation(icon, itemLayout), 200);
    }


    private boolean isTimeLinessExpired() {
        // Measures wall-clock time since the stored progress start; the limit is 10 minutes in
        // debug mode and 7 days (604,800,000 ms, which still fits in an int) otherwise.
        long startTime = SharedPrefUtils.getInstance().getProgressStartTime();
        long elapsedRealtime = System.currentTimeMillis() - startTime;
        LogUtils2.logControlled("LoadHeaderAdapter", "elapsedRealtime：" + elapsedRealtime);
        LogUtils2.logControlled("LoadHeaderAdapter", "elapsedRealtime：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(elapsedRealtime)));
        long remindDelay = TipsUtils.isDebugMode() ? 10 * 60 * 1000 : 7 * 24 * 60 * 60 * 1000;
        return elapsedRealtime > remindDelay;
    }

    private void adjustSceneLayout(SceneHeaderViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        // On a phone with one column the carousel is stacked above the cards at full width and
        // 158dp tall, with a 12dp gap; otherwise both sit side by side with width 0 and weight 1,
        // sharing the row width equally.
        LinearLayout.LayoutParams scenePageParams = (LinearLayout.LayoutParams) viewHolder.scenePageView.getLayoutParams();
        LinearLayout.LayoutParams subParams = (LinearLayout.LayoutParams) viewHolder.subContainer.getLayoutParams();
        if (!mPad && getColumnCount() == 1) {
            viewHolder.container.setOrientation(LinearLayout.VERTICAL);
            scenePageParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            scenePageParams.height = ViewUtils.dpToPxByContext(mContext, 158);
            scenePageParams.setMarginEnd(0);

            subParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            subParams.setMarginStart(0);
            subParams.topMargin = ViewUtils.dpToPxByContext(mContext, 12);
        } else {
            viewHolder.container.setOrientation(LinearLayout.HORIZONTAL);
            scenePageParams.width = 0;
            scenePageParams.weight = 1;
            scenePageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scenePageParams.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.tips_scene_padding_normal));

            subParams.width = 0;
            subParams.weight = 1;
            subParams.topMargin = 0;
            subParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.tips_scene_padding_normal));
        }
        viewHolder.scenePageView.setLayoutParams(scenePageParams);
        // The carousel recomputes its page width after its params change, so its pages follow the
        // new width.
        viewHolder.scenePageView.refreshItemWidth();
        viewHolder.subContainer.setLayoutParams(subParams);
    }

    /**
     * Despite its name, this caps the font size of each holder's text views through FontSizeUtils,
     * with 6 as the limit; a HeaderViewHolder adds no views, so an empty list is passed.
     */
    private void setTouchArea(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        List<TextView> viewList = new ArrayList<>();
        viewList.clear();
        if (viewHolder instanceof SceneCardViewHolder) {
            SceneCardViewHolder cardHolder = (SceneCardViewHolder) viewHolder;
            viewList.add(cardHolder.titleView);
            viewList.add(cardHolder.countView);
            viewList.add(cardHolder.subtitleView);
            viewList.add(cardHolder.firstTipTitle);
            viewList.add(cardHolder.firstTipSubtitle);
            viewList.add(cardHolder.secondTipTitle);
            viewList.add(cardHolder.secondTipSubtitle);
        } else if (viewHolder instanceof SceneHeaderViewHolder) {
            SceneHeaderViewHolder headerHolder = (SceneHeaderViewHolder) viewHolder;
            viewList.add(headerHolder.firstTitle);
            viewList.add(headerHolder.firstSubtitle);
            viewList.add(headerHolder.secondTitle);
            viewList.add(headerHolder.secondSubtitle);
        } else if (viewHolder instanceof SubjectViewHolder) {
            SubjectViewHolder subjectHolder = (SubjectViewHolder) viewHolder;
            viewList.add(subjectHolder.moreTitle);
            viewList.add(subjectHolder.moreCount);
            viewList.add(subjectHolder.titleText);
            viewList.add(subjectHolder.descText);
        }

        FontSizeUtils.limitFontSizes(mContext, viewList, 6);
    }


    private int findCurrentIndex() {
        int[] info;
        int specialId;
        int specialPos;
        // SceneDataUtils returns [id, position]; the position is accepted only if it is inside the
        // normal list and the scene there has that id, otherwise 0 is used.
        info = SceneDataUtils.queryFirstSpecialPos(mNormalSceneList);
        specialId = info[0];
        specialPos = info[1];
        if (!CollectionUtil.isIndexOutOfBounds(mNormalSceneList, specialPos)) {
            if (specialId == mNormalSceneList.get(specialPos).getId()) {
                return info[1];
            }
        }
        return 0;
    }

    private ArrayList<Category> buildCategoryList() {
        // Walks the carousel, specific and normal lists in that order and keeps each scene whose
        // count starts with the episodes prefix or parses to a positive integer; for example "5"
        // is kept and "0" is skipped.
        ArrayList<Category> strings = new ArrayList<>();
        ArrayList<SceneItem> totalSceneItemList = new ArrayList<>();
        totalSceneItemList.addAll(mTimeLinessSceneList);
        totalSceneItemList.addAll(mSpecificSceneList);
        totalSceneItemList.addAll(mNormalSceneList);
        if (totalSceneItemList.size() == 0) {
            return strings;
        }
        // The try wraps the whole loop, so a count that fails to parse ends the scan and the
        // categories gathered so far are returned.
        try {
            for (int i = 0; i < totalSceneItemList.size(); i++) {
                SceneItem item = totalSceneItemList.get(i);
                if (item != null) {
                    int sceneId = item.getId();
                    String name = item.getTitle();
                    String count = item.getCount();
                    LogUtils2.logControlled("LoadHeaderAdapter", "sceneId:" + sceneId + "  title:" + name + "   count:" + count);
                    String episodes = mContext.getResources().getString(R.string.tips_episodes);
                    if (!TextUtils.isEmpty(count) && (count.startsWith(episodes) || Integer.parseInt(count) > 0)) {
                        Category category = new Category();
                        category.setId(sceneId);
                        category.setName(name);
                        strings.add(category);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logException("LoadHeaderAdapter", e);
        }
        return strings;
    }

    private int getColumnCount() {
        // The cast requires mContext to be a BaseExportActivity on every device. Tablets get 4
        // columns in full-screen landscape, 2 in the one-third window or picture mode, and 3
        // otherwise, including a null state; phones get 1 on small-screen layouts, 3 on wide
        // screens that are not small foldable windows, and 2 otherwise.
        MultiWindowHelper.ActivityWindowState windowState = ((BaseExportActivity) mContext).getWindowState();
        if (mPad) {
            if (windowState != null) {
                if (MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN == windowState) {
                    return 4;
                } else if (MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD == windowState
                        || MultiWindowHelper.ActivityWindowState.PICTURE_MODE == windowState) {
                    return 2;
                }
            }
            return 3;
        } else {
            if (ViewUtils.isSmallScreenLayout(mContext)) {
                return 1;
            }
            if (!ViewUtils.isFoldableSmallWindow(mContext) && TipsApplication.screenWidth >= TipsApplication.screenShortSide) {
                return 3;
            }
            return 2;
        }
    }

    private ArrayList<String> buildTipIdLists() {
        // Gives one string per non-null scene in carousel, specific and normal order, joining its
        // tip ids with commas; for example tips 7, 9 and 12 give "7,9,12", and a scene with no tip
        // list gives an empty string.
        ArrayList<SceneItem> totalSceneItemList = new ArrayList<>();
        totalSceneItemList.addAll(mTimeLinessSceneList);
        totalSceneItemList.addAll(mSpecificSceneList);
        totalSceneItemList.addAll(mNormalSceneList);
        ArrayList<String> lists = new ArrayList<>();
        if (totalSceneItemList.size() == 0) {
            return lists;
        }
        for (int i = 0; i < totalSceneItemList.size(); i++) {
            SceneItem item = totalSceneItemList.get(i);
            if (item != null) {
                List<TipItem> items = item.getTipsIds();
                //词条Id拼接
                StringBuffer idString = new StringBuffer();
                if (items != null) {
                    for (int j = 0; j < items.size(); j++) {
                        if (j == items.size() - 1) {
                            idString.append(items.get(j).getId());
                        } else {
                            idString.append(items.get(j).getId()).append(",");
                        }
                    }
                }
                lists.add(idString.toString());
            }
        }
        return lists;
    }

    public boolean isBrandAdvice() {
        return isBrandAdvice;
    }

    /**
     * 刷新banner
     */
    public void refreshSceneBind(SceneHeaderViewHolder holder) {
        // Only re-measures the carousel and rebinds its pages; the specific cards and
        // layoutSceneHeader margins are not touched, so adjustSceneLayout's margins apply
        // afterwards.
        if (holder != null) {
            holder.scenePageView.refreshItemWidth();
            bindSceneItems(holder, mTimeLinessSceneList);
        }
    }

    /**
     * 重新激活动画
     */
    public void restartFrameAnimations(SceneHeaderViewHolder viewHolder) {
        // Does something only in brand-advice mode, replaying the same page setup as
        // bindSceneItems: an animation on page 0 and static icons on the other pages.
        if (viewHolder == null) {
            return;
        }
        if (mTimeLinessSceneList == null || mTimeLinessSceneList.size() < 1 || viewHolder.scenePageView == null) {
            return;
        }
        if (!isBrandAdvice) {
            return;
        }
        for (int i = 0; i < mTimeLinessSceneList.size(); i++) {
            View pageView = viewHolder.scenePageView.getPageView(i);
            FocusRelativeLayout itemLayout = pageView.findViewById(R.id.time_liness_layout);
            SequentialFrameView icon = pageView.findViewById(R.id.brand_advice_icon);
            if (i == 0) {
                startFrameAnimation(itemLayout, icon);
            } else {
                icon.setImageResource(brandIcons[i]);
            }
            itemLayout.setBackgroundResource(brandBackgrounds[i]);
        }
    }

    public void reportSceneExposure(SceneHeaderViewHolder viewHolder) {
        // Reports only once per adapter and is skipped after the guide animation has been run.
        if (viewHolder != null && !SharedPrefUtils.getInstance().isGuideAnimExecuted() && !exposured) {
            exposured = true;
            ShowHelper.getInstance().show(viewHolder.scenePageView);
        }
    }

    /**
     * 更新场景卡片及推荐专题信息
     */
    public void updateSceneList(List<SceneItem> sceneCards) {
        // An incoming list of the same size is compared item by item with equals; a difference at
        // any position, or a different size, copies the list and rebuilds the derived lists, and
        // the final full refresh follows from that.
        boolean needResetData = false;
        isProgressExpired = isTimeLinessExpired();
        if (mScenesList != null && sceneCards != null && sceneCards.size() > 0) {
            if (sceneCards.size() == mScenesList.size()) {
                int count = 0;
                // While no difference is found, this counts the items that would qualify for the
                // carousel, up to the first mismatch; if that count differs from the current
                // carousel size, only position 1, the carousel row, is rebound, provided a
                // qualifying item exists or the current first entry has a positive id.
                for (int i = 0; i < sceneCards.size(); i++) {
                    SceneItem cardItem = sceneCards.get(i);
                    if (cardItem.getType() == 15 || cardItem.getType() == 5) {
                        if (isProgressExpired || cardItem.getType() == 15) {
                            count++;
                        }
                    }
                    if (!cardItem.equals(mScenesList.get(i))) {
                        needResetData = true;
                        break;
                    }
                }
                LogUtils2.logControlled("LoadHeaderAdapter", "count:" + count + " ,mTimeLinessSceneList.size():" + mTimeLinessSceneList.size());
                if (count != mTimeLinessSceneList.size()) {
                    if (count > 0 || (mTimeLinessSceneList.size() > 0 && mTimeLinessSceneList.get(0).getId() > 0)) {
                        notifyItemChanged(1);
                    }
                }
            } else {
                needResetData = true;
            }
            if (needResetData) {
                this.mScenesList.clear();
                this.mScenesList.addAll(sceneCards);
                refreshSceneLists();
            }
        }

        // Categories and tip ids are rebuilt on every call, even when the scene list was empty or
        // unchanged, so clicks always pass the current lists.
        if (mCategoryList == null) {
            mCategoryList = new ArrayList<>();
        }
        mCategoryList.clear();
        mCategoryList.addAll(buildCategoryList());

        mTipIdLists.clear();
        mTipIdLists.addAll(buildTipIdLists());

        List<SubjectInfoEntry> subjects = RecommendSubjectUtils.getInstance().getSubjects();
        // When a subject is already shown: a different first subject replaces it and forces a full
        // refresh. An equal one refreshes only position 2 when its read state changed together
        // with a positive sort or a changed new flag, or when the count text changed.
        if (subjects != null && subjects.size() > 0 && mSubjectInfo != null) {
            SubjectInfoEntry subjectInfo = subjects.get(0);
            if (!mSubjectInfo.equals(subjectInfo)) {
                mSubjectInfo = subjectInfo;
                mSubjectTag = RecommendSubjectUtils.getInstance().getNewCountText();
                needResetData = true;
            }

            if (mSubjectInfo.equals(subjectInfo)
                    && ((mSubjectInfo.getSort() > 0 || mSubjectInfo.getIsNew() != subjectInfo.getIsNew()) && mSubjectInfo.getIsRead() != subjectInfo.getIsRead()
                    || !TextUtils.equals(mSubjectTag, RecommendSubjectUtils.getInstance().getNewCountText()))) {
                mSubjectInfo = subjectInfo;
                mSubjectTag = RecommendSubjectUtils.getInstance().getNewCountText();
                notifyItemChanged(2);
            }
        } else if (subjects != null && subjects.size() > 0) {
            mSubjectInfo = subjects.get(0);
            mSubjectTag = RecommendSubjectUtils.getInstance().getNewCountText();
            notifyDataSetChanged();
            return;
        } else if (mSubjectInfo != null) {
            mSubjectInfo = null;
            mSubjectTag = "";
            notifyDataSetChanged();
            return;
        }
        if (!needResetData) {
            return;
        }
        //全量刷新
        notifyDataSetChanged();
    }

    /**
     * 设置headerView
     *
     * @param headerView 头部View
     */
    public void setHeaderView(View headerView) {
        // Inserts position 0; from now on getItemCount and getItemViewType count the header.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setPendingExposure(boolean pendingExposure) {
        this.mPendingExposure = pendingExposure;
    }

    public void setShowBrandAdvice(boolean showBrandAdvice) {
        // No refresh is triggered here; the new mode takes effect on the next refreshSceneLists
        // and the next carousel bind.
        LogUtils2.logInfo("LoadHeaderAdapter", "showBrandAdvice = " + showBrandAdvice);
        this.isBrandAdvice = showBrandAdvice;
    }


    //专题更新标签
    public void updateSubject() {
        // Matches the first subject by identity or id: the same subject with a new count text, a
        // different subject, a first subject or no subject at all each replace the state and
        // refresh the whole list; the same subject with the same text changes nothing.
        List<SubjectInfoEntry> subjects = RecommendSubjectUtils.getInstance().getSubjects();
        if (subjects != null && subjects.size() > 0) {
            SubjectInfoEntry subjectInfo = subjects.get(0);
            if (mSubjectInfo == null) {
                mSubjectInfo = subjectInfo;
                mSubjectTag = RecommendSubjectUtils.getInstance().getNewCountText();
                notifyDataSetChanged();
            } else if (subjectInfo == mSubjectInfo || subjectInfo.getId() == mSubjectInfo.getId()) {
                if (!TextUtils.equals(mSubjectTag, RecommendSubjectUtils.getInstance().getNewCountText())) {
                    mSubjectInfo = subjectInfo;
                    mSubjectTag = RecommendSubjectUtils.getInstance().getNewCountText();
                    notifyDataSetChanged();
                }
            } else {
                mSubjectInfo = subjectInfo;
                mSubjectTag = RecommendSubjectUtils.getInstance().getNewCountText();
                notifyDataSetChanged();
            }
        } else {
            mSubjectInfo = null;
            mSubjectTag = "";
            notifyDataSetChanged();
        }
    }

    /**
     * 获取主数据大小
     */
    @Override
    public int getItemCount() {
        // Example: a header, two specific scenes, a subject and five normal scenes give 1 + 1 + 1
        // + 5 = 8 rows; the carousel and specific cards share one row.
        int count = 0;
        if (mHeaderView != null) {
            count += 1;
        }
        if (mSpecificSceneList.size() > 0) {
            count += 1;
        }
        if (mSubjectInfo != null) {
            count += 1;
        }
        if (mNormalSceneList != null && mNormalSceneList.size() > 0) {
            count += mNormalSceneList.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids for scene rows are hashes of mScenesList entries, offset by 3, 2 or 1 leading rows
        // depending on which leading rows exist; every other position uses the position's Integer
        // hash, which equals the position. Example: with a header, a subject and specific cards,
        // position 3 gets mScenesList.get(0).hashCode().
        if (mHeaderView != null && mSubjectInfo != null && mSpecificSceneList.size() > 0 && mScenesList != null) {
            if (position >= 3 && position < mScenesList.size() + 3) {
                return mScenesList.get(position - 3).hashCode();
            } else {
                return Integer.valueOf(position).hashCode();
            }
        }
        if (mHeaderView != null && mSpecificSceneList.size() > 0 && mScenesList != null) {
            if (position >= 2 && position < mScenesList.size() + 2) {
                return mScenesList.get(position - 2).hashCode();
            } else {
                return Integer.valueOf(position).hashCode();
            }
        }
        if (mScenesList != null) {
            if (position >= 1 && position < mScenesList.size() + 1) {
                return mScenesList.get(position - 1).hashCode();
            } else {
                return Integer.valueOf(position).hashCode();
            }
        }
        return Integer.valueOf(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the carousel type whether or not a header exists, and position 2 is the
        // subject type only while a subject exists; without a header, position 0 is a normal card.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        } else if (position == 1) {
            return TYPE_TIMELINESS;
        } else if (position == 2 && mSubjectInfo != null) {
            return TYPE_SUBJECT;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // 根据不同的 holder 进行不同的处理
        if (viewHolder instanceof SceneCardViewHolder) {
            //场景卡片处理
            SceneCardViewHolder cardViewHolder = (SceneCardViewHolder) viewHolder;
            bindSceneCard(cardViewHolder, position);
        } else if (viewHolder instanceof SubjectViewHolder) {
            //推荐专题处理
            SubjectViewHolder subjectViewHolder = (SubjectViewHolder) viewHolder;
            bindSubject(subjectViewHolder);
        } else if (viewHolder instanceof SceneHeaderViewHolder) {
            //头部轮播
            SceneHeaderViewHolder sceneHeaderViewHolder = (SceneHeaderViewHolder) viewHolder;
            bindSceneHeader(sceneHeaderViewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // 根据不同的 itemType 创建不同的 holder
        if (type == TYPE_HEADER && mHeaderView != null) {
            //头部
            view = mHeaderView;
            viewHolder = new HeaderViewHolder(view);
        } else if (type == TYPE_TIMELINESS) {
            //头部场景轮播
            view = LayoutInflater.from(mContext).inflate(R.layout.tips_scene_header_layout, parent, false);
            viewHolder = new SceneHeaderViewHolder(view);
        } else if (type == TYPE_SUBJECT) {
            //推荐专题
            view = LayoutInflater.from(mContext).inflate(R.layout.tips_recommend_subject_layout, parent, false);
            viewHolder = new SubjectViewHolder(view);
        } else {
            //场景列表卡片
            view = LayoutInflater.from(mContext).inflate(R.layout.tips_home_item_layout, parent, false);
            viewHolder = new SceneCardViewHolder(view);
        }
        //限制字体大小
        setTouchArea(viewHolder);
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Under StaggeredGridLayoutManager the header, subject and carousel rows span every
            // column while scene cards take one column each; any exception is logged rather than
            // thrown.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                if (holder.getItemViewType() == TYPE_HEADER || holder.getItemViewType() == TYPE_SUBJECT
                        || holder.getItemViewType() == TYPE_TIMELINESS) {
                    params.setFullSpan(true);
                } else {
                    params.setFullSpan(false);
                }
            }
        } catch (Exception e) {
            LogUtils2.logException("LoadHeaderAdapter", e);
        }
    }

    public interface HeaderCallback {
    }


    public void clearAll() {
        // Only the source list and the subject state are cleared; the derived lists are left as
        // they are and no notify call is made.
        if (mScenesList != null && mScenesList.size() > 0) {
            mScenesList.clear();
        }
        if (mSubjectInfo != null) {
            mSubjectInfo = null;
        }
        mSubjectTag = null;
    }

    public void reportTimeLinessExposure() {
        // Reports the same item bindSceneItems would select outside brand-advice mode: index 1
        // with two entries, index 0 with one, and only when the stored last tab position is 0.
        if (mTimeLinessSceneList != null && mTimeLinessSceneList.size() > 0 && SharedPrefUtils.getInstance().getTabLastPos() == 0) {
            if (mTimeLinessSceneList.size() == 2) {
                ReportUtils
                        .report("46|1|19|7",
                                1,
                                1,
                                "card_info",
                                "{card_id : " + mTimeLinessSceneList.get(1).getId()
                                        + ";card_name : "
                                        + mTimeLinessSceneList.get(1).getTitle() + ";card_type : "
                                        + mTimeLinessSceneList.get(1).getCardType() + ";tips_num : "
                                        + mTimeLinessSceneList.get(1).getCount() + "}");
            } else if (mTimeLinessSceneList != null && mTimeLinessSceneList.size() == 1) {
                ReportUtils
                        .report("46|1|19|7",
                                1,
                                1,
                                "card_info",
                                "{card_id : " + mTimeLinessSceneList.get(0).getId()
                                        + ";card_name : "
                                        + mTimeLinessSceneList.get(0).getTitle() + ";card_type : "
                                        + mTimeLinessSceneList.get(0).getCardType() + ";tips_num : "
                                        + mTimeLinessSceneList.get(0).getCount() + "}");
            }
        }
    }

    public ArrayList<SceneItem> getSpecificAndNormalScenes() {
        // Returns a new list with the specific scenes first and then the normal scenes, leaving
        // out the carousel entries.
        ArrayList<SceneItem> mHotSceneList = new ArrayList<>();
        if (mSpecificSceneList != null && mSpecificSceneList.size() > 0) {
            mHotSceneList.addAll(mSpecificSceneList);
        }
        if (mNormalSceneList != null && mNormalSceneList.size() > 0) {
            mHotSceneList.addAll(mNormalSceneList);
        }
        return mHotSceneList;
    }

    public ArrayList<SceneItem> getSceneListCopy() {
        // Returns a new list holding the same SceneItem references as mScenesList, so changing the
        // returned list does not change the adapter's list.
        if (this.mScenesList == null) {
            return null;
        }
        return new ArrayList<>(this.mScenesList);
    }
}
