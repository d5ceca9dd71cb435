/*
 * Stand-in for the ExoPlayer library (no version is served): a cache kept as one file per span under a folder, with an index of lengths and positions in memory.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Unlike ExoPlayer's SimpleCache, which restores its spans and content lengths from the folder and
 * a stored index, this stub keeps its index only in memory. On construction it deletes any
 * leftover .span files, so nothing cached outlives the instance.
 */
public final class SimpleCache implements Cache {
    private static final String SUFFIX = ".span";

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final Map<String, TreeSet<CacheSpan>> spans = new HashMap<>();
    private final Map<String, Long> contentLengths = new HashMap<>();
    private final Map<String, Long> playbackPositions = new HashMap<>();
    private final Set<String> lockedKeys = new HashSet<>();
    private final Map<File, CacheSpan> pendingFiles = new HashMap<>();
    private long totalSpace;
    private int fileCounter;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File[] stale = cacheDir.listFiles();
        if (stale != null) {
            for (File f : stale) {
                if (f.getName().endsWith(SUFFIX)) {
                    f.delete();
                }
            }
        }
        evictor.onCacheInitialized();
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        TreeSet<CacheSpan> set = spans.get(key);
        return set == null ? null : new TreeSet<>(set);
    }

    @Override
    public synchronized Set<String> getKeys() {
        Set<String> keys = new HashSet<>(spans.keySet());
        keys.addAll(contentLengths.keySet());
        return keys;
    }

    @Override
    public synchronized long getCacheSpace() {
        return totalSpace;
    }

    @Override
    public synchronized CacheSpan startReadWrite(String key, long position) throws InterruptedException, CacheException {
        while (true) {
            CacheSpan span = startReadWriteNonBlocking(key, position);
            if (span != null) {
                return span;
            }
            wait();
        }
    }

    @Override
    public synchronized CacheSpan startReadWriteNonBlocking(String key, long position) throws CacheException {
        CacheSpan cached = findSpan(key, position);
        if (cached != null && cached.isCached) {
            CacheSpan touched = new CacheSpan(cached.key, cached.position, cached.length, System.currentTimeMillis(), cached.file);
            TreeSet<CacheSpan> set = spans.get(key);
            set.remove(cached);
            set.add(touched);
            evictor.onSpanTouched(this, cached, touched);
            return touched;
        }
        if (lockedKeys.contains(key)) {
            return null;
        }
        lockedKeys.add(key);
        long holeLength = com.google.android.exoplayer2.C.LENGTH_UNSET;
        CacheSpan next = nextSpanAfter(key, position);
        if (next != null) {
            holeLength = next.position - position;
        }
        return new CacheSpan(key, position, holeLength, System.currentTimeMillis(), null);
    }

    @Override
    public synchronized File startFile(String key, long position, long maxLength) throws CacheException {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        evictor.onStartFile(this, key, position, maxLength);
        File file = new File(cacheDir, (fileCounter++) + "_" + Integer.toHexString(key.hashCode()) + "_" + position + SUFFIX);
        pendingFiles.put(file, new CacheSpan(key, position, 0, 0, null));
        return file;
    }

    @Override
    public synchronized void commitFile(File file) throws CacheException {
        CacheSpan pending = pendingFiles.remove(file);
        if (pending == null || !file.exists()) {
            throw new CacheException("Nothing to commit: " + file);
        }
        long length = file.length();
        if (length == 0) {
            file.delete();
            return;
        }
        CacheSpan span = new CacheSpan(pending.key, pending.position, length, System.currentTimeMillis(), file);
        TreeSet<CacheSpan> set = spans.get(span.key);
        if (set == null) {
            set = new TreeSet<>();
            spans.put(span.key, set);
        }
        set.add(span);
        totalSpace += length;
        evictor.onSpanAdded(this, span);
        notifyAll();
    }

    @Override
    public synchronized void releaseHoleSpan(CacheSpan holeSpan) {
        lockedKeys.remove(holeSpan.key);
        notifyAll();
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) throws CacheException {
        TreeSet<CacheSpan> set = spans.get(span.key);
        CacheSpan stored = null;
        if (set != null) {
            for (CacheSpan s : set) {
                if (s.position == span.position) {
                    stored = s;
                    break;
                }
            }
        }
        if (stored == null) {
            return;
        }
        set.remove(stored);
        if (set.isEmpty()) {
            spans.remove(span.key);
        }
        totalSpace -= stored.length;
        if (stored.file != null) {
            stored.file.delete();
        }
        evictor.onSpanRemoved(this, stored);
    }

    @Override
    public synchronized boolean isCached(String key, long position, long length) {
        long end = position + length;
        long current = position;
        TreeSet<CacheSpan> set = spans.get(key);
        if (set == null) {
            return false;
        }
        for (CacheSpan span : set) {
            if (span.position > current) {
                return false;
            }
            long spanEnd = span.position + span.length;
            if (spanEnd > current) {
                current = spanEnd;
                if (current >= end) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void setContentLength(String key, long length) {
        contentLengths.put(key, length);
    }

    @Override
    public synchronized long getContentLength(String key) {
        Long length = contentLengths.get(key);
        return length == null ? com.google.android.exoplayer2.C.LENGTH_UNSET : length;
    }

    @Override
    public synchronized void setPlaybackPosition(String key, long position) {
        playbackPositions.put(key, position);
    }

    @Override
    public synchronized long getPlaybackPosition(String key) {
        Long position = playbackPositions.get(key);
        return position == null ? 0 : position;
    }

    /** Removes every span and its file, and forgets lengths and positions. */
    public synchronized void clear() {
        for (TreeSet<CacheSpan> set : new java.util.ArrayList<>(spans.values())) {
            for (CacheSpan span : new java.util.ArrayList<>(set)) {
                try {
                    removeSpan(span);
                } catch (CacheException e) {
                    // removeSpan does not fail for a stored span.
                }
            }
        }
        spans.clear();
        contentLengths.clear();
        playbackPositions.clear();
        totalSpace = 0;
    }

    private CacheSpan findSpan(String key, long position) {
        TreeSet<CacheSpan> set = spans.get(key);
        if (set == null) {
            return null;
        }
        for (CacheSpan span : set) {
            if (span.position <= position && position < span.position + span.length) {
                return span;
            }
        }
        return null;
    }

    private CacheSpan nextSpanAfter(String key, long position) {
        TreeSet<CacheSpan> set = spans.get(key);
        if (set == null) {
            return null;
        }
        for (CacheSpan span : set) {
            if (span.position > position) {
                return span;
            }
        }
        return null;
    }
}
