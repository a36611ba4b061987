package com.fenratia.permission.util;

import java.util.List;

/**
 * The outcome of a permission request: granted, denied, or denied for good (the user is sent to
 * the settings to allow it).
 */
public interface onApplyPermissionListener {
    void onAllow(List<String> permissions);

    void onFailure(List<String> permissions);

    void onSetUpApply(List<String> permissions);
}
