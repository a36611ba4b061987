package com.fenratia.videoplayer.media.widget;

/**
 * Keeps the one player that may play at a time.
 */
public class PlayerManager {
    private static PlayerManager instance;
    private PlayerView currentVideoPlayer;

    public static synchronized PlayerManager instance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /** Makes player the current one; a different player that was current is released. */
    public void setCurrentVideoPlayer(PlayerView player) {
        if (currentVideoPlayer != null && currentVideoPlayer != player) {
            currentVideoPlayer.release();
        }
        currentVideoPlayer = player;
    }

    public PlayerView getCurrentVideoPlayer() {
        return currentVideoPlayer;
    }

    public void releaseVideoPlayer() {
        if (currentVideoPlayer != null) {
            currentVideoPlayer.release();
            currentVideoPlayer = null;
        }
    }

    /** Back leaves the current player's full screen first; true when it did. */
    public boolean onBackPressd() {
        if (currentVideoPlayer != null && currentVideoPlayer.isFullScreen()) {
            currentVideoPlayer.exitFullScreen(1);
            return true;
        }
        return false;
    }
}
