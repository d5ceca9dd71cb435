/*
 * Lets a type satisfy GridContainer by exposing one inner container. Every getter and setter of
 * the interface has a default body that calls getGridContainer() and forwards to the same method
 * with the same arguments, returning its result unchanged. An implementer only has to supply
 * getGridContainer, and may override any single method to handle it itself.
 */
package app.responsive;

/**
 * 将响应式容器的方法默认委托给{@link #getGridContainer()}返回的容器。
 */
public interface GridContainerDelegate extends GridContainer {
    @Override
    default boolean isSplitScreen() {
        return getGridContainer().isSplitScreen();
    }

    /**
     * Looked up again on every forwarded call, so the returned container may change between calls;
     * a null return makes each default method throw NullPointerException.
     */
    GridContainer getGridContainer();

    @Override
    default BaseStateManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    default int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    @Override
    default int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    default int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    @Override
    default int getIndentType() {
        return getGridContainer().getIndentType();
    }

    @Override
    default int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    default ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    /**
     * The setters add no logic here; whatever the target container does with the value is the
     * whole effect.
     */
    @Override
    default void setCustomDefaultIndent(int space) {
        getGridContainer().setCustomDefaultIndent(space);
    }

    @Override
    default void setFoldPageMargin(int marginSize) {
        getGridContainer().setFoldPageMargin(marginSize);
    }

    @Override
    default void setGridIndent(boolean internal) {
        getGridContainer().setGridIndent(internal);
    }

    @Override
    default void setGridIndentListener(GridIndentListener indentListener) {
        getGridContainer().setGridIndentListener(indentListener);
    }

    @Override
    default void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    @Override
    default void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    @Override
    default void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    @Override
    default void setSplitScreen(boolean splitScreen) {
        getGridContainer().setSplitScreen(splitScreen);
    }

    @Override
    default void setCardStyle(boolean card) {
        getGridContainer().setCardStyle(card);
    }
}
