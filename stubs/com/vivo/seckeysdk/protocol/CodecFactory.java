/** Stand-in for the maker's key SDK: makes the codec of a package version. */
package com.vivo.seckeysdk.protocol;

import com.vivo.seckeysdk.utils.SecurityKeyException;

public class CodecFactory {

    private CodecFactory() {
    }

    public static ProtocolCodec create(int version) throws SecurityKeyException {
        if (version != ProtocolCodec.VERSION) {
            throw new SecurityKeyException("protocol version not supported", 150);
        }
        return new ProtocolCodec();
    }

    /** The codec holding {@code content}, read. */
    public static ProtocolCodec parse(byte[] content) throws SecurityKeyException {
        if (content == null || content.length == 0) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        ProtocolCodec codec = create(content[0] & 0xff);
        codec.parse(content);
        return codec;
    }
}
