/*
 * Carries a byte array across a Parcel through shared memory rather than inline. writeToParcel
 * writes a type tag and hands the bytes to a SharedMemoryStrategy chosen by platform level. The
 * private Parcel constructor reads that tag back, builds the matching strategy and lets it read
 * the bytes. The strategy is kept in mAshMem so release can free it.
 */
package com.vivo.aiarch.easyipc.ashmem;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.vivo.aiarch.easyipc.log.EasyLog;

@Keep
public class ASharedMemoryCompat implements Parcelable {

  private static final int TYPE_FILE_DESCRIPTOR = 0;
  private static final int TYPE_SHARED_MEMORY = 1;

  public static final Creator<ASharedMemoryCompat> CREATOR = new Creator<ASharedMemoryCompat>() {
    @Override
    public ASharedMemoryCompat createFromParcel(Parcel parcel) {
      return new ASharedMemoryCompat(parcel);
    }

    @Override
    public ASharedMemoryCompat[] newArray(int size) {
      return new ASharedMemoryCompat[size];
    }
  };

  public ASharedMemoryCompat() {
  }

  private ASharedMemoryCompat(Parcel parcel) {
    int type = parcel.readInt();
    EasyLog.debug("create:" + parcel + "[type=" + type + "]");
    // Unknown tags leave mAshMem and mData null, so getData then returns null.
    switch (type) {
      case TYPE_FILE_DESCRIPTOR:
        mAshMem = new MemoryFileStrategy();
        break;
      case TYPE_SHARED_MEMORY:
        mAshMem = new AshmemRegionStrategy();
        break;
      default:
        EasyLog.error("ASharedMemoryCompat invalid type");
        return;
    }
    mData = mAshMem.readData(parcel);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    release();
    EasyLog.debug("ASharedMemoryCompat finalize");
  }

  public byte[] getData() {
    return mData == null ? null : mData.clone();
  }

  public void release() {
    if (mAshMem != null) {
      mAshMem.release();
    }
    mData = null;
  }

  public void setData(byte[] data) {
    // A null argument is ignored and keeps any earlier data.
    if (data != null) {
      this.mData = data.clone();
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // API 27 and up use SharedMemory; the tag written first tells the reader which strategy reads
    // the rest.
    if (Build.VERSION.SDK_INT >= 27) {
      dest.writeInt(TYPE_SHARED_MEMORY);
      mAshMem = new AshmemRegionStrategy();
    } else {
      dest.writeInt(TYPE_FILE_DESCRIPTOR);
      mAshMem = new MemoryFileStrategy();
    }
    mAshMem.writeData(mData, dest, flags);
  }

  private SharedMemoryStrategy mAshMem;
  private byte[] mData;
}
