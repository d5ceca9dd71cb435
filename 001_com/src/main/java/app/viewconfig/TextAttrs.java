/*
 * Adds text size and text color ids, plus a global color id, to ViewAttrs, each with a flag mask
 * that defaults to 31 so every switch check passes.
 */
package app.viewconfig;

/**
 * textView 属性缓存
 */
public class TextAttrs extends ViewAttrs {
    private int textSize;
    private int textColor;
    /**
     * Used in place of textColor only while ConfigFlags.uiModeEnabled is on and this id is valid.
     */
    private int globalTextColor;
    private int textSizeFlags = 31;
    private int textColorFlags = 31;

    public void setTextColorFlags(int textColorFlags) {
        this.textColorFlags = textColorFlags;
    }

    public int getGlobalTextColor() {
        return globalTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColorFlags() {
        return textColorFlags;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextSizeFlags() {
        return textSizeFlags;
    }

    public void setGlobalTextColor(int globalTextColor) {
        this.globalTextColor = globalTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
