/*
 * Moves bytes through an android.os.SharedMemory region. writeData creates and fills the region,
 * then writes its size and the region to the Parcel. readData reads both back, maps the region
 * read-only and copies it out. Both paths keep the region and its mapping in fields only until
 * release unmaps and closes them.
 */
package com.vivo.aiarch.easyipc.ashmem;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.SharedMemory;

import com.vivo.aiarch.easyipc.log.EasyLog;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class AshmemRegionStrategy implements SharedMemoryStrategy {
  private static final String TAG = "c";
  private SharedMemory sharedMemory;
  private ByteBuffer buffer;

  @Override
  public byte[] readData(Parcel dest) {
    byte[] bytes = null;
    int size = dest.readInt();
    // A size of 0 is what writeData leaves after a failed write, so no region follows it in the
    // parcel.
    if (size <= 0) {
      EasyLog.error("read size is 0");
      return null;
    }

    sharedMemory = dest.readParcelable(SharedMemory.class.getClassLoader());
    if (sharedMemory == null) {
      EasyLog.error("read SharedMemory is null");
      return null;
    }
    try {
      buffer = sharedMemory.mapReadOnly();
      if (buffer == null) {
        return null;
      }
      int readSize = sharedMemory.getSize();
      // The region size must match the recorded size exactly, or nothing is returned.
      if (readSize != size) {
        EasyLog.error("read error read:" + readSize + ", size:" + size);
        return null;
      }

      bytes = new byte
          [size];
      buffer.get(bytes);
    } catch (Exception e) {
      EasyLog.error("read error", e);
      return null;
    } finally {
      // The copy in bytes outlives the mapping, so the region is freed on every path.
      release();
    }
    return bytes;
  }

  @Override
  public void writeData(byte[] src, Parcel dest, int flags) {
    int size = src.length;
    if (size <= 0) {
      throw new IllegalArgumentException("data size is 0");
    }

    int start = dest.dataPosition();
    try {
      sharedMemory = SharedMemory.create(TAG, size);
      buffer = sharedMemory.mapReadWrite();
      buffer.put(src);

      // The size is written only after the put succeeds. On an exception a size of 0 is written
      // in place of the size and region.
      dest.writeInt(size);
      dest.writeParcelable(sharedMemory, flags);
    } catch (Exception e) {
      // Truncating and rewinding to start discards anything this call already wrote.
      dest.setDataSize(start);
      dest.setDataPosition(start);
      dest.writeInt(0);
      release();
      EasyLog.error("ErrnoException " + e.getMessage());
    }
  }

  @Override
  public void release() {
    if (sharedMemory != null) {
      SharedMemory.unmap(buffer);
      sharedMemory.close();
      sharedMemory = null;
      buffer = null;
    }
  }
}
