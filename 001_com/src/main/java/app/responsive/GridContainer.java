package app.responsive;

/**
 * 更新响应式容器。
 */
public interface GridContainer {

    /**
     * 获取宽度落点分割类型。
     *
     * @return 返回折叠屏分割类型。
     */
    int getOffset();

    /**
     * 设置宽度落点分割类型。
     *
     * @param offset 折叠屏分割类型。
     */
    void setOffset(int offset);

    /**
     * Whether this container is shown in split screen.
     */
    boolean isSplitScreen();

    /**
     * Marks this container as shown in split screen.
     */
    void setSplitScreen(boolean splitScreen);

    /**
     * 设置是否是窗口的左分屏。
     *
     * @param leftSplitScreen 是否是左分屏。
     */
    void setLeftSplitScreen(boolean leftSplitScreen);

    /**
     * 获取布局偏移类型。
     *
     * @return 返回布局偏移类型。
     */
    int getIndentType();

    /**
     * 设置布局偏移类型。
     *
     * @param indentType 布局偏移类型。
     */
    void setIndentType(int indentType);

    /**
     * 获取折叠屏留白。
     *
     * @return 返回折叠屏留白。
     */
    int getFoldPageMargin();

    /**
     * 设置折叠屏留白。
     *
     * @param marginSize 折叠屏留白。
     */
    void setFoldPageMargin(int marginSize);

    /**
     * 获取额外设置的布局缩进宽度。
     *
     * @return 返回额外设置的布局缩进宽度。
     */
    int getGridIndent();

    /**
     * 设置额外的侧边留白。
     *
     * @param internal 当前侧边是否在内部。
     */
    void setGridIndent(boolean internal);

    /**
     * 获取默认的布局缩进宽度，当某一侧的缩进发生改变时使用该侧。
     *
     * @return 返回获取默认的布局缩进宽度，当某一侧的缩进发生改变时使用该侧。
     */
    int getCustomDefaultIndent();

    /**
     * 设置默认的缩进宽度。
     *
     * @param space 默认的缩进宽度。
     */
    void setCustomDefaultIndent(int space);

    /**
     * 获取当前的响应式状态。
     *
     * @return 返回当前的响应式状态。
     */
    ResponsiveState getResponsiveState();

    /**
     * 设置侧边缩进监听器。
     *
     * @param indentListener 侧边缩进监听器。
     */
    void setGridIndentListener(GridIndentListener indentListener);

    /**
     * 获取当前的响应式状态管理器。
     *
     * @return 返回当前的响应式状态管理器。
     */
    BaseStateManager getBaseStateManager();

    /**
     * 设置当前View是否以卡片方式绘制。
     *
     * @param card 卡片布局。
     */
    void setCardStyle(boolean card);
}
