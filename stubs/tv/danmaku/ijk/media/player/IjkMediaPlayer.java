/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (the library is not served;
 * it is a native player). Only what this project's code reads: the option categories that name
 * where a VideoOptionModel applies.
 */
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    /** Options of the stream's format (demuxer) layer. */
    public static final int OPT_CATEGORY_FORMAT = 1;
    /** Options of the player layer. */
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
