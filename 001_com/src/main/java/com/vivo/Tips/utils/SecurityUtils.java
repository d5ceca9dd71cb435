/*
 * Offers static SHA-256 helpers that return lower-case hex, and a lazily created singleton around
 * a SecurityKeyCipher for decrypting responses and converting request maps. The cipher is a static
 * field set only inside getInstance, so the instance methods work with whatever that first call
 * produced. When the cipher is null, each instance method hands its input back unchanged.
 */
package com.vivo.Tips.utils;

import android.content.Context;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class SecurityUtils {
    private static volatile SecurityUtils instance;
    private static SecurityKeyCipher cipher;

    /**
     * Each byte is masked with 255 to drop the sign and padded to two digits, so 0x0A becomes "0a"
     * and a 32-byte digest becomes 64 characters.
     */
    private static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString();
    }

    /**
     * Copies the whole file into memory in 1000-byte chunks; returns null if opening or reading
     * fails.
     */
    private static byte[] readFileBytes(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] bArr = null;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream(1000);
            byte[] bArr2 = new byte[1000];
            while (true) {
                int read = fileInputStream.read(bArr2);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            fileInputStream.close();
            byteArrayOutputStream.close();
            bArr = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            LogUtils2.logException("SecurityUtils", e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e2) {
                    LogUtils2.logError("SecurityUtils", "e = " + e2);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e3) {
                    LogUtils2.logError("SecurityUtils", "e = " + e3);
                }
            }
        }
        return bArr;
    }

    /**
     * 单例
     */
    public static synchronized SecurityUtils getInstance(Context context) {
        // The method is synchronized, so only the first call creates the instance and cipher. That
        // call's context is the one used; later contexts are ignored.
        if (null == instance) {
            instance = new SecurityUtils();
            cipher = SecurityKeyCipher.getInstance(context,
                    "AAAAcwAAAADHP01nAAEAAAAEDmZvckNvbnN0cnVjdG9yDWNvbS52aXZvLlRpcHMQYkx5T3FDUnMyZWxidmtRNQVDbG9zZSt7InByb3RlY3Rpb25UaHJlYWRNb2RlIjowLCJzZWN1cml0eU1vZGUiOjB9AA");
        }
        return instance;
    }

    public static String sha256File(File file) {
        if (file == null || !file.exists()) {
            LogUtils2.logError("SecurityUtils", "file is null or not exists");
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // A null from readFileBytes makes update throw, and the catch below turns that into an
            // empty string, the same result as a missing file.
            messageDigest.update(readFileBytes(file));
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("SecurityUtils", "sha256 decode error", e);
            return "";
        }
    }

    public static String sha256(String src) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Hashes the UTF-8 bytes; a null src throws inside the try and also yields an empty
            // string.
            messageDigest.update(src.getBytes(StandardCharsets.UTF_8));
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("SecurityUtils", "sha256 decode error", e);
            return "";
        }
    }

    /**
     * 解密 安全检查
     */
    public String decryptSafely(String src) {
        if (cipher == null) {
            return src;
        }
        // Any SecurityKeyException is logged and swallowed, and the input is returned as given.
        try {
            return cipher.decryptResponse(src);
        } catch (SecurityKeyException e) {
            LogUtils2.logError("SecurityUtils", "e = " + e.getMessage());
            return src;
        }
    }

    /**
     * 解密
     */
    public String decrypt(String src) throws SecurityKeyException {
        if (cipher == null) {
            return src;
        }
        // Unlike decryptSafely, cipher errors propagate to the caller.
        return cipher.decryptResponse(src);
    }

    /**
     * 加密
     */
    public Map toSecurityMap(Map map) {
        // On a null cipher or a cipher error, the original, unconverted map is returned.
        if (cipher == null) {
            return map;
        }
        try {
            return cipher.toSecurityMapV2(map, 1);
        } catch (SecurityKeyException e) {
            LogUtils2.logError("SecurityUtils", "e = " + e.getMessage());
            return map;
        }
    }
}
