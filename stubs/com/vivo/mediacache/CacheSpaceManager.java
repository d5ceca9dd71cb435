/*
 * Stand-in for the maker's media cache SDK: keeps the video cache within its size by deleting the
 * least recently touched video folders, never the one in use.
 */
package com.vivo.mediacache;

import com.vivo.mediacache.utils.StorageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class CacheSpaceManager {

    private static final CacheSpaceManager INSTANCE = new CacheSpaceManager();

    private CacheSpaceManager() {
    }

    public static CacheSpaceManager getInstance() {
        return INSTANCE;
    }

    /** Touches {@code saveDir} and trims the folder holding it down to {@code cacheSize} bytes. */
    public synchronized void trimCache(File saveDir, long cacheSize) {
        if (saveDir == null) {
            return;
        }
        saveDir.setLastModified(System.currentTimeMillis());
        File root = saveDir.getParentFile();
        if (root == null) {
            return;
        }
        File[] dirs = root.listFiles();
        if (dirs == null) {
            return;
        }
        long total = StorageUtils.countTotalSize(root);
        Arrays.sort(dirs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File dir : dirs) {
            if (total <= cacheSize) {
                break;
            }
            if (dir.equals(saveDir)) {
                continue;
            }
            long size = StorageUtils.countTotalSize(dir);
            StorageUtils.delete(dir);
            total -= size;
        }
    }
}
