package com.vivo.mvvm.tips.bean;

import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.bean.SingleTip;

/**
 * A placeholder page at either end of a scene's tips that leads into the neighbouring scene; it
 * keeps that scene and whether it stands before (header) or after the tips.
 */
public class CrossSceneSingleTip extends SingleTip {
    private Category crossScene;
    /**
     * True when crossScene lies before the current scene's tips, false when after; both stay unset
     * until setCrossInfo runs.
     */
    private boolean beforeCross;

    public void setCrossInfo(Category crossScene, boolean beforeCross) {
        this.crossScene = crossScene;
        this.beforeCross = beforeCross;
    }

    public Category getCrossScene() {
        return crossScene;
    }

    public boolean isBeforeCross() {
        return beforeCross;
    }
}
