package org.sr.present.configure;

/**
 * Which share setting changed.
 */
public enum ShareConfigChange {
    SAHRE_PAUSE_OR_RESUME,
    SAHRE_LABEL_ENABLE,
    SHARE_TIME,
    SHARE_MARK,
    SHARE_CONFIG
}
