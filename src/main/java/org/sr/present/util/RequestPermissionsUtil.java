/*
 * Requests storage read permission and, once it is granted, has SRVideoPresenter collect the local
 * pictures before opening a picture screen. The class is a lazily created singleton.
 * initSharePicPermission chains the permission check, the picture scan and the activity launch
 * through callbacks, so the launch happens only after the scan reports back.
 */
package org.sr.present.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CommonCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;

public class RequestPermissionsUtil {

    private static final String TAG = RequestPermissionsUtil.class.getName();
    private static final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile RequestPermissionsUtil instance;

    private RequestPermissionsUtil() {
    }

    public static RequestPermissionsUtil getInstance() {
        if (null == instance) {
            synchronized (RequestPermissionsUtil.class) {
                if (null == instance) {
                    instance = new RequestPermissionsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 请求图片读取权限，成功后搜索本地所有图片并启动相应activity
     */
    public void initSharePicPermission(final Activity oActivity, final Class cls) {
        PermissionTool.continueCheckPermission(oActivity, new onApplyPermissionListener() {
            @Override
            public void onAllow(List<String> allPermissions) {
                SRVideoPresenter.getInstance().achieveAllPicList(oActivity, new CommonCallBack() {
                    @Override
                    public void getResult() {
                        Intent intent = new Intent(oActivity, cls);
                        // The caller's onActivityResult must match request code 100 to get this
                        // screen's result.
                        oActivity.startActivityForResult(intent, 100);
                    }
                });

            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }
}
