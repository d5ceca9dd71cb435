/**
 * Stand-in for the maker's key SDK's native key store. The JDK does the work: this install gets its
 * own AES-256 key and RSA-2048 key pair, kept in the app's private preferences; AES is AES/GCM
 * (12-byte IV in front of the cipher text), RSA is OAEP with SHA-256, signatures are SHA256withRSA.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SDKCipherNative {

    public enum OperateType { ENCRYPT, DECRYPT, SIGN, VERIFY, GET_UNIQUE_ID }

    public enum EncryptType { AES, RSA, AES_FIXED }

    /** Error codes answered by {@link #execute}. */
    public static final int ERR_NOT_INITIALIZED = 1001;
    public static final int ERR_BAD_INPUT = 1002;
    public static final int ERR_CRYPTO = 1003;
    public static final int ERR_VERIFY = 1004;
    public static final int ERR_UNSUPPORTED = 1005;

    /** The work is done by the JDK, so the "library" is always there. */
    public static volatile boolean isLoadSoOK = true;
    public static volatile boolean initClass;

    private static final String PREFS = "seckey_store";
    private static final int KEY_VERSION = 1;
    private static final int IV_LEN = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SecretKey aesKey;
    private static PublicKey publicKey;
    private static PrivateKey privateKey;

    private SDKCipherNative() {
    }

    public static synchronized boolean init(Context context) {
        if (aesKey != null) {
            return true;
        }
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String aes = sp.getString("aes", null);
            String pub = sp.getString("pub", null);
            String pri = sp.getString("pri", null);
            if (aes == null || pub == null || pri == null) {
                KeyGenerator kg = KeyGenerator.getInstance("AES");
                kg.init(256, RANDOM);
                SecretKey key = kg.generateKey();
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                kpg.initialize(2048, RANDOM);
                KeyPair kp = kpg.generateKeyPair();
                aes = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
                pub = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP);
                pri = Base64.encodeToString(kp.getPrivate().getEncoded(), Base64.NO_WRAP);
                sp.edit().putString("aes", aes).putString("pub", pub).putString("pri", pri).apply();
            }
            KeyFactory kf = KeyFactory.getInstance("RSA");
            aesKey = new SecretKeySpec(Base64.decode(aes, Base64.NO_WRAP), "AES");
            publicKey = kf.generatePublic(new X509EncodedKeySpec(Base64.decode(pub, Base64.NO_WRAP)));
            privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pri, Base64.NO_WRAP)));
            return true;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            SdkLog.error("SecurityKey", "key store init failed: " + e);
            aesKey = null;
            return false;
        }
    }

    private static byte[] aesGcm(int mode, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, aesKey, new GCMParameterSpec(TAG_BITS, iv));
        return cipher.doFinal(data);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static synchronized NativeResponse execute(NativeRequest request) {
        if (aesKey == null) {
            return new NativeResponse(ERR_NOT_INITIALIZED);
        }
        if (request == null) {
            return new NativeResponse(ERR_BAD_INPUT);
        }
        OperateType[] ops = OperateType.values();
        int op = request.getOperateType();
        if (op < 0 || op >= ops.length) {
            return new NativeResponse(ERR_UNSUPPORTED);
        }
        byte[] data = request.getData();
        try {
            switch (ops[op]) {
                case GET_UNIQUE_ID: {
                    byte[] hash = MessageDigest.getInstance("SHA-256").digest(publicKey.getEncoded());
                    NativeResponse response = new NativeResponse(KEY_VERSION, hash);
                    response.setPubicKeyHash(hash);
                    return response;
                }
                case SIGN: {
                    if (data == null) {
                        return new NativeResponse(ERR_BAD_INPUT);
                    }
                    Signature s = Signature.getInstance("SHA256withRSA");
                    s.initSign(privateKey);
                    s.update(data);
                    return new NativeResponse(KEY_VERSION, s.sign());
                }
                case VERIFY: {
                    int sigLen = 256;
                    if (data == null || data.length < sigLen) {
                        return new NativeResponse(ERR_BAD_INPUT);
                    }
                    Signature s = Signature.getInstance("SHA256withRSA");
                    s.initVerify(publicKey);
                    s.update(data, 0, data.length - sigLen);
                    boolean ok = s.verify(Arrays.copyOfRange(data, data.length - sigLen, data.length));
                    return ok ? new NativeResponse(KEY_VERSION, new byte[0]) : new NativeResponse(ERR_VERIFY);
                }
                case ENCRYPT:
                case DECRYPT:
                    return crypt(ops[op] == OperateType.ENCRYPT, request.getEncryptType(), data);
                default:
                    return new NativeResponse(ERR_UNSUPPORTED);
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            SdkLog.error("SecurityKey", "key store operation failed: " + e);
            return new NativeResponse(ERR_CRYPTO);
        }
    }

    private static NativeResponse crypt(boolean encrypt, int encryptType, byte[] data) throws GeneralSecurityException {
        EncryptType[] types = EncryptType.values();
        if (data == null || encryptType < 0 || encryptType >= types.length) {
            return new NativeResponse(ERR_BAD_INPUT);
        }
        switch (types[encryptType]) {
            case AES:
                if (encrypt) {
                    byte[] iv = new byte[IV_LEN];
                    RANDOM.nextBytes(iv);
                    return new NativeResponse(KEY_VERSION, concat(iv, aesGcm(Cipher.ENCRYPT_MODE, iv, data)));
                }
                if (data.length <= IV_LEN) {
                    return new NativeResponse(ERR_BAD_INPUT);
                }
                return new NativeResponse(KEY_VERSION, aesGcm(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LEN),
                        Arrays.copyOfRange(data, IV_LEN, data.length)));
            case AES_FIXED: {
                // The caller puts 16 random bytes in front (kept with the package); they give the IV.
                if (data.length < 16) {
                    return new NativeResponse(ERR_BAD_INPUT);
                }
                byte[] iv = Arrays.copyOf(data, IV_LEN);
                byte[] body = Arrays.copyOfRange(data, 16, data.length);
                return new NativeResponse(KEY_VERSION, aesGcm(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, iv, body));
            }
            case RSA: {
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                if (encrypt) {
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, privateKey);
                }
                return new NativeResponse(KEY_VERSION, cipher.doFinal(data));
            }
            default:
                return new NativeResponse(ERR_UNSUPPORTED);
        }
    }
}
