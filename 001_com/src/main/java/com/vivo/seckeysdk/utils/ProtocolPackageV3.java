/*
 * Holds the parts of a version-3 protocol package and converts them to and from bytes through a
 * ProtocolCodec that CodecFactory supplies. The parts are a token, a key version, a type, a data
 * array and three optional extension arrays. getbytes and getHeaderbytes copy the fields into a
 * new version-3 codec, call pack, and then build either the full package or only its header.
 * buildProtocolPackage goes the other way: it parses raw content, checks the header, token and
 * body in turn, and creates an instance from them. The fields hold the references passed in by the
 * constructor or setters, and this class makes no copies of them.
 */
package com.vivo.seckeysdk.utils;

import android.text.TextUtils;
import com.vivo.seckeysdk.protocol.CodecFactory;
import com.vivo.seckeysdk.protocol.PackageHeader;
import com.vivo.seckeysdk.protocol.ProtocolCodec;

public class ProtocolPackageV3 {
    /**
     * Optional extension fields stay null unless set, and the packing methods skip any null one
     * rather than passing it to the codec.
     */
    private byte[] extend1;
    private byte[] extend2;
    private byte[] extend3;
    private int mKeyVersion;
    private String mToken;
    private int mType;
    private byte[] mData;

    public ProtocolPackageV3() {

    }

    public ProtocolPackageV3(String token, int keyVersion, int type, byte[] data) {
        this.mKeyVersion = keyVersion;
        this.mType = type;
        this.mData = data;
        this.mToken = token;
    }

    public byte[] getExtend1() {
        return extend1;
    }

    public void setExtend1(byte[] extend1) {
        this.extend1 = extend1;
    }

    public byte[] getExtend2() {
        return extend2;
    }

    public void setExtend2(byte[] extend2) {
        this.extend2 = extend2;
    }

    public byte[] getExtend3() {
        return extend3;
    }

    public void setExtend3(byte[] extend3) {
        this.extend3 = extend3;
    }

    public int getKeyVersion() {
        return mKeyVersion;
    }

    public void setKeyVersion(int version) {
        this.mKeyVersion = version;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        this.mData = data;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("package keyVersion " + mKeyVersion + ",");
        buffer.append("package token " + mToken + ",");
        buffer.append("package type " + mType + ",");
        // This reads mData.length, so data must be set first, which the no-arg constructor does
        // not do.
        buffer.append("package data len= " + mData.length + ",");
        return buffer.toString();
    }

    /**
     * Each call creates its own codec, so no codec state carries over between calls, and the
     * fields are packed before the full output is built.
     */
    public byte[] getbytes() throws SecurityKeyException {
        ProtocolCodec codec = (ProtocolCodec) CodecFactory.create(3);
        codec.setKeyVersion(mKeyVersion);
        codec.setType(mType);
        codec.setData(mData);
        codec.setToken(mToken);
        if (null != extend1) {
            codec.setExtend1(extend1);
        }
        if (null != extend2) {
            codec.setExtend2(extend2);
        }
        if (null != extend3) {
            codec.setExtend3(extend3);
        }
        codec.pack();
        return codec.build();
    }

    /**
     * This sets up the codec the same way as getbytes, except that mData is never given to it, and
     * the result comes from buildHeader.
     */
    public byte[] getHeaderbytes() throws SecurityKeyException {
        ProtocolCodec codec = (ProtocolCodec) CodecFactory.create(3);
        codec.setKeyVersion(mKeyVersion);
        codec.setType(mType);
        codec.setToken(mToken);
        if (null != extend1) {
            codec.setExtend1(extend1);
        }
        if (null != extend2) {
            codec.setExtend2(extend2);
        }
        if (null != extend3) {
            codec.setExtend3(extend3);
        }
        codec.pack();
        return codec.buildHeader();
    }

    /**
     * This returns the same array reference as getData.
     */
    public byte[] getCipherData() {
        return this.mData;
    }

    /**
     * The checks run in order: a null header or an empty package name throws code 150, and a null
     * body throws code 151. The header's package name becomes the token, and the three extension
     * arrays are stored as the codec returns them.
     */
    public static ProtocolPackageV3 buildProtocolPackage(byte[] content)
            throws SecurityKeyException {
        ProtocolCodec codec = (ProtocolCodec) CodecFactory.parse(content);
        PackageHeader header = codec.readHeader();
        if (header == null) {
            SdkLog.d("SecurityKey", "buildProtocolPackage head is null!");
            throw new SecurityKeyException("crypto header problem", 150);
        } else {
            String token = header.getPackageName();
            if (TextUtils.isEmpty(token)) {
                SdkLog.d("SecurityKey", "buildProtocolPackage packageName is empty!");
                throw new SecurityKeyException("crypto header problem", 150);
            } else {
                byte[] data = codec.readBody();
                if (null == data) {
                    SdkLog.d("SecurityKey", "buildProtocolPackage body is null!");
                    throw new SecurityKeyException("crypto body problem", 151);
                } else {
                    int keyVersion = header.getKeyVersion();
                    int type = header.getType();
                    ProtocolPackageV3 pkg = new ProtocolPackageV3(token, keyVersion, type, data);
                    pkg.setExtend1(codec.readExtend1());
                    pkg.setExtend2(codec.readExtend2());
                    pkg.setExtend3(codec.readExtend3());
                    return pkg;
                }
            }
        }
    }

    // Tokens carrying the "jnisgmain@" marker use cipher mode 3, all others mode 2.
    public int getCipherMode() {
        // The token must be non-null; for example, a token of "abc" gives mode 2.
        return mToken.contains("jnisgmain@") ? 3 : 2;
    }
}
