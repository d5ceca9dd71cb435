/*
 * Decides which cached spans to drop so the cache stays under a byte limit and a stream-count
 * limit. Spans are grouped by a stream key, the cache key cut at a playlist delimiter, and each
 * group is kept in a TreeSet ordered by this class's comparator, alongside a per-stream
 * last-access time. The cache reports span additions, removals and touches through the callbacks,
 * which update the groups and a running byte total. After each addition and before each file
 * write, spans are removed through the cache until both limits hold. Eviction keeps draining one
 * chosen stream across calls, reselecting when that stream empties or when the just-added span
 * belongs to it.
 */
package com.vivo.playersdk.common.cache;

import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.Cache.CacheException;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.vivo.mediabase.LogEx;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

public final class LruSpanEvictor implements CacheEvictor, Comparator {
    /**
     * Stream key to that stream's spans; a key is present only while its set is non-empty, because
     * removeSpan drops the entry on the last removal.
     */
    private final HashMap<String, TreeSet<CacheSpan>> spansByStream;
    /**
     * Stream key to the lastAccessTimestamp of the span most recently added to that stream; its
     * keys are added and removed in step with spansByStream.
     */
    private final HashMap<String, StreamAccess> streamStates;
    private final long maxSize;
    /**
     * Eviction also runs when more than this many streams are tracked, even if currentSize is
     * under maxSize.
     */
    private int maxStreams = DEFAULT_MAX_STREAMS;
    /**
     * Stream being evicted from; it persists between evictUntilFits calls and is cleared by
     * removeSpan when that stream empties.
     */
    private String currentStream;
    /**
     * Sum of lengths of the spans tracked in spansByStream; it only changes when addSpan or
     * removeSpan report success, so a rejected duplicate is never counted twice.
     */
    private long currentSize;
    private static int DEFAULT_MAX_SPANS = 1000;
    //DEFAULT_MAX_STREAMS为最多有多少个stream
    private static int DEFAULT_MAX_STREAMS = 100;
    private static int DEFAULT_MIN_STREAMS = 10;
    private static int MODE_DEFAULT = 0;
    private static int MODE_LEAST_RECENT_STREAM = 1;
    private static int MODE_OLDEST_SPAN = 2;
    private int evictionMode = MODE_DEFAULT;

    public void onCacheInitialized() {

    }

    public void onStartFile(Cache cache, String key, long position, long maxLength) {
        // Makes room ahead of a write: evicts until currentSize plus the announced maxLength fits,
        // with no span exempt from stream reselection.
        evictUntilFits(cache, maxLength, null);
    }

    // 添加缓存span,并删除足够的span
    public void onSpanAdded(Cache cache, CacheSpan span) {
        // A null span or an empty key returns before any eviction, so nothing is tracked or freed
        // for it.
        if(null == span){
            LogEx.e("LRUSEvictor", "onSpanAdded, span is null");
            return;
        }

        if(TextUtils.isEmpty(span.key)){
            LogEx.e("LRUSEvictor", "span.key is null or empty");
            return;
        }

        //添加span进入map中
        if (addSpan(span)) {
            //spans之和在此被统计
            currentSize += span.length;
        }
        // Runs even when addSpan reported a duplicate; passing the new span lets nextSpanToEvict
        // move away from the stream that was just written to.
        evictUntilFits(cache, 0, span);
    }

    //删除缓存span
    public void onSpanRemoved(Cache cache, CacheSpan span) {

        if(null == span){
            LogEx.e("LRUSEvictor", "onSpanRemoved, span is null");
            return;
        }
        //removeSpan函数主要删除span，以及删除stream
        //当有stream即key被删除时，判断是否是currentStream
        //若是则重置currentStream为null
        if (removeSpan(span)) {
            currentSize -= span.length;
        }
    }

    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        // Removal comes first so the stream's set and currentSize drop the old span before the new
        // one is added and counted; adding also refreshes the stream's access time.
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    //这部分判断获取某个stream
    private String selectEvictionStream() {
        // Any mode other than MODE_OLDEST_SPAN falls back to the least recently accessed stream.
        return evictionMode == MODE_DEFAULT || evictionMode == MODE_LEAST_RECENT_STREAM
                ? findLeastRecentStream() : evictionMode == MODE_OLDEST_SPAN
                ? findOldestSpanStream() : findLeastRecentStream();
    }

