/*
 * Holds the banner settings that AttrParser reads from XML, in public fields with plain setters
 * and getters. AttrParser assigns every field, using -1 for an absent count, type, id, size or
 * duration, 0 for absent margins and false for flags. A newly constructed instance, by contrast,
 * starts at 0 and false. isEnabled and isAnimated read bannerAdapt and autoLoop, and toString
 * joins most of the values into one brace-wrapped line.
 */
package responsive.attr;

public class BannerAttrs {

    public boolean   bannerAdapt;     // 是否自适应大小
    /**
     * Float, so a fractional count such as 1.5 is kept; -1 when banner_item_num is absent.
     */
    public float    bannerItemNum;    // item显示个数
    /**
     * -1 when banner_item_width is absent or not a resource reference. It is an id, not pixels,
     * and the same holds for bannerItemHeight.
     */
    public int       bannerItemWidth;  // item宽度resId
    public int       bannerItemHeight; // item高度resId
    /**
     * Resource id, 0 when absent or given as literal text.
     */
    public int       bannerItemMargin; // item间距
    /**
     * -1 when banner_default_type is absent.
     */
    public int       defaultType;       // 默认轮播类型

    public boolean   showDots;          // 是否显示dots
    /**
     * -1 when banner_dots_count is absent; stored regardless of showDots.
     */
    public int       dotsCount;         // 显示的小点的个数
    /**
     * focusDot and normalDot are resource ids, -1 when absent.
     */
    public int       focusDot;          // 聚焦状态的小点
    public int       normalDot;         // 默认状态下的小点
    /**
     * Resource id, 0 when absent, while dotWidth and dotHeight fall back to -1.
     */
    public int       dotMargin;         // 小点的间距
    public int       dotWidth;          // 小点的宽度
    public int       dotHeight;         // 小点的高度

    public boolean   autoLoop;          // 是否自动轮播
    /**
     * Read as an int from banner_loop_duration, -1 when absent; kept even when autoLoop is false.
     */
    public int       loopDuration;      // 自动轮播的时间间隔

    public void setBannerAdapt(boolean bannerAdapt) {
        this.bannerAdapt = bannerAdapt;
    }

    public void setBannerItemHeight(int bannerItemHeight) {
        this.bannerItemHeight = bannerItemHeight;
    }

    public void setBannerItemMargin(int bannerItemMargin) {
        this.bannerItemMargin = bannerItemMargin;
    }

    public void setBannerItemNum(float bannerItemNum) {
        this.bannerItemNum = bannerItemNum;
    }

    public void setBannerItemWidth(int bannerItemWidth) {
        this.bannerItemWidth = bannerItemWidth;
    }

    public void setDotHeight(int dotHeight) {
        this.dotHeight = dotHeight;
    }

    public void setDotMargin(int dotMargin) {
        this.dotMargin = dotMargin;
    }

    public void setDotWidth(int dotWidth) {
        this.dotWidth = dotWidth;
    }

    public void setDotsCount(int dotsCount) {
        this.dotsCount = dotsCount;
    }

    public void setFocusDot(int focusDot) {
        this.focusDot = focusDot;
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }

    public void setShowDots(boolean showDots) {
        this.showDots = showDots;
    }

    public void setLoopDuration(int loopDuration) {
        this.loopDuration = loopDuration;
    }

    public void setNormalDot(int normalDot) {
        this.normalDot = normalDot;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }


    /**
     * The banner responds to size changes only when it adapts its size.
     */
    public boolean isEnabled() {
        return bannerAdapt;
    }

    /**
     * A banner that loops by itself counts as animated.
     */
    public boolean isAnimated() {
        return autoLoop;
    }

    public boolean isBannerAdapt() {
        return bannerAdapt;
    }

    public int getBannerItemHeight() {
        return bannerItemHeight;
    }

    public int getBannerItemMargin() {
        return bannerItemMargin;
    }

    public float getBannerItemNum() {
        return bannerItemNum;
    }

    public int getBannerItemWidth() {
        return bannerItemWidth;
    }

    public int getDotHeight() {
        return dotHeight;
    }

    public int getDotMargin() {
        return dotMargin;
    }

    public int getDotWidth() {
        return dotWidth;
    }

    public int getFocusDot() {
        return focusDot;
    }

    public boolean isAutoLoop() {
        return autoLoop;
    }

    public boolean isShowDots() {
        return showDots;
    }

    public int getLoopDuration() {
        return loopDuration;
    }

    public int getNormalDot() {
        return normalDot;
    }

    public int getDefaultType() {
        return defaultType;
    }

    @Override
    public String toString() {
        // A new buffer is built on each call, and clearing it after copying out the string leaves
        // the returned value intact.
        StringBuffer builder = new StringBuffer();
        builder.append("{");
        builder.append("isBannerAdapt=" + bannerAdapt);
        builder.append(",bannerItemNum=" + bannerItemNum);
        builder.append(",bannerWidth=" + bannerItemWidth);
        builder.append(",bannerHeight=" + bannerItemHeight);
        builder.append(",type=" + defaultType);
        builder.append(",isShowDots=" + showDots);
        builder.append(",dotsCounts=" + dotsCount);
        builder.append(",focusDotRef=" + focusDot);
        builder.append(",normalDotRef=" + normalDot);
        builder.append(",dotMargin=" + dotMargin);
        builder.append(",dotWidth=" + dotWidth);
        builder.append(",dotHeight=" + dotHeight);
        builder.append(",isAutoLoop=" + autoLoop);
        builder.append(",loopDuration=" + loopDuration);
        builder.append("}");
        String ret = builder.toString();
        builder.setLength(0);
        return ret;
    }


}
