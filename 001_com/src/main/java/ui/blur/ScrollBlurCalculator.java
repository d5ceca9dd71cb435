/*
 * Turns one scroll distance plus a caller's previous top percent into blur percentages sent
 * straight to a listener, keeping no state of its own. A distance of 0 or less drives the top, and
 * a positive one drives the bottom.
 */
package ui.blur;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

public abstract class ScrollBlurCalculator {
    /**
     * Read once at class load; when true, results below 1 are reported as 0.
     */
    private static final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());

    public static void calculateBlurPercent(float scrollDist, int bottomDistance,
                                            float maxBlurDistance, float topPercent, float bottomPercent, BlurPercentListener blurPercentListener) {
        if (scrollDist <= 0) {
            /*********************************view顶部区域::开始*********************************************/

            if (topPercent <= 1) {
                // The previous top percent is turned back into a distance and added; e.g. with a
                // 36px max, topPercent 0.5 and scrollDist -6 give 24, so 24 / 36 becomes 0.67,
                // capped at 1.
                scrollDist = Math.abs(scrollDist) + (topPercent * maxBlurDistance);
                float absDistance = Math.min(Math.abs(scrollDist), maxBlurDistance);
                float percent = (float) (Math.round(absDistance / maxBlurDistance * 100.00) / 100.00);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "顶部view模糊百分比：" + percent);
                }
                if (blurPercentListener != null) {
                    blurPercentListener.onTopPercentChanged(isOldRom ? (percent < 1 ? 0 : 1) : percent);
                }
            }
            /*********************************view顶部区域::结束*********************************************/


            /*********************************view底部区域::开始*********************************************/
            if (bottomDistance > 0 && scrollDist == 0) {  /*如果底部view存在，就需要进行底部计算并回调*/
                if (blurPercentListener != null) {
                    blurPercentListener.onBottomPercentChanged(0);
                }
            }
            /*********************************view底部区域::结束*********************************************/
        } else {
            // A positive scroll with no bottom distance reports nothing at all.
            if (bottomDistance <= 0) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("bottomDistance >= 0");
                }
                return;
            }
            // 预估还可以滑动的高度
            float scrollRemainingHeight = bottomDistance - scrollDist;
            float bottomDistance2 = scrollRemainingHeight + maxBlurDistance;
            float absScrollOffset = maxBlurDistance - bottomDistance2;
            float bottomPercent2 = 0;
            if ((bottomDistance > 0) && (0 <= bottomDistance2 && bottomDistance2 <= maxBlurDistance)) {
                bottomPercent2 = (float) (Math.round(absScrollOffset / maxBlurDistance * 100.00) / 100.00);
                /*底部距离距离底部导航栏的距离减小时， absScrollOffset 增大，percent也增大*/
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("BaseScrollBlur", "底部view模糊百分比：" + bottomPercent2);
                }
            } else if (bottomDistance2 < 0) {
                bottomPercent2 = 1;
            }
            if (blurPercentListener != null) {
                blurPercentListener.onBottomPercentChanged(isOldRom ? (bottomPercent2 < 1 ? 0 : 1) : bottomPercent2);
            }

        }
    }

}
