package org.sr.galmevel.config;

/**
 * Switches the meeting screen's optional functions on or off; each setter returns the
 * configurator so calls can be chained.
 */
public interface IVideoConfigure {
    IVideoConfigure setHasTermList(boolean isTermList);

    IVideoConfigure setHasShare(boolean isShare);

    IVideoConfigure setHasSwitchCamera(boolean isSwitchCamera);

    IVideoConfigure setHasLive(boolean isOnlive);

    IVideoConfigure setHasRecord(boolean isRecord);
}
