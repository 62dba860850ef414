/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkLibLoader: only the type, so that
 * IjkMediaPlayer.loadLibrariesOnce(null) reads as it does against the real library.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
