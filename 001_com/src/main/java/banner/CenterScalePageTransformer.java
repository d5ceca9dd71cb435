/*
 * Scales ViewPager2 pages by their offset from the centre and moves the horizontal pivot so that
 * shrinking pages shrink toward the centred page. A page at offset 0 shows full size, pages at ±1
 * or beyond show minScale, with a linear blend in between; the vertical pivot stays at the centre.
 */
package banner;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPage2多页面切换动画
 */
public class CenterScalePageTransformer implements ViewPager2.PageTransformer {
    /**
     * 缩放比例
     */
    public float minScale;
    /**
     * 缩放时横向中心点相对页面宽度的比例
     */
    public float pivotFraction = 0.5F;

    /**
     * @param minScale
     */
    public CenterScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    /**
     * @param page     当前处理的view
     * @param position position is position relative to the center of the screen
     */
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        //以中心为中心设置中心点
        page.setPivotY((float) (page.getHeight() / 2));
        page.setPivotX((float) (pageWidth / 2));
        // Off-screen left page: the pivot sits at its right edge, the same value the next branch
        // reaches at position -1 with pivotFraction 0.5.
        if (position < -1.0F) {
            page.setScaleX(this.minScale);
            page.setScaleY(this.minScale);
            page.setPivotX((float) pageWidth);
        } else if (position <= 1.0F) {
            if (position < 0.0F) {
                // Example with minScale 0.8 and pivotFraction 0.5: position -0.5 gives scale 0.8 +
                // 0.2 × 0.5 = 0.9 and a pivot at three quarters of the width.
                page.setScaleX(this.minScale + (1.0F - this.minScale) * (1.0F + position));
                page.setScaleY(this.minScale + (1.0F - this.minScale) * (1.0F + position));
                page.setPivotX(pageWidth * (this.pivotFraction+(-position)*this.pivotFraction));
            } else {
                page.setScaleX(this.minScale + (1.0F - this.minScale) * (1.0F - position));
                page.setScaleY(this.minScale + (1.0F - this.minScale) * (1.0F - position));
                // At position 1 the pivot reaches the left edge, matching the off-screen right
                // branch below.
                page.setPivotX(pageWidth * ((1.0F-position)*this.pivotFraction));
            }
        } else {
            page.setPivotX((float) 0.0F);
            page.setScaleX(this.minScale);
            page.setScaleY(this.minScale);
        }
    }
}
