package app.responsive;

/**
 * 侧边缩进发生改变时额外的设置回调。
 */
public interface GridIndentListener {
    /**
     * 通知侧边留白发生改变，通知父布局设置某一侧边是否生效。
     *
     * @param gridIndent 当前侧边留白尺寸。
     * @param internal 当前侧边是否在内部。
     * @return 如果调整了布局，则返回{@code true}
     */
    boolean onIndentChanged(int gridIndent, boolean internal);
}
