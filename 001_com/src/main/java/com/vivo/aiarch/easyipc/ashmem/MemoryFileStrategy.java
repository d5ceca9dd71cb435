/*
 * Moves bytes through a MemoryFile whose descriptor is duplicated into the Parcel after a size
 * int. readData reads that size and descriptor and streams the bytes back through a
 * FileInputStream, then closes the stream, the descriptor and any held MemoryFile. writeData gets
 * the descriptor by calling MemoryFile's declared getFileDescriptor method through reflection.
 */
package com.vivo.aiarch.easyipc.ashmem;

import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.vivo.aiarch.easyipc.log.EasyLog;
import com.vivo.aiarch.easyipc.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;

public class MemoryFileStrategy implements SharedMemoryStrategy {
  private static final String TAG = "b";
  private MemoryFile memoryFile;

  @Override
  public byte[] readData(Parcel dest) {
    int size = dest.readInt();
    if (size <= 0) {
      EasyLog.error("MemoryFileType read size <= 0");
      return null;
    }
    EasyLog.debug("MemoryFileType read size:" + size);
    ParcelFileDescriptor pfd = dest.readFileDescriptor();
    if (pfd != null) {
      FileInputStream fileInputStream = null;
      try {
        fileInputStream = new FileInputStream(pfd.getFileDescriptor());
        // Reads in chunks of at most 8192 bytes, never past size; for example, size 20000 takes
        // reads of 8192, 8192 and 3616.
        byte[] chunk = new byte[Math.min(size, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int byte_read = 0;
        while (byte_read < size) {
          int n = fileInputStream.read(chunk, 0, Math.min(chunk.length, size - byte_read));
          // End of stream stops early; the shorter result is logged below but still returned.
          if (n < 0) {
            break;
          }
          out.write(chunk, 0, n);
          byte_read += n;
        }
        if (byte_read != size) {
          EasyLog.error("MemoryFileType read error[read:" + byte_read + ", size:" + size);
        }
        return out.toByteArray();
      } catch (Exception e) {
        EasyLog.error("MemoryFileType read error", e);
      } finally {
        IoUtils.closeQuietly(TAG, fileInputStream);
        IoUtils.closeQuietly(TAG, pfd);
        release();
      }
    }
    // Reached when the descriptor is null or reading threw.
    EasyLog.debug("MemoryFileType read pfd is null");
    return null;
  }

  @Override
  public void writeData(byte[] src, Parcel dest, int flags) {
    int size = src.length;
    // Throws for an empty array before anything is written to the parcel.
    if (size <= 0) {
      throw new IllegalArgumentException("data size is 0");
    }

    ParcelFileDescriptor newPfd = null;
    try {
      memoryFile = new MemoryFile(TAG, size);
      memoryFile.writeBytes(src, 0, 0, src.length);
      FileDescriptor mmapFD = (FileDescriptor) MemoryFile.class.getDeclaredMethod("getFileDescriptor").invoke(memoryFile);
      // The duplicate is written and then closed in finally, while the MemoryFile itself stays
      // open in memoryFile until release.
      newPfd = ParcelFileDescriptor.dup(mmapFD);
      dest.writeInt(size);
      dest.writeFileDescriptor(newPfd.getFileDescriptor());
    } catch (Exception e) {
      release();
      if (newPfd == null) {
        // Size not written yet: a zero size makes the reader return null without a descriptor.
        dest.writeInt(0);
      }
      EasyLog.error("MemoryFileType write error", e);
    } finally {
      IoUtils.closeQuietly(TAG, newPfd);
    }
  }

  @Override
  public void release() {
    if (memoryFile != null) {
      memoryFile.close();
      memoryFile = null;
    }
  }
}
