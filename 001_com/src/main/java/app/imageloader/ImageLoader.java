/*
 * Common contract that the Glide and Universal Image Loader backends implement.
 */
package app.imageloader;

import java.io.File;

public interface ImageLoader {
    void clearCache();

    void display(ImageRequest imageRequest);

    File getCacheFile(String url);

    void init();
}
