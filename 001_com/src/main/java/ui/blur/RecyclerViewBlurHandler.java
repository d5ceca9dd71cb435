/*
 * Computes top and bottom blur percentages for a RecyclerView and reports them to a
 * BlurPercentListener. calculateScroll measures the gap between list content and given bar offsets
 * over a 6dp range, through updateTopPercent and updateBottomPercent. updateScrollBlurFlagged
 * instead measures the scroll offset and the last item's bottom against the bottom view over 12dp.
 * Both store topPercent and bottomPercent in fields, and calculateBlurPercent hands those stored
 * values to ScrollBlurCalculator. On older ROMs reported values below 1 are snapped to 0.
 */
package ui.blur;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class RecyclerViewBlurHandler {

    /**
     * Both are 12dp in pixels, fixed at class load; maxBlurDistance starts from the scroll one,
     * and blurDistance is a separate 6dp range for calculateScroll.
     */
    public static final int DEFAULT_SCROLL_DISTANCE = VPixelUtils.dp2Px(12.0f);
    public static final int DEFAULT_BLUR_DISTANCE = VPixelUtils.dp2Px(12.0f);

    private float maxBlurDistance = DEFAULT_SCROLL_DISTANCE;
    private float blurDistance = VResUtils.dp2Px(6);

    /**
     * Filled by calculateScroll while still null, then kept; updateScrollBlurFlagged reads its own
     * local copy instead.
     */
    private RecyclerView.LayoutManager layoutManager;
    private final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    /**
     * Gaps computed by calculateScroll and read by updateTopPercent and updateBottomPercent;
     * bottomOffset keeps its last value when a tablet-mode call skips the update.
     */
    private float topOffset = 0.0f;
    private float bottomOffset = 0.0f;
    /**
     * Reused buffer that getScreenHeight fills on each call.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();


    // 设置初始默认值，在变模糊的刚开始时，考虑到上次模糊的值，和 当前的滑动尺寸 进行计算
    private float topPercent = 0;
    private float bottomPercent = 1.0f;

    /**
     * A topOffset from 0 to 6dp maps to (6dp - topOffset) / 6dp rounded to two decimals; e.g. with
     * 6dp = 18px, 9 gives 0.5. A negative gap means overlap and gives 1, and a larger gap gives 0.
     */
    private void updateTopPercent() {
        if (0 <= topOffset && topOffset <= blurDistance) {
            /** 滑动时距离topTOBar view间距在0-6dp时,
             * topOffset越小 距离topTOBar view距离越近，模糊百分比越大
             **/
            topPercent = (float) (Math.round((blurDistance - topOffset) / blurDistance * 100.00) / 100.00);

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and topView is 0-6dp, topPercent:" + topPercent);

            }
        } else if (topOffset < 0) {  /*如果view 超出topTOBar view的边界，需要全部模糊*/
            topPercent = 1;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "the top of the RecyclerView has overlapped with the title bar, topPercent: 1");
            }
        } else { /*距离大于blurDistance，不做模糊*/
            topPercent = 0;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "the distance between RecyclerView and topView exceeds 6dp, topPercent: 0");
            }
        }
    }


    /**
     * Rounds to the nearest pixel using the system density; e.g. 2400dp at density 3 gives 7200.
     */
    private int dpToPx(int dp) {
        // 获取设备的显示密度
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns early without touching bottomPercent when no LayoutManager is cached, so the caller
     * then reports the previous value.
     */
    private void updateBottomPercent(int headerBottom, RecyclerView recyclerView, View bottomView, boolean isTabletWithSoftKeyboard) {
        if (layoutManager == null) {
            VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
            return;
        }

        // Last adapter position; its view is found only while it is laid out, so a null view below
        // means the list end is out of layout and gives 1.
        int itemPosition = layoutManager.getItemCount() - 1;
        int tabBottom = bottomView.getTop();
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            bottomPercent = 0;
        } else {
            View view = null;
            view = layoutManager.findViewByPosition(itemPosition);
            if (view != null) {
                // bottomOffset = tabBottom - (lastBottom - headerBottom); e.g. tab top 1000, last
                // item bottom 990 and header 0 give 10, and with 6dp = 18px, (18 - 10) / 18 =
                // 0.44. An item ending below the tab top gives a negative gap and 1.
                int bottomPosition = view.getBottom() - headerBottom;
                VLogUtils.d("VRecycleViewScrollBlur", "bottomPosition:" + bottomPosition + ", lastChild.getBottom():" + view.getBottom() + ", toolbarHeight:" + headerBottom);
                // In tablet mode the gap is updated only when it would be positive; otherwise the
                // previous bottomOffset is reused.
                if (isTabletWithSoftKeyboard) {
                    if (bottomPosition < tabBottom) {
                        bottomOffset = tabBottom - bottomPosition;
                    }
                } else {
                    bottomOffset = tabBottom - bottomPosition;
                }
                if (0 <= bottomOffset && bottomOffset <= blurDistance) {
                    bottomPercent = (float) (Math.round((blurDistance - bottomOffset) / blurDistance * 100.00) / 100.00);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VRecycleViewScrollBlur", "The distance between RecyclerView and bottomView is 0-12dp, bottomPercent:" + bottomPercent);
                    }
                } else if (bottomOffset < 0) {
                    bottomPercent = 1;
                } else {
                    bottomPercent = 0;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VRecycleViewScrollBlur", "bottomPercent：" + bottomPercent);
                }

            } else {
                bottomPercent = 1;
            }
        }
    }


    /**
     * Fills the shared displayMetrics; without a WindowManager its previous contents are used.
     */
    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        // 获取不到屏幕高度时使用默认值
        if (displayMetrics.heightPixels == 0) {
            displayMetrics.heightPixels = dpToPx(2400);
        }
        return displayMetrics.heightPixels;
    }


    /**
     * Passes the stored percents by value, so ScrollBlurCalculator's results reach only the
     * callback and leave topPercent and bottomPercent unchanged.
     */
    public void calculateBlurPercent(float currentOffset, int bottomDistance, BlurPercentListener callback) {
        if (null == callback) {
            return;
        }
        ScrollBlurCalculator.calculateBlurPercent(currentOffset, bottomDistance, maxBlurDistance, topPercent, bottomPercent, callback);

    }

    /**
     * Does nothing but log when recyclerView is null.
     */
    public void calculateScroll(RecyclerView recyclerView, int topOffset, int bottomOffset, View topView, View bottomView, BlurPercentListener blurPercentListener) {
        if (recyclerView != null) {
            if (layoutManager == null) {
                // 获取LayoutManager
                layoutManager = recyclerView.getLayoutManager();
            }
            /*********************************对topView状态::开始***********************************************/
            if (null != topView) {  /*1. topView存在的时候，就需要进行顶部计算并回调*/
                int scrollOffset = recyclerView.computeVerticalScrollOffset();/*列表滑动的偏移量*/
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VRecycleViewScrollBlur", "Scroll offset：" + scrollOffset);
                }

                // The topOffset argument minus the list's vertical scroll offset becomes the gap
                // fed to updateTopPercent. No adapter gives 0, and an adapter with no items leaves
                // topPercent as it was.
                if (recyclerView.getAdapter() == null) {
                    topPercent = 0;
                } else if (recyclerView.getAdapter().getItemCount() > 0) {
                    /* 此时列表有数据或者出现了overlap,*/
                    this.topOffset = topOffset - scrollOffset;/*list滑动时此时，列表向上滑动的距离和 topTOBar view 的距离 */
                    updateTopPercent();
                }
                if (blurPercentListener != null) {
                    // Clamping and old-ROM snapping rewrite the stored field, which
                    // calculateBlurPercent later passes on.
                    topPercent = Math.min(topPercent, 1.0f);
                    if (isOldRom) {
                        topPercent = topPercent < 1.0f ? 0 : 1;
                    }
                    blurPercentListener.onTopPercentChanged(topPercent);
                }
            }
            /*********************************对topView::结束***********************************************/


            /*********************************对底部::开始***********************************************/
            if (null != bottomView) {  /*2. bottomView存在的时候，就需要进行底部计算并回调*/
                // headerBottom 0 and tablet mode off, so the gap is measured from raw item bottoms
                // to the bottom view's top.
                updateBottomPercent(0, recyclerView, bottomView, false);
                if (blurPercentListener != null) {
                    bottomPercent = Math.min(bottomPercent, 1.0f);
                    if (isOldRom) {
                        bottomPercent = bottomPercent < 1.0f ? 0 : 1;
                    }
                    blurPercentListener.onBottomPercentChanged(bottomPercent);
                }
            }
            /***********************************对底部::结束**********************************************/
        } else {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
        }
    }


    /**
     * 采用计算后的滑动高度进行模糊变化的滚动计算
     */
    public void updateScrollBlur(RecyclerView recyclerView, View topView, View bottomView, BlurPercentListener blurPercentListener) {
        updateScrollBlurFlagged(recyclerView, topView, bottomView, false, blurPercentListener);
    }

    /**
     * @param isTabletWithSoftKeyboard 为true时，底部距离额外加上maxBlurDistance
     */
    public void updateScrollBlurFlagged(RecyclerView recyclerView, View topView, View bottomView, boolean isTabletWithSoftKeyboard, BlurPercentListener blurPercentListener) {
        // A local manager is read fresh on every call; the cached field is not used here. A null
        // recyclerView throws on this call, and the method returns after logging, before any
        // callback.
        RecyclerView.LayoutManager layoutManager = null;   /*重新赋值*/
        try {
            layoutManager = recyclerView.getLayoutManager();
        } catch (Exception e) {
            VLogUtils.e("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
            return;
        }

        /*********************************对topView::开始***********************************************/
        if (null != topView) {  /*1. topView存在的时候，就需要进行顶部计算并回调*/
            int scrollOffset = recyclerView.computeVerticalScrollOffset();/*列表滑动的偏移量*/
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VRecycleViewScrollBlur", "Scroll offset：" + scrollOffset);
            }
            // The top value is |scrollOffset| / 12dp up to 12dp, and 1 beyond; e.g. with 12dp =
            // 36px, 18 gives 0.5.
            if (scrollOffset <= maxBlurDistance) { /*滑动距离是0-12dp时，按比例模糊*/
                topPercent = (float) (Math.round(Math.abs(scrollOffset) / maxBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VRecycleViewScrollBlur", "At this time, the top slide of RecyclerView is between 0-12dp, blur percentage:" + topPercent);
                }

            } else {
                topPercent = 1.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VRecycleViewScrollBlur", "At this time, the top of RecyclerView slides more than 12dp, and the top blur percentage is:" + topPercent);
                }
            }
            if (blurPercentListener != null) {
                topPercent = Math.min(topPercent, 1.0f);
                if (isOldRom) {
                    topPercent = topPercent < 1.0f ? 0 : 1;
                }
                blurPercentListener.onTopPercentChanged(topPercent);
            }
        }
        /*********************************对topView::结束***********************************************/

        /*********************************对底部::开始***********************************************/
        if (null != bottomView) {  /*2. bottomView存在的时候，就需要进行底部计算并回调*/
            if (layoutManager == null) {
                VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
                // This return comes after the top value may already have been reported.
                return;
            }
            // 判断是否滑动到底部
            int itemPosition = layoutManager.getItemCount() - 1;
            // headerBottom holds the bottom view's top edge.
            int headerBottom = bottomView.getTop();/*此时为骑上导航栏的顶部位置*/


            View view = layoutManager.findViewByPosition(itemPosition);  /*此时找不到view 或者是底部已经显示的*/
            // bottomPosition = last item bottom - bottom view top; 0 to 12dp gives bottomPosition
            // / 12dp, e.g. 1018 - 1000 = 18 with 36px gives 0.5. An item ending above the bar
            // gives 0, and one more than 12dp below gives 1. Tablet mode adds 12dp first, so the
            // same 18 becomes 54 and gives 1.
            if (view != null && headerBottom > 0) {
                int bottomPosition = view.getBottom() - headerBottom;
                if (isTabletWithSoftKeyboard) {
                    bottomPosition += maxBlurDistance;
                }
                if (bottomPosition >= 0 && bottomPosition <= maxBlurDistance) {  /*距离底部导航栏的距离是0-12dp时，按比例模糊*/
                    bottomPercent = (float) (Math.round(Math.abs(bottomPosition) / maxBlurDistance * 100.00) / 100.00);
                } else if (bottomPosition < 0) {
                    bottomPercent = 0;
                } else {
                    bottomPercent = 1.0f;/*已经重叠起来，所以 模糊为 1*/
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VRecycleViewScrollBlur", "distance = " + bottomPosition + ", Blur percentage:" + bottomPercent);
                }
                if (blurPercentListener != null) {
                    bottomPercent = Math.min(bottomPercent, 1.0f);
                    if (isOldRom) {
                        bottomPercent = bottomPercent < 1.0f ? 0 : 1;
                    }
                    blurPercentListener.onBottomPercentChanged(bottomPercent);
                }
            } else {
                // Used when no last item is laid out or the bottom view's top is at or above 0.
                // The screen height plus the bottom view's measured height is compared with the
                // list height, and when that sum is at least the list height, 1 is reported.
                // Otherwise 1 is reported only if the adapter has items, and an empty list reports
                // nothing.
                int recyclerViewHeight = recyclerView.getHeight();
                float allHeight = getScreenHeight(recyclerView.getContext()) + bottomView.getMeasuredHeight();/*实现的并非真实的高度，而是将底部总高度加上屏幕的高度*/
                if (allHeight >= recyclerViewHeight) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("allHeight" + " " + allHeight + ", recyclerViewHeight" + " " + recyclerViewHeight);
                    }
                    bottomPercent = 1.0f;/*已经重叠起来，所以 模糊为 1*/
                    if (blurPercentListener != null) {
                        blurPercentListener.onBottomPercentChanged(1.0f);
                    }
                } else {
                    if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                        /* 此时列表有数据或者出现了overlap*/
                        bottomPercent = 1.0f;/*已经重叠起来，所以 模糊为 1*/
                        if (blurPercentListener != null) {
                            blurPercentListener.onBottomPercentChanged(1.0f);
                        }
                    }
                }

            }
        }
        /***********************************对底部::结束**********************************************/
    }
}
