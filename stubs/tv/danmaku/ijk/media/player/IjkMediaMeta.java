/*
 * Stand-in for ijkplayer (not served by any registry): the metadata of a stream, as key/value pairs
 * plus the parsed size, bitrate and index.
 */
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

public class IjkMediaMeta {

    public static class IjkStreamMeta {
        public Bundle mMeta;
        public final int mIndex;
        public int mWidth;
        public int mHeight;
        public long mBitrate;

        public IjkStreamMeta(int index) {
            mIndex = index;
        }

        public String getString(String key) {
            return mMeta == null ? null : mMeta.getString(key);
        }

        public int getInt(String key) {
            String value = getString(key);
            if (value == null) {
                return 0;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
