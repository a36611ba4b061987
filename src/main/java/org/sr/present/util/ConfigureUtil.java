package org.sr.present.util;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;

public class ConfigureUtil {

    /**
     * The configuration a room is started or joined with; a missing one gives the defaults.
     */
    public static RChannelConfiguration getRRoomConfiguration(RChannelConfiguration configuration) {
        return configuration == null ? new RChannelConfiguration() : configuration;
    }
}
