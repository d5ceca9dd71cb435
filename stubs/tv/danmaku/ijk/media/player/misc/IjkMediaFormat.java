/*
 * Stand-in for ijkplayer (not served by any registry): a track format read from the stream's
 * metadata.
 */
package tv.danmaku.ijk.media.player.misc;

import tv.danmaku.ijk.media.player.IjkMediaMeta;

public class IjkMediaFormat implements IMediaFormat {
    public static final String KEY_IJK_CODEC_NAME_UI = "ijk-codec-name-ui";

    public final IjkMediaMeta.IjkStreamMeta mMediaFormat;

    public IjkMediaFormat(IjkMediaMeta.IjkStreamMeta streamMeta) {
        mMediaFormat = streamMeta;
    }

    @Override
    public String getString(String name) {
        // Raw metadata only; the real class derives the UI keys.
        return mMediaFormat == null ? null : mMediaFormat.getString(name);
    }

    @Override
    public int getInteger(String name) {
        return mMediaFormat == null ? 0 : mMediaFormat.getInt(name);
    }
}
