package com.fenratia.permission.util;

import java.util.List;

/**
 * The outcome of a permission request: granted, denied, or denied for good (the user is sent to
 * the settings to allow it). A caller that ignores one of the denials leaves it as it is.
 */
public interface onApplyPermissionListener {
    void onAllow(List<String> permissions);

    default void onFailure(List<String> permissions) {
    }

    default void onSetUpApply(List<String> permissions) {
    }
}
