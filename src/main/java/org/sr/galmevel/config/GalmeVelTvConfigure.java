package org.sr.galmevel.config;

public class GalmeVelTvConfigure {
    /**
     * App name shown in the permission hints on box and pad builds.
     */
    public static final String TV_APP_NAME = "HuiJian";
}
