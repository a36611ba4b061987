/*
 * Runs the pre-join permission check through the RTC engine's permission manager. getInstance
 * creates a single instance lazily. checkPermission takes an Activity and an optional list of
 * permissions. When none are given, it fills the list from the engine, logs it and hands it back
 * to the engine to request.
 */
package org.sr.present.business.permission;

import android.app.Activity;
import android.content.Intent;

import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.view.ICommonBaseView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class PermissionSubPresenter extends BasePresenter<ICommonBaseView> implements IPermissionSubPresenter {
    private static PermissionSubPresenter mInstance;
    private String TAG = PermissionSubPresenter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private PermissionSubPresenter() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static PermissionSubPresenter getInstance() {
        if (mInstance == null) {
            synchronized (PermissionSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new PermissionSubPresenter();
                }
            }
        }
        return mInstance;
    }


    @Override
    public void checkPermission(Activity acitivty, String... permissions) {
        // With no permissions supplied, the engine reports which are still needed; a two-item
        // list, for example, becomes a String[2] that is then requested. A null or empty result
        // leaves permissions as passed, and it is still forwarded below.
        if(permissions==null || permissions.length<=0){
            List<String>  permissionsTemp = RRtcVideoEngine.getInstance().getPermissionMgr().checkPermission(EnContext.get());
            PubLogUtil.writeToFile(TAG,"checkPermission::joinMeeting...入会检测权限....permissions=" + GsonUtil.gsonString(permissionsTemp));

            if(permissionsTemp!=null &&  permissionsTemp.size()>0) {
                permissions=permissionsTemp.toArray(new String[permissionsTemp.size()]);
             }
        }
        PubLogUtil.writeToFile(TAG,"checkPermission::joinMeeting...入会检测权限,需要继续获取权限...."+ GsonUtil.gsonString(permissions));

        RRtcVideoEngine.getInstance().getPermissionMgr().getCheckPermission(acitivty, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
