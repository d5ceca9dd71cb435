package util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where file events keep their data: one folder per module under getRootDir(). Stored names are
 * relative to the root and carry a time prefix so that equal file names don't overwrite each
 * other; getUploadName gives the event's own file name back.
 */
public final class FilePathUtil {
    private static final String TAG = "FilePathUtil";
    private static final String ROOT_DIR = "file_events";
    private static final String SEPARATOR = "_";

    private FilePathUtil() {
    }

    public static String getRootDir() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // A null context from the tracker config makes this throw.
        return new File(context.getFilesDir(), ROOT_DIR).getAbsolutePath();
    }

    /**
     * The stored name, relative to getRootDir(), for the module's file.
     */
    public static String buildFileName(String moduleId, String fileName) {
        // Example: module "m1" and file "a.txt" at time 1700000000000 give
        // "m1/1700000000000_a.txt".
        return moduleId + "/" + System.currentTimeMillis() + SEPARATOR + fileName;
    }

    /**
     * The file name the event was given, from a stored name built by buildFileName.
     */
    public static String getUploadName(String storedName) {
        if (TextUtils.isEmpty(storedName)) {
            // null and "" are returned as they are.
            return storedName;
        }
        // Drops the module folder, then everything up to the first "_". The time prefix holds no
        // "_", so names containing "_" come back whole: "m1/17_a_b.txt" gives "a_b.txt".
        String name = storedName.substring(storedName.lastIndexOf('/') + 1);
        int sep = name.indexOf(SEPARATOR);
        // A name without "_" is returned unchanged.
        return sep >= 0 ? name.substring(sep + 1) : name;
    }

    /**
     * Writes the event's data to the stored name under the root. Returns the written file's path,
     * or an empty string when nothing could be written.
     */
    public static String copyData(String moduleId, byte[] data, String tarFilePath, String eventId) {
        if (data == null || TextUtils.isEmpty(tarFilePath)) {
            LogUtil.e(TAG, "copyData no data, module " + moduleId + " event " + eventId);
            return "";
        }
        File file = new File(getRootDir(), tarFilePath);
        File dir = file.getParentFile();
        // Creates the module folder on the first write; a folder that already exists is fine.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.e(TAG, "copyData cannot create " + dir);
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            LogUtil.e(TAG, "copyData failed, module " + moduleId + " event " + eventId + ": " + e.getMessage());
            // Removes a partly written file so that no truncated data is left under the root.
            file.delete();
            return "";
        }
        // This is the absolute path, not the relative stored name.
        return file.getAbsolutePath();
    }
}
