/*
 * Stand-in for the maker's media cache SDK: sizes and clean-up of the video cache folder (one
 * sub-folder per video).
 */
package com.vivo.mediacache.utils;

import java.io.File;

public class StorageUtils {

    private StorageUtils() {
    }

    /** Total bytes of the files under the folder. */
    public static long countTotalSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long total = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                total += countTotalSize(child);
            }
        }
        return total;
    }

    /** Deletes everything under the folder, keeping the folder. */
    public static void cleanVideoCacheDir(File rootDir) {
        File[] children = rootDir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    /** Deletes the video folders not touched for longer than the given time (ms). */
    public static void cleanExpiredCache(File rootDir, long expiredTime) {
        long now = System.currentTimeMillis();
        File[] children = rootDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (now - child.lastModified() > expiredTime) {
                    delete(child);
                }
            }
        }
    }

    public static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
