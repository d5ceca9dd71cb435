/*
 * Disk cache that adds nothing to BaseDiskCache, so no size or age limit is applied to its entries
 * here.
 */
package cache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * 不限制缓存大小
 */
public class UnlimitedDiskCache extends BaseDiskCache {

    public UnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }

}
