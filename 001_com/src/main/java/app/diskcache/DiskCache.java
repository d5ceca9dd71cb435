/*
 * Declares a file-backed image cache keyed by image URI that can return the stored file and store
 * a downloaded stream or a decoded bitmap.
 */
package app.diskcache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public interface DiskCache {

    File getFile(String imageUri);

    /**
     * The listener is handed the copy so a caller can follow progress while the stream is written.
     */
    boolean saveStream(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

    boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException;
}
