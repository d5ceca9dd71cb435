package header;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Makes the header of a protocol version, empty or read from an encoded package.
 */
public final class HeaderFactory {

    private HeaderFactory() {
    }

    public static Header create(int version, boolean flag) throws SecurityKeyException {
        // Only version 4 is known. Any other version fails with code 150.
        if (version == HeaderV4.VERSION) {
            return new HeaderV4(flag);
        }
        throw new SecurityKeyException("protocol version not supported", 150);
    }

    /**
     * The header of the package in data, by its first byte, with its fields read.
     */
    public static Header parse(byte[] data) throws SecurityKeyException {
        if (data == null || data.length == 0) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // & 0xff reads the byte unsigned, e.g. 0x84 gives 132, not -124. decode replaces the false
        // flag with the one stored.
        Header header = create(data[0] & 0xff, false);
        header.decode(data);
        return header;
    }
}