    private String findLeastRecentStream() {
        // Find the overall least recent stream.
        long minTouchTimestamp = Long.MAX_VALUE;
        String minTouchStream = null;
        // 从streamStates获取最久未访问的stream
        Iterator iterator = this.streamStates.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, StreamAccess> entry = (Entry) iterator.next();
            String stream = (String) entry.getKey();
            StreamAccess state = (StreamAccess) entry.getValue();
            if (null == stream || null == state) {
                continue;
            }
            // The strict comparison keeps the first stream seen on ties; an empty map returns
            // null.
            if (state.lastAccess < minTouchTimestamp) {
                minTouchTimestamp = state.lastAccess;
                minTouchStream = stream;
            }
        }
        return minTouchStream;
    }

    private String findOldestSpanStream() {
        long minStartPosition = Long.MAX_VALUE;
        String minStartPositionStream = null;
        // Find the stream whose first span has the oldest access timestamp.
        Iterator iterator = this.spansByStream.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, TreeSet<CacheSpan>> entry = (Entry) iterator.next();
            String stream = (String) entry.getKey();
            TreeSet<CacheSpan> spans = (TreeSet) entry.getValue();
            if (null == stream || null == spans || spans.size() == 0) {
                continue;
            }

            // For playlist streams the first span has the oldest access time; for other streams it
            // is the span with the lowest position, so its timestamp need not be the oldest in the
            // set.
            CacheSpan span = (CacheSpan) spans.first();//first代表每组stream中排序最前的span
            if (null == span) {
                continue;
            }
            if (span.lastAccessTimestamp < minStartPosition) {
                minStartPosition = span.lastAccessTimestamp;
                minStartPositionStream = stream;
            }
        }
        return minStartPositionStream;
    }

    /**
     * Each pass removes one span through the cache. Progress depends on cache.removeSpan reporting
     * back through onSpanRemoved, which lowers currentSize and shrinks spansByStream. The loop
     * ends when both limits hold or no span can be chosen.
     */
    private void evictUntilFits(Cache cache, long requiredSpace, CacheSpan ignoreSpan) {
        //evictUntilFits来判断，如果总空间不够，则查找最早的span，在这里删除文件
        while (currentSize + requiredSpace > maxSize || spansByStream.size() > maxStreams) {
            //nextSpanToEvict并非每次都重新创建一个新的currentStream，而是用上一次的currentStream
            CacheSpan spanToEvict = nextSpanToEvict(ignoreSpan);
            if (spanToEvict == null) {
                return;// Nothing to evict.
            }
            try {
                cache.removeSpan(spanToEvict);
            } catch (CacheException e) {
                // Do nothing.
            }
        }
    }

    private CacheSpan nextSpanToEvict(CacheSpan ignoreSpan) {
        // Example: streams A (lastAccess 100) and B (lastAccess 300), currentStream null, and a
        // span just added to B. A is selected and its last span is evicted. Later passes keep
        // taking from A until removeSpan empties it and clears currentStream.
        if (currentStream != null) {
            boolean sameStream = false;
            if (ignoreSpan != null) {
                sameStream = currentStream.equals(getStreamKey(ignoreSpan));
                // When the just-written stream is the current one, eviction moves to the selected
                // stream if that stream differs; otherwise it stays on the current one.
                if (sameStream) {
                    String newStream = selectEvictionStream();
                    if (newStream != null && !newStream.equals(currentStream)) {
                        currentStream = newStream;
                    }
                }
            }
            Set<CacheSpan> spans = spansByStream.get(currentStream);
            if (spans != null && spans.size() > 0) {
                // The just-written stream gives up its first span, the oldest or
                // lowest-positioned; any other stream gives up its last.
                return ignoreSpan != null && currentStream.equals(getStreamKey(ignoreSpan))
                        ? ((TreeSet<CacheSpan>) spans).first() : ((TreeSet<CacheSpan>) spans).last();
            }
            // The written stream had no spans left, so nothing is returned rather than
            // reselecting.
            if (sameStream) {
                return null;
            }
        }
        currentStream = selectEvictionStream();

        if (null == currentStream) {
            return null;
        }

        Set<CacheSpan> spans = spansByStream.get(currentStream);
        if (spans != null && spans.size() != 0) {
            return ignoreSpan != null && currentStream.equals(getStreamKey(ignoreSpan))
                    ? ((TreeSet<CacheSpan>) spans).first() : ((TreeSet<CacheSpan>) spans).last();
        }
        return null;
    }

    private boolean addSpan(CacheSpan span) {
        String streamKey = getStreamKey(span);
        StreamAccess state = this.streamStates.get(streamKey);

        //新的or旧的都获取到lastAccessTimestamp，给StreamAccess
        if (state != null) {
            // The stream's time is overwritten with this span's timestamp even if that timestamp
            // is older than the stored one.
            state.lastAccess = span.lastAccessTimestamp;
        } else {
            LruSpanEvictor.StreamAccess newState = new LruSpanEvictor.StreamAccess();
            newState.lastAccess = span.lastAccessTimestamp;
            this.streamStates.put(streamKey, newState);
        }

        //将span对应的key放入spansByStream中
        TreeSet<CacheSpan> spans = this.spansByStream.get(streamKey);
        if (spans != null) {
            // TreeSet.add returns false when the comparator finds an equal span, for example the
            // same position in a non-playlist stream, which keeps currentSize from counting it
            // again.
            return spans.add(span);
        } else {
            spans = new TreeSet(this);//TREESET 通过compare方法来排序
            spans.add(span);//注意compare方法比较的是span
            this.spansByStream.put(streamKey, spans);
            return true;

        }
    }

    // 删除span以及删除stream
    private boolean removeSpan(CacheSpan span) {
        String streamKey = getStreamKey(span);
        // Returns false, leaving currentSize unchanged, when the stream or the span (matched by
        // comparator equality) is not tracked.
        if (!this.spansByStream.containsKey(streamKey)) {
            LogEx.e("LRUSEvictor", "remove span error, no stream in the map.");
            return false;
        } else {
            TreeSet spans = this.spansByStream.get(streamKey);//找到整个stream
            if (!spans.remove(span)) {//删除stream中span
                LogEx.e("LRUSEvictor", "remove span error, span is not in the stream.");
                return false;
            } else {
                // The last span being removed deletes both map entries, keeping their keys in
                // step.
                if (spans.size() == 0) {//当没有span之后，删除stream
                    this.spansByStream.remove(streamKey);
                    this.streamStates.remove(streamKey);
                    if (streamKey.equals(this.currentStream)) {//维护当前stream
                        this.currentStream = null;
                    }
                }

                return true;
            }
        }
    }

    // 获取stream的key
    private String getStreamKey(CacheSpan span) {
        // All segments of one playlist share the key before the delimiter; for example
        // "a.m3u8-exoplayer-m3u8-cache-delimiter-seg1" groups under "a.m3u8". A key without the
        // delimiter is its own stream.
        int index = span.key.indexOf("-exoplayer-m3u8-cache-delimiter-");
        return index == -1 ? span.key : span.key.substring(0, index);
    }

    public int compare(Object o1, Object o2) {
        return this.compareSpans((CacheSpan) o1, (CacheSpan) o2);
    }

    public int compareSpans(CacheSpan span1, CacheSpan span2) {
        String leftKey = getStreamKey(span1);
        String rightKey = getStreamKey(span2);

        // Spans in one set always share a stream key, so this branch only logs and falls back to
        // string order.
        if (!leftKey.equals(rightKey)) {
            LogEx.e("LRUSEvictor", "two spans have different key, left key: " + leftKey + ", right key: " + rightKey);
            return leftKey.compareTo(rightKey);
        }

        // Playlist spans are ordered by access time, with ties broken by the span's own compareTo.
        // Other spans are ordered by byte position, so spans at equal positions count as
        // duplicates.
        if(isPlaylist(leftKey)){
            long dis = span1.lastAccessTimestamp - span2.lastAccessTimestamp;
            return dis == 0 ? span1.compareTo(span2) : (span1.lastAccessTimestamp < span2.lastAccessTimestamp ? -1 : 1);
        } else{
            long dis = span1.position - span2.position;
            return dis == 0 ? 0 : (dis < 0 ? -1 : 1);
        }
    }

    private boolean isPlaylist(String key){
        if(null == key){
            return false;
        }
        // Case-insensitive, so ".M3U8" also counts as a playlist.
        return key.toLowerCase().endsWith(".m3u8");
    }

    private final class StreamAccess {
        public long lastAccess;

        private StreamAccess() {
        }
    }

    //初始化传入最大限制
    public LruSpanEvictor(long maxSize) {
        // maxSize is the byte total that currentSize plus any requested space must not exceed.
        this.maxSize = maxSize;
        this.spansByStream = new HashMap();
        this.streamStates = new HashMap();
    }
}
