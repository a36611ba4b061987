/*
 * Declares permission handling. checkPermission returns the permissions still missing for a
 * Context, getCheckPermission takes an Activity and any number of permission names and returns an
 * RResult, and results for individual permissions arrive through the nested Callback registered
 * with setCallBack.
 */
package com.sr.galmevel.rrtcvideo;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

public interface RPermissionMgr {

    public interface Callback {
        // 授权成功
        void onPermissionGranted(String permission);

        // 拒绝授权，但是没有勾选 ‘下次询问’
        void onPermissionDenied(String permission);

        // 拒绝授权，并勾选‘下次询问’
        void onSettingGranted(String permission);
    }

    /**
     * 检测权限是否足够
     * 返回缺失的权限内容
     * @param context
     * @return
     */
    public List<String> checkPermission(Context context);

    public void setCallBack(Callback callBack);

    public RResult getCheckPermission(Activity ctx, String... permissions);
}
