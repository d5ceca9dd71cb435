/*
 * Moves a byte array through a Parcel and frees held memory.
 */
package com.vivo.aiarch.easyipc.ashmem;

import android.os.Parcel;

interface SharedMemoryStrategy {

  void release();

  byte[] readData(Parcel parcel);

  void writeData(byte[] src, Parcel dest, int flags);
}
