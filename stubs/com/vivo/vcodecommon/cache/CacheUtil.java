/**
 * Stand-in for the maker's tracking SDK: where its cache files live (files/vcode_cache). Daily files
 * are named {@code <name>_<yyyyMMdd>}; the "previous" files of a kind are those of earlier days.
 */
package com.vivo.vcodecommon.cache;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CacheUtil {

    private static final String DIR = "vcode_cache";

    private CacheUtil() {
    }

    private static File dir(Context context) {
        File d = new File(context.getFilesDir(), DIR);
        if (!d.exists()) {
            d.mkdirs();
        }
        return d;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The file named {@code name}. */
    public static File getFile(Context context, String name) {
        return context == null ? null : new File(dir(context), name);
    }

    /** Today's file of {@code name}. */
    public static File getCurrentFile(Context context, String name) {
        return context == null ? null : new File(dir(context), name + "_" + today());
    }

    /** The files of earlier days whose name holds the kind {@code kind}; null when there are none. */
    public static File[] getPreviousFile(Context context, String kind) {
        if (context == null) {
            return null;
        }
        String suffix = "_" + today();
        File[] all = dir(context).listFiles();
        if (all == null) {
            return null;
        }
        List<File> out = new ArrayList<>();
        for (File f : all) {
            String n = f.getName();
            if (f.isFile() && n.contains("_" + kind + "_") && !n.endsWith(suffix) && !n.endsWith(".tmp")) {
                out.add(f);
            }
        }
        return out.isEmpty() ? null : out.toArray(new File[0]);
    }
}
