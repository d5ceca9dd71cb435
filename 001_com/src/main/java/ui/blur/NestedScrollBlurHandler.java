/*
 * Works out how strongly a top and a bottom bar should blur over a NestedScrollView, as a value
 * from 0 to 1 sent to a BlurPercentListener. calculateNestedScroll predicts the position from a
 * pending dy and keeps its result local. calculateScroll uses the current scroll and stores
 * topPercent and bottomPercent; updateScrollBlurFlagged stores them too, using plain scrollY
 * against a 12dp range. The stored topPercent links the methods: once another method has set it to
 * 1, calculateNestedScroll keeps reporting that value for the top. On older ROMs computed values
 * are snapped to 0 or 1 before reporting.
 */
package ui.blur;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class NestedScrollBlurHandler {

    /**
     * maxBlurDistance is the 12dp range used by updateScrollBlurFlagged; topBlurDistance is the
     * 6dp range the other two methods use for both the top and the bottom.
     */
    private float maxBlurDistance = VPixelUtils.dp2Px(12.0f);
    private float topBlurDistance = VPixelUtils.dp2Px(6.0f);
    /**
     * Fixed when the handler is built; when true, computed percentages below 1 are reported as 0.
     */
    private final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());

    // 设置初始默认值，在变模糊的刚开始时，考虑到上次模糊的值，和 当前的滑动尺寸 进行计算
    private float topPercent = 0;
    /**
     * Like topPercent, written only by calculateScroll and updateScrollBlurFlagged. Clamping and
     * old-ROM snapping run only when a listener is given, so with a null listener calculateScroll
     * can leave a raw bottom value above 1.
     */
    private float bottomPercent = 1.0f;


    /**
     * NestedScrollView 的滑动模糊算法
     */
    public void calculateNestedScroll(NestedScrollView nestedScrollView, int tobViewTopOffset,
                                      int bottomViewTopOffset, View topView, View bottomView, float dy, BlurPercentListener blurPercentListener) {
        if (null == nestedScrollView) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }
        // dy is subtracted, so the predicted offset runs ahead of getScrollY by -dy; e.g. scrollY
        // 80 with dy -10 gives 90.
        float scrollOffset = nestedScrollView.getScrollY() + (-dy);
        int scrollViewHeight = nestedScrollView.getHeight();
        // Requires the scroll view to have a first child, whose height is taken as the scrollable
        // content height.
        int scrollViewContentHeight = nestedScrollView.getChildAt(0).getHeight();
        // Visible bottom edge in content coordinates: the view height plus the predicted offset,
        // minus vertical padding.
        int scrollViewVisibleHeight = (int) (scrollViewHeight + scrollOffset - nestedScrollView.getPaddingTop() - nestedScrollView.getPaddingBottom());
        /**********************************顶部 topView::开始***********************************************/
        topBlock:
        if (null != topView) {
            /*scrollOffset:指NestedScrollView 滑动的距离，值大于0 ，向上滑动，等于0时，表示初始状态；距离头部的距离就会是负数的变侧*/
            float tobViewDistanceNestedScrollView = tobViewTopOffset - scrollOffset;

            float percentTemp = 0.0f;

            // Once the stored top percent has reached 1, this method keeps reporting it and
            // leaves the top block early; the bottom calculation still runs.
            if (topPercent >= 1) {
                if (blurPercentListener != null) {
                    blurPercentListener.onTopPercentChanged(topPercent);
                }
                break topBlock;
            }
            // With d = tobViewTopOffset - scrollOffset, an offset of 0 or less or a d above 6dp
            // gives 0, and the listener then hears 0 twice, here and below. A d from 0 to 6dp
            // gives (6dp - d) / 6dp rounded to two decimals; e.g. with 6dp = 18px and d = 10, 8 /
            // 18 = 0.444 becomes 0.44. A d below 0 gives 1.
            if (scrollOffset <= 0 || tobViewDistanceNestedScrollView > topBlurDistance) {
                percentTemp = 0.0f;
                if (blurPercentListener != null) { /*如果view 回到超出6的临界点，此时blurPercentListener 进行回调刷新*/
                    blurPercentListener.onTopPercentChanged(percentTemp);
                }
            } else if (scrollOffset <= tobViewTopOffset && 0 <= tobViewDistanceNestedScrollView && tobViewDistanceNestedScrollView <= topBlurDistance) {
                /* 距离顶部间距在0-6dp时,
                  tobViewDistanceNestedScrollView越小 距离顶部距离越近，模糊百分比越大*/
                percentTemp = (float) (Math.round((topBlurDistance - tobViewDistanceNestedScrollView) / topBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "the top sliding of NestScrollView is between 0-6dp, topPercentTemp:" + percentTemp);
                }

            } else {
                percentTemp = 1.0f;
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateNestedScroll topPercentTemp：" + percentTemp);
            }
            if (blurPercentListener != null) {
                // Old ROMs get 0 for anything below 1, so they see only the two end states.
                percentTemp = Math.min(percentTemp, 1.0f);
                blurPercentListener.onTopPercentChanged(isOldRom ? (percentTemp < 1.0f ? 0 : 1) : percentTemp);
            }
        }
        /**********************************顶部 topView::结束***********************************************/


        /*************************************底部 bottomView:: 开始********************************************/
        if (null != bottomView) {
            // bottomViewTopOffset + scrollViewVisibleHeight = 前面的 距离顶部的距离+可见区域的高度
            float scrollToBottomDistance = bottomViewTopOffset + scrollViewVisibleHeight - scrollViewContentHeight;
            float percentTemp = 0.0f;
            // d here is bottomViewTopOffset minus the content still hidden below the visible edge;
            // above 6dp it gives 0. At 6dp or less, (6dp - d) / 6dp rises past 1 once d goes
            // negative, and the min before reporting clamps it; e.g. with 18px, d = -6 gives 1.33,
            // reported as 1.
            if (scrollToBottomDistance > topBlurDistance) {
                percentTemp = 0.0f;
            } else if (scrollToBottomDistance <= topBlurDistance) { /*距离底部的距离不超过6dp时（包括往下滑动超出底部），百分比为(6dp - scrollToBottomDistance) / 6dp*/
                percentTemp = (float) (Math.round((topBlurDistance - scrollToBottomDistance) / topBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercentTemp:" + percentTemp);

                }

            } else {
                percentTemp = 1.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateNestedScroll bottomPercentTemp：" + percentTemp);
            }

            if (blurPercentListener != null) {
                percentTemp = Math.min(percentTemp, 1.0f);
                blurPercentListener.onBottomPercentChanged(isOldRom ? (percentTemp < 1.0f ? 0 : 1) : percentTemp);
            }
        }
        /*************************************底部 bottomView:: 结束********************************************/
    }


    /**
     * Same top and bottom formulas as calculateNestedScroll, but from the current getScrollY with
     * no dy and no early exit, and the results are stored in topPercent and bottomPercent. Storing
     * a top of 1 here is what later makes calculateNestedScroll stop recomputing the top.
     */
    public void calculateScroll(NestedScrollView scrollView, int tobViewTopOffset, int bottomViewTopOffset, View topView, View bottomView, BlurPercentListener blurPercentListener) {
        if (null == scrollView) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }
        /*scrollOffset:指NestedScrollView 滑动的距离，值大于0 ，向上滑动，等于0时，表示初始状态；距离头部的距离就会是负数的变侧*/
        int scrollOffset = scrollView.getScrollY();
        int scrollViewHeight = scrollView.getHeight();
        int scrollViewContentHeight = scrollView.getChildAt(0).getHeight();
        // Integer arithmetic here, unlike the float predicted offset in calculateNestedScroll.
        int scrollViewVisibleHeight = scrollViewHeight + scrollOffset - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        /*********************************顶部:. topView::开始***********************************************/
        if (null != topView) {
            float tobViewDistanceNestedScrollView = tobViewTopOffset - scrollOffset;
            // 向上滑动，超过了topBlurDistance ，模糊百分比为 0
            if (scrollOffset <= 0 || tobViewDistanceNestedScrollView > topBlurDistance) {
                topPercent = 0;
            } else if (scrollOffset <= tobViewTopOffset && tobViewDistanceNestedScrollView >= 0 && tobViewDistanceNestedScrollView <= topBlurDistance) {
                /*距离顶部的距离是0-6dp时, topPercent为(1- tobViewDistanceNestedScrollView / 6dp)*/
                topPercent = (float) (Math.round((topBlurDistance - tobViewDistanceNestedScrollView) / topBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestScrollView and the top is between 0-6dp, topPercent:" + topPercent);
                }
            } else {
                topPercent = 1.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateScroll topPercent：" + topPercent);
            }
            if (blurPercentListener != null) {
                // Clamping and snapping rewrite the stored field itself, so getTopPercent and
                // calculateNestedScroll see the snapped value.
                topPercent = Math.min(topPercent, 1.0f);
                if (isOldRom) {
                    topPercent = topPercent < 1.0f ? 0 : 1;
                }
                blurPercentListener.onTopPercentChanged(topPercent);
            }
        }
        /*********************************顶部:. topView::结束***********************************************/


        /***********************************底部:. bottomView:: 开始************************************************/
        if (null != bottomView) {
            // bottomViewTopOffset + scrollViewVisibleHeight = 前面的 距离顶部的距离+可见区域的高度
            float scrollToBottomDistance = bottomViewTopOffset + scrollViewVisibleHeight - scrollViewContentHeight;

            if (scrollToBottomDistance > topBlurDistance) {
                bottomPercent = 0.0f;
            } else if (scrollToBottomDistance <= topBlurDistance) {
                bottomPercent = (float) (Math.round((topBlurDistance - scrollToBottomDistance) / topBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "the bottom sliding of NestScrollView is between 0-6dp, bottomPercent:" + bottomPercent);

                }

            } else {
                bottomPercent = 1.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VNestScrollViewScrollBlur", "NestScrollView calculateScroll bottomPercent：" + bottomPercent);
            }
            if (blurPercentListener != null) {
                bottomPercent = Math.min(bottomPercent, 1.0f);
                if (isOldRom) {
                    bottomPercent = bottomPercent < 1.0f ? 0 : 1;
                }
                blurPercentListener.onBottomPercentChanged(bottomPercent);
            }
        }
        /************************************底部:. bottomView:: 结束***********************************************/
    }

    /**
     * Convenience form that passes false for the tablet flag.
     */
    public void updateScrollBlur(NestedScrollView nestedScrollView, View topView, View bottomView, BlurPercentListener blurPercentListener) {
        updateScrollBlurFlagged(nestedScrollView, topView, bottomView, false, blurPercentListener);
    }

    /**
     * Uses only scrollY and the view heights against the 12dp maxBlurDistance, with no padding or
     * offset arguments; results are stored as in calculateScroll.
     */
    public void updateScrollBlurFlagged(NestedScrollView nestedScrollView, View topView, View bottomView, boolean isTabletWithSoftKeyboard, BlurPercentListener blurPercentListener) {
        int nestedScrollViewOffset = nestedScrollView.getScrollY();
        int scrollViewHeight = nestedScrollView.getHeight();
        int scrollViewContentHeight = nestedScrollView.getChildAt(0).getHeight();
        // Visible bottom edge as height plus scrollY, without the padding subtraction the other
        // methods apply.
        int scrollViewVisibleHeight = scrollViewHeight + nestedScrollViewOffset;
        /*********************************顶部:. topView::开始************************************************/
        if (null != topView) {  /*topView存在的时候，就需要进行顶部计算并回调*/
            // scrollY 0 gives 0. Up to 12dp the value is |scrollY| / 12dp; e.g. with 12dp = 36px,
            // 18 gives 0.5. Beyond that the value is 1.
            if (nestedScrollViewOffset == 0) { /*topView 位于初始位置，不做模糊*/
                topPercent = 0;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView is in the initialization position and no blur is performed");
                }
            } else if (Math.abs(nestedScrollViewOffset) <= maxBlurDistance) {/*滑动距离是0-12dp时，按比例模糊*/
                topPercent = (float) (Math.round(Math.abs(nestedScrollViewOffset) / maxBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestedScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + topPercent);
                }
            } else {
                topPercent = 1.0f;/*已经重叠起来，所以 模糊为 1*/
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView and bottom navigation bar have overlapped, blur percentage: 1");
                }
            }
            if (blurPercentListener != null) {
                topPercent = Math.min(topPercent, 1.0f);
                if (isOldRom) {
                    topPercent = topPercent < 1.0f ? 0 : 1;
                }
                blurPercentListener.onTopPercentChanged(topPercent);/*回调*/
            }
        }
        /*********************************顶部:. topView::结束***********************************************/


        if (null != bottomView) {  /*bottomView存在的时候，就需要进行底部计算并回调*/
            // d is 0 when the visible edge meets the content end, which gives 0. Within 12dp
            // either way the value is |d| / 12dp, and farther away it is 1, so the bar blurs while
            // content remains below and clears at the end.
            int distanceFromScrollViewBottom = scrollViewVisibleHeight - scrollViewContentHeight;
            if (distanceFromScrollViewBottom == 0) {
                bottomPercent = 0.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView has slid to the bottom, and the bottom navigation bar is not blurred: " + " 0");
                }
            } else if (Math.abs(distanceFromScrollViewBottom) <= maxBlurDistance) {/*距离底部的距离是0-12dp时，按比例模糊*/
                bottomPercent = (float) (Math.round(Math.abs(distanceFromScrollViewBottom) / maxBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "The distance between NestedScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + bottomPercent);
                }
            } else {
                bottomPercent = 1.0f;/*已经重叠起来，所以 模糊为 1*/
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VNestScrollViewScrollBlur", "NestedScrollView and bottom navigation bar have overlapped, blur percentage: 1");
                }
            }
            if (blurPercentListener != null) {
                bottomPercent = Math.min(bottomPercent, 1.0f);
                if (isOldRom) {
                    bottomPercent = bottomPercent < 1.0f ? 0 : 1;
                }
                blurPercentListener.onBottomPercentChanged(bottomPercent);
            }

        }
    }

    /**
     * Last stored top value; calculateNestedScroll never writes it.
     */
    public float getTopPercent() {
        return topPercent;
    }
}
