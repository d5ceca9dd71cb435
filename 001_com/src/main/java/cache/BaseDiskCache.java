/*
 * Stores cache entries as files named by a FileNameGenerator, either by compressing a Bitmap or by
 * copying an InputStream. Both save paths write to a sibling ".tmp" file first and rename it into
 * place only on success, so the final name appears only once writing has finished. Failed writes
 * delete their temp file. resolveFile chooses the directory on every call and falls back to the
 * reserve directory when the main one cannot be created.
 */
package cache;

import android.graphics.Bitmap;

import app.diskcache.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base disk cache.
 */
public abstract class BaseDiskCache implements DiskCache {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    /**
     * Stream buffer of 32768 bytes, used for both bitmap and stream writes.
     */
    protected int bufferSize = 32768;
    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final FileNameGenerator fileNameGenerator;
    protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    /**
     * Passed to Bitmap.compress; PNG, the default format, is lossless and ignores it.
     */
    protected int quality = 100;

    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getFile(String imageUri) {
        return resolveFile(imageUri);
    }

    @Override
    public boolean saveBitmap(String imageUri, Bitmap bitmap) throws FileNotFoundException {
        File imageFile = resolveFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean saved = false;

        // The stream is opened before the try, so a FileNotFoundException here escapes with
        // nothing to clean up.
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        try {
            // If compress throws, the exception propagates after the temp file is removed and the
            // bitmap is not recycled; on a normal return the bitmap is always recycled, so callers
            // must not use it afterwards.
            saved = bitmap.compress(compressFormat, quality, os);
        } finally {
            IoUtils.closeSilently(os);
            if (!saved) {
                tmpFile.delete();
            }
        }

        // A failed rename counts as a failed save, and the temp file is then removed.
        if (saved && !tmpFile.renameTo(imageFile)) {
            saved = false;
        }
        if (!saved) {
            tmpFile.delete();
        }
        // 回收资源
        bitmap.recycle();
        return saved;
    }

    @Override
    public boolean saveStream(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {

        File imageFile = this.resolveFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean isSaved = false;
        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
            try {
                isSaved = IoUtils.copyStream(imageStream, os, listener, this.bufferSize);
            } finally {
                IoUtils.closeSilently(os);
            }
        } finally {
            // Running the rename and cleanup in finally also deletes the temp file when copyStream
            // throws.
            if (isSaved && !tmpFile.renameTo(imageFile)) {
                isSaved = false;
            }
            if (!isSaved) {
                tmpFile.delete();
            }
        }

        return isSaved;
    }

    /**
     * 根据imageUri生成缓存文件，缓存目录不可用时使用备用目录
     *
     * @param imageUri ImageUri
     * @return 缓存文件
     */
    protected File resolveFile(String imageUri) {
        final String key = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        // Example: if cacheDir is missing and mkdirs fails, a reserve directory that exists is
        // used instead; if the reserve is null or also cannot be made, the path still points into
        // cacheDir.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, key);
    }

}
