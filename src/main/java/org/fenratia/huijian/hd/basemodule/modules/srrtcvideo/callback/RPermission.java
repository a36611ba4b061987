/*
 * Permission callbacks: onCheckPermission takes several permission names at once, while each
 * result callback reports a single permission.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

public interface RPermission {
    void onCheckPermission(String... permissions);

    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onSettingGranted(String permission);
}
