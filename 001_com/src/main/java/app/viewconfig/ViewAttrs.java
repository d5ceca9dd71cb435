/*
 * Per-view record of resource ids and flag masks for size, minimum size, background, margins and
 * padding, plus a snapshot of the configuration last applied. Ids stay unresolved until
 * ConfigAttrParser applies them, and 0 means unset.
 */
package app.viewconfig;

import android.content.res.Configuration;
import android.view.View;

/**
 * 视图属性缓存，附带上次应用时的配置快照（屏幕尺寸、uiMode）
 */
public class ViewAttrs {

    /**
     * Both strings stay null until set; getOrCreateAttrs seeds them, and refreshView overwrites
     * them after each change it handles.
     */
    public static class ConfigSnapshot {
        String uiMode;
        String screenSize;

        /**
         * A configuration of 411 by 891 dp gives "411-891".
         */
        public static String screenSizeOf(View v) {
            Configuration cfg = v.getResources().getConfiguration();
            return cfg.screenWidthDp + "-" + cfg.screenHeightDp;
        }

        public static String uiModeOf(View v) {
            return Integer.toHexString(v.getResources().getConfiguration().uiMode);
        }

        public String getScreenSize() {
            return screenSize;
        }

        public String getUiMode() {
            return uiMode;
        }

        public void setScreenSize(String screenSize) {
            this.screenSize = screenSize;
        }

        public void setUiMode(String uiMode) {
            this.uiMode = uiMode;
        }
    }

    /**
     * A single final instance per record; it is mutated in place through its setters.
     */
    private final ConfigSnapshot snapshot = new ConfigSnapshot();
    private int width;
    private int height;
    private int minHeight;
    private int minWidth;
    private int background;
    private int globalBackground;

    /**
     * No setter replaces these specs; callers and setPadding mutate the returned instances
     * directly.
     */
    private ViewAttrUtils.SpacingSpec marginSpec = new ViewAttrUtils.SpacingSpec();
    /**
     * 31 sets all five bits, so matchesFlags accepts it under any combination of the global
     * switches.
     */
    private int marginFlags = 31;
    private ViewAttrUtils.SpacingSpec paddingSpec = new ViewAttrUtils.SpacingSpec();
    private int paddingFlags = 31;
    private int sizeFlags = 31;
    private int backgroundFlags = 31;

    public int getBackground() {
        return background;
    }

    public int getBackgroundFlags() {
        return backgroundFlags;
    }

    public ConfigSnapshot getSnapshot() {
        return snapshot;
    }

    public int getGlobalBackground() {
        return globalBackground;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginFlags() {
        return marginFlags;
    }


    public ViewAttrUtils.SpacingSpec getMargin() {
        return marginSpec;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getPaddingFlags() {
        return paddingFlags;
    }

    public ViewAttrUtils.SpacingSpec getPadding() {
        return paddingSpec;
    }

    public int getSizeFlags() {
        return sizeFlags;
    }

    public int getWidth() {
        return width;
    }

    public void setBackgroundFlags(int backgroundFlags) {
        this.backgroundFlags = backgroundFlags;
    }

    public void setGlobalBackground(int globalBackground) {
        this.globalBackground = globalBackground;
    }

    public void setMarginFlags(int marginFlags) {
        this.marginFlags = marginFlags;
    }

    public void setPaddingFlags(int paddingFlags) {
        this.paddingFlags = paddingFlags;
    }

    /**
     * A 0 argument leaves that side as it was, so this method cannot clear a side. With relative
     * set, setPadding(id, 0, 0, 0) stores only start.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if (left != 0) {
            if (paddingSpec.relative) {
                paddingSpec.start = left;
            } else {
                paddingSpec.left = left;
            }
        }
        if (top != 0) {
            paddingSpec.top = top;
        }
        if (right != 0) {
            if (paddingSpec.relative) {
                paddingSpec.end = right;
            } else {
                paddingSpec.right = right;
            }
        }
        if (bottom != 0) {
            paddingSpec.bottom = bottom;
        }
    }

    public void setSizeFlags(int sizeFlags) {
        this.sizeFlags = sizeFlags;
    }
}
