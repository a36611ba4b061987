package com.fenratia.videoplayer.media.widget;

/**
 * What the control bar asks of the player it drives.
 */
public interface IPlayer {
    void start();

    void livingPause();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    boolean isFullScreen();

    void enterFullScreen(int orientation);

    void exitFullScreen(int orientation);
}
