/*
 * Stand-in for the ExoPlayer library (no version is served): writes what it is given into cache files of at most a given size.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheDataSink implements DataSink {
    public static class CacheDataSinkException extends Cache.CacheException {
        public CacheDataSinkException(IOException cause) {
            super(cause);
        }
    }

    private final Cache cache;
    private final long maxCacheFileSize;

    private DataSpec dataSpec;
    private File file;
    private OutputStream outputStream;
    private long outputStreamBytesWritten;
    private long dataSpecBytesWritten;

    public CacheDataSink(Cache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws CacheDataSinkException {
        // This stub skips writing only when the key is null and caches data of unknown length.
        // ExoPlayer's sink instead skips data of unknown length unless the spec's flags allow
        // caching it.
        if (dataSpec.key == null) {
            this.dataSpec = null;
            return;
        }
        this.dataSpec = dataSpec;
        this.dataSpecBytesWritten = 0;
        try {
            openNextOutputStream();
        } catch (IOException e) {
            throw new CacheDataSinkException(e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws CacheDataSinkException {
        if (dataSpec == null) {
            return;
        }
        try {
            int bytesWritten = 0;
            while (bytesWritten < length) {
                if (outputStreamBytesWritten == maxCacheFileSize) {
                    closeCurrentOutputStream();
                    openNextOutputStream();
                }
                int bytesToWrite = (int) Math.min(length - bytesWritten, maxCacheFileSize - outputStreamBytesWritten);
                outputStream.write(buffer, offset + bytesWritten, bytesToWrite);
                bytesWritten += bytesToWrite;
                outputStreamBytesWritten += bytesToWrite;
                dataSpecBytesWritten += bytesToWrite;
            }
        } catch (IOException e) {
            throw new CacheDataSinkException(e);
        }
    }

    @Override
    public void close() throws CacheDataSinkException {
        if (dataSpec == null) {
            return;
        }
        try {
            closeCurrentOutputStream();
        } catch (IOException e) {
            throw new CacheDataSinkException(e);
        }
    }

    private void openNextOutputStream() throws IOException {
        long maxLength = dataSpec.length == com.google.android.exoplayer2.C.LENGTH_UNSET
                ? maxCacheFileSize : Math.min(dataSpec.length - dataSpecBytesWritten, maxCacheFileSize);
        file = cache.startFile(dataSpec.key, dataSpec.absoluteStreamPosition + dataSpecBytesWritten, maxLength);
        outputStream = new FileOutputStream(file);
        outputStreamBytesWritten = 0;
    }

    private void closeCurrentOutputStream() throws IOException {
        if (outputStream == null) {
            return;
        }
        boolean success = false;
        try {
            outputStream.flush();
            success = true;
        } finally {
            outputStream.close();
            outputStream = null;
            File fileToCommit = file;
            file = null;
            if (success) {
                cache.commitFile(fileToCommit);
            } else {
                fileToCommit.delete();
            }
        }
    }
}
