/*
 * Holds the parameters of one column grid and derives the pixel width of a single column, once
 * with normal margins and once with card margins. Margins and gutter are kept in dp and converted
 * with GridSystemFactory.dpToPx, while the window width is in pixels. The constructor computes
 * both widths at once, but the setters only store values, so the widths change only when
 * calculateItemWidth or calculateCardItemWidth runs again. The card flag decides which margin
 * setMargins writes and getEffectiveMargins returns.
 */
package app.responsive;

/**
 * 表示系统级别的网格布局系统，包括网格布局列数、布局间隙、外边距以及最终的网格内容宽度。
 */
public class GridLayout {

    /**
     * 布局样式类型。
     */
    private int layout;

    /**
     * 布局网格系统的参考宽度，用于计算间隙和外边距。
     */
    private int width;

    /**
     * 布局系统的列数量。
     */
    private int columnCount;

    /**
     * 布局网格系统的网格间隙，即网格内容之间的距离。
     */
    private int gutter;

    /**
     * 常规布局外边距。
     */
    private int margins;

    /**
     * 卡片布局外边距。
     */
    private int cardMargins;

    /**
     * 布局网格系统经过计算，得到的网格内容宽度。
     */
    private int itemWidth;

    /**
     * 卡片布局网格系统经过计算，得到的卡片布局网格内容宽度。
     */
    private int cardItemWidth;

    /**
     * 当前内容是否是卡片样式。
     */
    private boolean card;

    /**
     * 当前网格是基于窗口的尺寸计算的。
     */
    private int windowWidth;

    /**
     * 创建一个网格布局系统。
     *
     * @param windowWidth 用于计算布局的窗口宽度。
     * @param layout 布局版式。
     * @param width 布局的参考宽度。
     * @param columnCount 网格布局列数。
     * @param gutter 网格间隙。
     * @param margins 网格布局外边距。
     * @param cardMargins 卡片布局网格外边距。
     */
    public GridLayout (int windowWidth, int layout, int width, int columnCount, int gutter,
                       int margins, int cardMargins) {
        this.windowWidth = windowWidth;
        this.layout = layout;
        this.width = width;
        this.columnCount = columnCount;
        this.gutter = gutter;
        this.margins = margins;
        this.cardMargins = cardMargins;
        calculateItemWidth(this.windowWidth);
        calculateCardItemWidth(this.windowWidth);
    }

    /**
     * 使用预设参数计算卡片布局的网格内容宽度。
     *
     * @param windowWidth 当前窗口的宽度。
     * @return 返回当前布局参数下的内容区域宽度。
     */
    public int calculateCardItemWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        // Same formula as calculateItemWidth but with cardMargins; it also stores the window
        // width, so getWindowWidth reports the last width passed to either method.
        this.cardItemWidth = (windowWidth - GridSystemFactory.dpToPx(cardMargins) * 2 - GridSystemFactory.dpToPx(gutter) * (columnCount - 1)) / columnCount;
        ResponsiveLog.logCaller( "calculateGridCardItemWidth " + toString());
        return cardItemWidth;
    }

    /**
     * 计算网格布局项的内容宽度。
     *
     * @param windowWidth 当前窗口宽度。
     * @return 返回指定窗口参数下单个网格布局项的内容区域宽度。
     */
    public int calculateItemWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        // Each column gets the window width minus two outer margins and columnCount - 1 gutters,
        // split evenly with integer division. At a density factor of 3, a 1080 px window with
        // margins 24, gutter 8 and 4 columns gives (1080 - 144 - 72) / 4 = 216 px. columnCount
        // must be positive, or the division throws ArithmeticException.
        this.itemWidth = (windowWidth - GridSystemFactory.dpToPx(margins) * 2 - GridSystemFactory.dpToPx(gutter) * (columnCount - 1)) / columnCount;
        ResponsiveLog.logCaller( "calculateGridItemWidth " + toString());
        return itemWidth;
    }

    /**
     * 卡片布局外边距。
     */
    public int getCardMargins() {
        return cardMargins;
    }

    /**
     * 获取当前生效的外边距，卡片样式时为卡片布局外边距。
     */
    public int getEffectiveMargins() {
        if (card) {
            return getCardMargins();
        }
        return margins;
    }

    /**
     * 网格间隙，即网格布局项之间的间距。
     */
    public int getGutter() {
        return gutter;
    }

    /**
     * 网格布局系统响应式样式类型。
     */
    public int getLayout() {
        return layout;
    }

    /**
     * 系统网格布局所适配的窗口宽度。
     */
    public int getWindowWidth() {
        return windowWidth;
    }

    /**
     * 设置当前网格布局是否是卡片布局。
     */
    public GridLayout setCard(boolean card) {
        // Only selects which margin setMargins and getEffectiveMargins use; both item widths are
        // kept either way.
        this.card = card;
        return this;
    }

    /**
     * 设置卡片布局样式下边距。
     */
    public GridLayout setCardMargins(int cardMargins) {
        this.cardMargins = cardMargins;
        return this;
    }

    /**
     * 设置网格布局的外边距。
     */
    public GridLayout setMargins(int margins) {
        // In card mode the value goes to cardMargins and the normal margins stay untouched,
        // matching what getEffectiveMargins then returns.
        if (card) {
            return setCardMargins(margins);
        }
        this.margins = margins;
        return this;
    }

    /**
     * 设置网格布局的Gutter值。
     */
    public GridLayout setGutter(int gutter) {
        this.gutter = gutter;
        return this;
    }

    /**
     * 设置网格布局的列数。
     */
    public GridLayout setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    /**
     * 设置系统响应式样式。
     */
    public GridLayout setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    /**
     * 设置用于系统网格布局的参考宽度。
     */
    public GridLayout setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * 返回系统网格布局的描述。
     */
    @Override
    public String toString() {
        // The keys sum and space label columnCount and gutter; windowWidth is not included.
        final StringBuffer sb = new StringBuffer("GridLayout{");
        sb.append("layout=").append(layout);
        sb.append(", width=").append(width);
        sb.append(", sum=").append(columnCount);
        sb.append(", space=").append(gutter);
        sb.append(", margins=").append(margins);
        sb.append(", cardMargins=").append(cardMargins);
        sb.append(", itemWidth=").append(itemWidth);
        sb.append(", cardItemWidth=").append(cardItemWidth);
        sb.append(", card=").append(card);
        sb.append('}');
        return sb.toString();
    }
}
