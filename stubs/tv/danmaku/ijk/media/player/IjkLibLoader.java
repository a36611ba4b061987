package tv.danmaku.ijk.media.player;

/**
 * Stands in for ijkplayer's native-library loader hook; the stand-in player loads no library.
 */
public interface IjkLibLoader {
    void loadLibrary(String libName);
}
