/** Stand-in for the maker's tracking SDK: keeps one bean in a file as JSON (Gson). */
package com.vivo.vcodecommon.cache;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class CacheImpl<T> implements ICache<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> type;
    private final File file;

    public CacheImpl(Class<T> type, File file) {
        this.type = type;
        this.file = file;
    }

    @Override
    public synchronized T read() {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public synchronized void write(T value) {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            GSON.toJson(value, out);
        } catch (IOException | RuntimeException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    @Override
    public synchronized void clear() {
        if (file != null) {
            file.delete();
        }
    }
}
