/*
 * Builds a vertically scrolling staggered grid whose first adapter item is an inflated banner
 * header and whose other items come from LocalDataAdapter, fed with two fixed colour and text
 * resource arrays. init inflates the layout, then sets the layout manager, the item decoration and
 * the adapter. The column count and the item spacing are both worked out from the tablet flag, the
 * cached windowState and the screen width compared with the short side. Tapping the header, and
 * any click the adapter reports to its item listener, ends in the same RefreshCallback.onRefresh.
 * refreshWindowState rereads the window state and rebuilds everything through reinit.
 */
package com.vivo.Tips.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.LocalDataAdapter;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.Tips.R;
import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ViewUtils;

public class LocalDataLayout extends LinearLayout {
    private Context context;
    private VRecyclerView recyclerView;
    private LocalDataAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Both arrays have eight entries and are handed to LocalDataAdapter as a pair in init;
     * colorIds reuses banner1 to banner3 for the sixth to eighth text entries.
     */
    private int[] colorIds = {R.color.banner1, R.color.banner2, R.color.banner3, R.color.banner4, R.color.banner5,
            R.color.banner1, R.color.banner2, R.color.banner3};
    private int[] textIds = {R.string.banner1_text, R.string.banner2_text, R.string.banner3_text, R.string.banner4_text, R.string.banner5_text,
            R.string.banner6_text, R.string.banner7_text, R.string.banner8_text};
    private RefreshCallback callback;
    /**
     * Set only in the constructor and in refreshWindowState, and read by getSpanCount. It stays
     * null when the context is not a BaseActivity, and then tablets fall back to three columns.
     */
    private MultiWindowHelper.ActivityWindowState windowState;
    /**
     * Given to the adapter in init. The position is ignored and the call simply forwards, so
     * nothing happens until setCallBack has supplied a callback.
     */
    private LocalDataAdapter.OnItemClickListener refreshListener = new LocalDataAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (callback != null) {
                callback.onRefresh();
            }
        }
    };

    /**
     * Attached to the banner header in init, so tapping the banner requests the same refresh as
     * the adapter's item listener.
     */
    private OnClickListener clickListener  = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onRefresh();
            }
        }
    };

    public LocalDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // windowState has to be assigned before init runs, because init builds the layout manager
        // through getSpanCount, which reads it.
        if (context instanceof BaseActivity) {
            windowState = ((BaseActivity) context).getWindowState();
        }
        init(context);
    }

    /**
     * Only the decoration at index 0, if there is one, is removed before the new one is added. All
     * spacing rules below are recomputed on every call to getItemOffsets.
     */
    private void setupItemDecoration() {
        if (recyclerView != null) {
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(canvas, parent, state);
                }

                @Override
                public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDrawOver(canvas, parent, state);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Without a BaseActivity context the item keeps whatever offsets
                    // super.getItemOffsets left in outRect.
                    if (context == null) {
                        return;
                    }
                    if (!(context instanceof BaseActivity)) {
                        return;
                    }

                    int itemPosition = parent.getChildAdapterPosition(view);
                    // Adapter position 0 is the banner header set in init. It gets a fixed 6dp top
                    // gap and the standard bottom gap, and no side offsets.
                    if (itemPosition == 0) {
                        outRect.top = ViewUtils.dpToPxByContext(context, 6.0F);
                        outRect.bottom = context.getResources().getDimensionPixelSize(ViewUtils.isTablet() ? R.dimen.export_module_pad_margin_horizontal : R.dimen.export_module_space_width);
                        return;
                    }

                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    // Turns the zero-based span index into a one-based column number, so with n
                    // columns the leftmost column gives position % n == 1 and the rightmost gives
                    // 0. Example with 3 spans: span 0 -> 1 (left edge), span 1 -> 2 (middle), span
                    // 2 -> 3, and 3 % 3 = 0 (right edge).
                    int position = layoutParams.getSpanIndex() + 1;
                    if (adapter == null) {
                        return;
                    }
                    LogUtils2.logVerbose("LocalDataLayout", "position: "+ position);
                    // A non-positive position leaves the offsets from super untouched.
                    if (position > 0) {
                        int bottomDistance = context.getResources().getDimensionPixelSize(ViewUtils.isTablet() ? R.dimen.export_module_pad_margin_horizontal : R.dimen.export_module_space_width);
                        // lineDistance is the gap against the grid's outer left and right edges,
                        // and middleMargin is the gap on the sides that face neighbouring columns.
                        int lineDistance = context.getResources().getDimensionPixelSize(ViewUtils.isTablet() ? R.dimen.export_main_pad_margin_start : R.dimen.export_main_industry_left_right_margins);
                        int middleMargin = getMarginMiddle();
                        // Two columns: each item's outer side gets lineDistance and its inner side
                        // gets middleMargin. On tablets the inner side is halved, so the two
                        // facing sides together add up to one middleMargin.
                        if (getSpanCount() == 2) {
                            if (position % getSpanCount() == 0) {
                                outRect.left = ViewUtils.isTablet() ? (middleMargin / 2) : middleMargin;
                                outRect.right = lineDistance;
                            } else {
                                outRect.left = lineDistance;
                                outRect.right = ViewUtils.isTablet() ? (middleMargin / 2) : middleMargin;
                            }
                        } else if (getSpanCount() == 3) {
                            // Three columns: the left and right columns get lineDistance on the
                            // outer side and middleMargin on the inner side, and the middle column
                            // (position 2) gets middleMargin on both sides.
                            if (position % getSpanCount() == 0) {
                                outRect.left = middleMargin;
                                outRect.right = lineDistance;
                            } else if (position % getSpanCount() == 1) {
                                outRect.left = lineDistance;
                                outRect.right = middleMargin;
                            } else {
                                outRect.left = middleMargin;
                                outRect.right = middleMargin;
                            }
                        } else if (getSpanCount() == 4) {
                            // Four columns: column 1 gets lineDistance left and 0 right, and
                            // column 4 gets 0 left and lineDistance right. Column 2 gets
                            // middleMargin then half of it, and column 3 gets half then
                            // middleMargin.
                            if (position % getSpanCount() == 0) {
                                outRect.left = 0;
                                outRect.right = lineDistance;
                            } else if (position % getSpanCount() == 1) {
                                outRect.left = lineDistance;
                                outRect.right = 0;
                            } else if (position % getSpanCount() == 2) {
                                outRect.left = middleMargin;
                                outRect.right = middleMargin / 2;
                            } else {
                                outRect.left = middleMargin / 2;
                                outRect.right = middleMargin;
                            }
                        } else {
                            // getSpanCount only returns 1 to 4, so this branch runs with a single
                            // column. There position % 1 is always 0, and the item gets
                            // lineDistance on both sides.
                            if (position % getSpanCount() == 0) {
                                outRect.left = getSpanCount() == 1 ? lineDistance : 0;
                                outRect.right = lineDistance;
                            } else if (position % getSpanCount() == 1) {
                                outRect.left = lineDistance;
                                outRect.right = 0;
                            } else {
                                outRect.left = middleMargin;
                                outRect.right = middleMargin;
                            }
                        }
                        // Tablet split windows and one-third landscape windows use a fixed 10dp
                        // bottom gap instead of the dimension resource. This cast needs the
                        // context to be a BaseExportActivity.
                        outRect.bottom = ViewUtils.isTabletSplitWindow((BaseExportActivity) context) || ViewUtils.isTabletOneThirdLandscape((BaseExportActivity) context) ? ViewUtils.dpToPxByContext(context, 10.0F) : bottomDistance;
                    }
                }
            });
        }
    }

    /**
     * A phone banner takes the screen width minus both outer margins and scales it by a fixed
     * ratio: 140/314 for portrait-like windows or a landscape foldable small window, and 184/606
     * for other landscape windows. Example: a 1080px width with 24px margins gives (1080 - 48) *
     * 140 / 314 = 460 after truncation. Tablets use getPadBannerHeight plus a start margin, and
     * any other case returns defaultHeight.
     */
    private int computeBannerHeight(int defaultHeight) {
        if (ViewUtils.isTablet()) {
            return getPadBannerHeight() + context.getResources().getDimensionPixelSize(R.dimen.tablet_began_view_margin_start);
        }
        if ((ViewUtils.isFoldableSmallWindow(context) && ViewUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE)
                || (TipsApplication.screenWidth < TipsApplication.screenShortSide)) {
            return (int) ((getResources().getDisplayMetrics().widthPixels
                    - getResources().getDimensionPixelSize(R.dimen.export_main_industry_left_right_margins) * 2) * 140f / 314f);
        }
        // Integer arithmetic: the product is formed before the division, so the result is
        // truncated only once, e.g. 1032 * 184 / 606 = 313.
        if (!ViewUtils.isFoldableSmallWindow(context) && ViewUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE
                && TipsApplication.screenWidth > TipsApplication.screenShortSide) {
            return (getResources().getDisplayMetrics().widthPixels
                            - getResources().getDimensionPixelSize(R.dimen.export_main_industry_left_right_margins) * 2)
                    * 184 / 606;
        }
        return defaultHeight;
    }

    /**
     * 获取banner控件的高度
     */
    private int getBannerViewHeight() {
        if (ViewUtils.isTablet()) {
            return getPadBannerHeight();
        } else {
            int defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.export_activity_banner_height);
            return computeBannerHeight(defaultHeight);
        }
    }

    /**
     * Gap between neighbouring columns used by the item decoration. Tablets and phones read
     * different dimension resources.
     */
    private int getMarginMiddle() {
        if (ViewUtils.isTablet()) {
            return context.getResources().getDimensionPixelSize(R.dimen.export_main_pad_margin_middle);
        }
        return context.getResources().getDimensionPixelSize(R.dimen.export_item_width);
    }

    /**
     * In the listed landscape split, one-third, two-thirds and picture states the height follows
     * the window width at 300:640, e.g. 1280px wide gives 600px. Every other state gets a fixed
     * 300dp. The context must be a BaseExportActivity because of the casts.
     */
    private int getPadBannerHeight() {
        int defaultHeight = ViewUtils.dpToPxByContext(context, 300.0F);
        if (((BaseExportActivity) context).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_SECOND
                || ((BaseExportActivity) context).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_TWO_THIRDS
                || ((BaseExportActivity) context).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD
                || ((BaseExportActivity)context).getWindowState() ==  MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
            return getResources().getDisplayMetrics().widthPixels * 300 / 640;
        }
        return defaultHeight;
    }

    /**
     * Each call rebuilds the whole tree: the old children are removed and a fresh RecyclerView,
     * layout manager, decoration, adapter and header are created, so a repeated call picks up a
     * new column count. setupLayoutManager must follow findViewById because it configures the
     * RecyclerView that was just found.
     */
    private void init(Context context) {
        LogUtils2.logVerbose("LocalDataLayout", "init");
        removeAllViews();
        // Inflated without attaching to this layout, and added by addView only at the end, after
        // the RecyclerView and its adapter are fully set up.
        View view = LayoutInflater.from(context).inflate(R.layout.local_data_layout, this, false);
        recyclerView = view.findViewById(R.id.local_data_recycler_view);

        setupLayoutManager();
        setupItemDecoration();

        adapter = new LocalDataAdapter(context, colorIds, textIds);
        View headerView = LayoutInflater.from(context).inflate(R.layout.banner_layout, this, false);
        headerView.setContentDescription(getContext().getString(R.string.to_query_network_tips));
        AccessibilityUtils.getInstance().setClickActionLabel(headerView, this.context.getResources().getString(R.string.content_failed_CD_to_retry));
        AccessibilityUtils.getInstance().applyButtonRole(headerView);
        ImageView bannerImage = headerView.findViewById(R.id.header_img);
        // Unlike the constructor, this cast is unconditional, so init needs a BaseActivity
        // context. The header image uses this fresh window state rather than the cached
        // windowState.
        MultiWindowHelper.ActivityWindowState tempWindowState = ((BaseActivity) context).getWindowState();
        // Phones, picture mode and an unknown window state choose between the portrait and
        // landscape qurey_net_tips_pic drawables, by screen width versus short side and by the
        // foldable small window check. Tablets in other states choose between two landscape
        // banners, depending on full-screen landscape.
        if (tempWindowState == null || !ViewUtils.isTablet()
                || tempWindowState == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
            if (TipsApplication.screenWidth < TipsApplication.screenShortSide || ViewUtils.isFoldableSmallWindow(context)) {
                bannerImage.setImageResource(R.drawable.qurey_net_tips_pic_portrait);
            } else {
                bannerImage.setImageResource(R.drawable.qurey_net_tips_pic_landscape);
            }
            ReflectionUtils.setNightMode(bannerImage, 0);
        } else {
            if (tempWindowState == MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN) {
                bannerImage.setImageResource(R.drawable.banner_landscape);
            } else {
                bannerImage.setImageResource(R.drawable.pad_banner_landscape);
            }
        }
        adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(refreshListener);
        headerView.setOnClickListener(clickListener);
        recyclerView.setAdapter(adapter);
        addView(view);
    }

    private void setupLayoutManager() {
        // The column count is fixed when the layout manager is built, so a later window change
        // takes effect only after reinit or refreshWindowState.
        int spanCount = getSpanCount();
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Tablets use 4 columns in landscape full screen, 2 in one-third landscape or picture mode,
     * and otherwise 3, including when the window state is unknown. Phones use 1 on a small screen
     * layout, 2 on a foldable small window or when the screen width is below the short side, and
     * otherwise 3.
     */
    private int getSpanCount() {
        if (ViewUtils.isTablet()) {
            if (windowState != null) {
                if (MultiWindowHelper.ActivityWindowState.LANDSCAPE_FULL_SCREEN == windowState) {
                    return 4;
                }
                return MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD == windowState
                        || MultiWindowHelper.ActivityWindowState.PICTURE_MODE == windowState ? 2 : 3;
            }
            return 3;
        } else {
            if (ViewUtils.isSmallScreenLayout(context)) {
                return 1;
            }
            return ViewUtils.isFoldableSmallWindow(context) ||
                    TipsApplication.screenWidth < TipsApplication.screenShortSide ? 2 : 3;
        }
    }

    public void reinit() {
        init(context);
    }

    /**
     * Call this after the activity's window state changes. It refreshes the cached state before
     * rebuilding, because reinit alone would keep the old column count.
     */
    public void refreshWindowState() {
        if (context instanceof BaseActivity) {
            windowState = ((BaseActivity) context).getWindowState();
        }
        reinit();
    }

    public void setCallBack(RefreshCallback callback) {
        this.callback = callback;
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}
