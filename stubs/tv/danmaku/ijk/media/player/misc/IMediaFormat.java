/*
 * Stand-in for ijkplayer (not served by any registry): the format of a track.
 */
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    String getString(String name);

    int getInteger(String name);
}
