/*
 * Adapts an MMKV store, opened by id in the constructor, to Android's SharedPreferences and Editor
 * interfaces, with one object serving both roles. Most reads and writes lock on the instance,
 * delegate to MMKV, then call flushIfIdle. On writes that call syncs to disk, and on every call it
 * drops MMKV's memory cache, so the next access reloads from storage. The flushing is skipped
 * while the current thread's activeEditors deque holds this instance.
 */
package app.storage;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Deque;
import java.util.Map;
import java.util.Set;

public class MmkvPreferences implements SharedPreferences, SharedPreferences.Editor {
    /**
     * Per-thread deque of instances whose flushing is skipped; it is read only by isActiveEditor.
     */
    private static final ThreadLocal activeEditors = new ThreadLocal();
    private final MMKV mmkv;

    public MmkvPreferences(String str) {
        this.mmkv = MMKV.mmkvWithID(str, 1);
    }

    /**
     * sync is true for writes, which push data to disk before the cache is dropped; reads pass
     * false and only drop the cache.
     */
    private void flushIfIdle(boolean sync) {
        if (isActiveEditor(this)) {
            return;
        }
        if (sync) {
            this.mmkv.sync();
        }
        this.mmkv.clearMemoryCache();
    }

    /**
     * Returns true only when the current thread's deque holds this instance. Its last occurrence
     * is removed and then pushed at the head, so the entry survives the check but moves to the
     * front. A thread with no deque gives false.
     */
    private static boolean isActiveEditor(MmkvPreferences mmkvPreferences) {
        Deque deque = (Deque) activeEditors.get();
        if (deque == null || !deque.removeLastOccurrence(mmkvPreferences)) {
            return false;
        }
        deque.push(mmkvPreferences);
        return true;
    }

    /**
     * Returns MMKV's count of imported entries; sync is called under the same lock before the
     * count is returned.
     */
    public int importFromPreferences(SharedPreferences sharedPreferences) {
        int importedCount;
        synchronized (this) {
            importedCount = this.mmkv.importFromSharedPreferences(sharedPreferences);
            flushIfIdle(true);
        }
        return importedCount;
    }

    /**
     * Each put has already written through to MMKV, so apply and commit only delegate and flush;
     * they do not batch earlier puts.
     */
    @Override // android.content.SharedPreferences.Editor
    public void apply() {
        synchronized (this) {
            this.mmkv.apply();
            flushIfIdle(true);
        }
    }

    public void clearMemoryCache() {
        synchronized (this) {
            this.mmkv.clearMemoryCache();
        }
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor clear() {
        synchronized (this) {
            this.mmkv.clear();
            flushIfIdle(true);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public boolean commit() {
        synchronized (this) {
            boolean committed = this.mmkv.commit();
            flushIfIdle(true);
            return committed;
        }
    }

    /**
     * contains takes no lock and drops the cache only when the key is absent; a found key leaves
     * the cache in place.
     */
    @Override // android.content.SharedPreferences
    public boolean contains(String str) {
        boolean containsKey = this.mmkv.containsKey(str);
        if (!containsKey) {
            flushIfIdle(false);
        }
        return containsKey;
    }

    public boolean encodeBool(String str, boolean value) {
        boolean encoded;
        synchronized (this) {
            encoded = this.mmkv.encode(str, value);
            flushIfIdle(true);
        }
        return encoded;
    }

    @Override // android.content.SharedPreferences
    public SharedPreferences.Editor edit() {
        return this;
    }

    public void sync() {
        synchronized (this) {
            this.mmkv.sync();
            flushIfIdle(true);
        }
    }

    public long totalSize() {
        long totalSize;
        synchronized (this) {
            totalSize = this.mmkv.totalSize();
            flushIfIdle(false);
        }
        return totalSize;
    }

    @Override // android.content.SharedPreferences
    public Map getAll() {
        Map all;
        synchronized (this) {
            all = this.mmkv.getAll();
            flushIfIdle(false);
        }
        return all;
    }

    @Override // android.content.SharedPreferences
    public boolean getBoolean(String str, boolean defValue) {
        boolean value;
        synchronized (this) {
            value = this.mmkv.getBoolean(str, defValue);
            flushIfIdle(false);
        }
        return value;
    }

    @Override // android.content.SharedPreferences
    public float getFloat(String str, float defValue) {
        float value;
        synchronized (this) {
            value = this.mmkv.getFloat(str, defValue);
            flushIfIdle(false);
        }
        return value;
    }

    @Override // android.content.SharedPreferences
    public int getInt(String str, int defValue) {
        int value;
        synchronized (this) {
            value = this.mmkv.getInt(str, defValue);
            flushIfIdle(false);
        }
        return value;
    }

    @Override // android.content.SharedPreferences
    public long getLong(String str, long defValue) {
        long value;
        synchronized (this) {
            value = this.mmkv.getLong(str, defValue);
            flushIfIdle(false);
        }
        return value;
    }

    @Override // android.content.SharedPreferences
    public String getString(String str, String str2) {
        String string;
        synchronized (this) {
            string = this.mmkv.getString(str, str2);
            flushIfIdle(false);
        }
        return string;
    }

    @Override // android.content.SharedPreferences
    public Set getStringSet(String str, Set set) {
        Set stringSet;
        synchronized (this) {
            stringSet = this.mmkv.getStringSet(str, set);
            flushIfIdle(false);
        }
        return stringSet;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putBoolean(String str, boolean value) {
        synchronized (this) {
            this.mmkv.putBoolean(str, value);
            flushIfIdle(true);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putFloat(String str, float value) {
        synchronized (this) {
            this.mmkv.putFloat(str, value);
            flushIfIdle(true);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putInt(String str, int value) {
        synchronized (this) {
            this.mmkv.putInt(str, value);
            flushIfIdle(true);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putLong(String str, long value) {
        synchronized (this) {
            this.mmkv.putLong(str, value);
            flushIfIdle(true);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putString(String str, String str2) {
        synchronized (this) {
            this.mmkv.putString(str, str2);
            flushIfIdle(true);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putStringSet(String str, Set set) {
        synchronized (this) {
            this.mmkv.putStringSet(str, set);
            flushIfIdle(true);
        }
        return this;
    }

    /**
     * Listener registration is handed to MMKV unchanged and does not flush.
     */
    @Override // android.content.SharedPreferences
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        synchronized (this) {
            this.mmkv.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor remove(String str) {
        synchronized (this) {
            this.mmkv.remove(str);
            flushIfIdle(true);
        }
        return this;
    }

    @Override // android.content.SharedPreferences
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        synchronized (this) {
            this.mmkv.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
    }
}
