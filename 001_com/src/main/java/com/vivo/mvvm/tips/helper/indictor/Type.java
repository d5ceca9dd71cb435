package com.vivo.mvvm.tips.helper.indictor;

/**
 * Kind of page indicator: none, the position among the tips, or the title of the next scene.
 */
public enum Type {
    EMPTY,
    NORMAL,
    /**
     * Shows the next scene's title in place of a position.
     */
    NEX_SCENE
}
