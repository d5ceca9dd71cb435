/*
 * Adds an image resource id and its flag mask to ViewAttrs; the mask defaults to 31, with all five
 * bits set.
 */
package app.viewconfig;

/**
 * image 属性缓存
 */
public class ImageAttrs extends ViewAttrs {
    private int imageRes;
    private int imageFlags = 31;

    public int getImageRes() {
        return imageRes;
    }

    public int getImageFlags() {
        return imageFlags;
    }
}
