/** Stand-in for the maker's key SDK: the operations of its cipher. */
package com.vivo.seckeysdk.utils;

public interface SecurityKeyCipher {

    byte[] aesEncrypt(byte[] data) throws SecurityKeyException;

    byte[] aesDecrypt(byte[] data) throws SecurityKeyException;

    byte[] rsaEncrypt(byte[] data) throws SecurityKeyException;

    byte[] rsaDecrypt(byte[] data) throws SecurityKeyException;

    byte[] sign(byte[] data) throws SecurityKeyException;

    boolean signatureVerify(byte[] verifyData, byte[] source) throws SecurityKeyException;

    String getUniqueId();

    boolean isAutoUpdateKey();

    boolean setAutoUpdateKey(boolean isAutoUpdate);

    boolean updateKey();

    int getKeyVersion(int algorithm);

    int getCurCipherMode();

    boolean setCipherMode(int mode);

    byte[] getProtocolHeader(int protocolType) throws SecurityKeyException;

    byte[] exportKey(int type) throws SecurityKeyException;

    String getToken();

    String getUpdateKeyString() throws SecurityKeyException;

    boolean storeKey(String key) throws SecurityKeyException;
}
