/*
 * Deletes a meeting from local history or on the server, optionally after a confirmation dialog.
 * delectHistory and delect choose between opening DelConferenceDialog and deleting at once.
 * Confirming the dialog routes back to the same two delete paths, chosen by the runtime type of
 * the service object passed in. History deletion runs synchronously and reports onDelect or
 * onCancel. Server deletion sends a RequestDeleteMeetInfo through ISRIMBusinessService from a task
 * given to ISingleThreadExecutor, and reports success on the activity's UI thread. The singleton
 * tracks at most one open dialog and reuses one request object.
 */
package org.fenratia.huijian.common.utils;

import android.app.Activity;
import android.content.Context;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.ToastUtil;
import org.fenratia.huijian.dialog.DelConferenceDialog;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.RequestDeleteMeetInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;

/**
 * 删除会议
 */
public class DelMeetingBusinessUtil {

    SRLog log = new SRLog("DelMeetingBusinessUtil:" + DelMeetingBusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static DelMeetingBusinessUtil instance;
    private DelConferenceDialog deDialog;

    /**
     * Created lazily inside the executor task and then reused. The four fields set in
     * onSureDelected are overwritten before every send.
     */
    private RequestDeleteMeetInfo info;

    public DelMeetingBusinessUtil() {
    }

    public static DelMeetingBusinessUtil getInstance() {
        if (instance == null) {
            synchronized (DelMeetingBusinessUtil.class) {
                if (instance == null) {
                    instance = new DelMeetingBusinessUtil();
                }
            }
        }
        return instance;
    }

    // 删除历史会议
    public void delectHistory(Activity activity, String confId, ISRMeetHistoryBusinessService isrMeetHistoryService, boolean isShowDelDialog, onDelectCallBack callBack) {
        // With isShowDelDialog true, nothing is deleted until the user confirms; otherwise the
        // local record is removed at once.
        if (isShowDelDialog) {
            openDelConferenceDialog(activity, confId, isrMeetHistoryService, callBack);
        } else {
            onSureHistoryDelected(confId, isrMeetHistoryService, callBack);
        }
    }

    // 删除服务器会议
    public void delect(Activity activity, String confId, ISRIMBusinessService isrIMBusinessService, boolean isService, onDelectCallBack callBack) {
        // Here isService true means ask for confirmation first. False sends the server deletion
        // straight away, without a dialog.
        if (isService) {
            openDelConferenceDialog(activity, confId, isrIMBusinessService, callBack);
        } else {
            onSureDelected(activity, confId, isrIMBusinessService, callBack);
        }
    }

    // 本别删除 会议
    private void onSureHistoryDelected(String confId, ISRMeetHistoryBusinessService isrMeetHistoryService, onDelectCallBack callBack) {
        // An empty confId or a null callback ends the call with no deletion and no callback at
        // all.
        if (StringUtil.isEmptyOrNull(confId) || callBack == null) {
            return;
        }
        boolean del = false;
        // A null history service is treated like a failed delete, so the caller receives onCancel.
        if (isrMeetHistoryService != null) {
            del = isrMeetHistoryService.deleteMeetHistoryByConfId(confId);
        }
        if (del) {
            if (callBack != null) {
                callBack.onDelect();
            }
        } else {
            if (callBack != null) {
                callBack.onCancel();
            }
        }
    }

    // 删除线上会议
    private void onSureDelected(final Activity activity, final String confId, final ISRIMBusinessService isrIMBusinessService, final onDelectCallBack callBack) {
        // With no IM service the method returns quietly and the callback is never called.
        if (isrIMBusinessService == null) {
            return;
        }
        log.E("onSureDelected删除00...ThreadUtil...getName:" + Thread.currentThread().getName() + "  confId:" + confId);
        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                log.E("onSureDelected删除11...ThreadUtil...getName:" + Thread.currentThread().getName() + "  confId:" + confId);
                // The request is built inside the task, so the token read below is the one stored
                // at send time, not when delete was requested.
                if (info == null) {
                    info = new RequestDeleteMeetInfo();
                }
                info.setAppId(BaseConfiguration.appId);
                info.setSecretKey(BaseConfiguration.secretKey);
                String token = LoginSpUtil.getInstance().getLoginToken();
                info.setToken(token);
                info.setConfId(confId);

                // 请求中含密钥和token，日志只记录会议号
                log.E("onSureDelected删除11......getName:" + Thread.currentThread().getName() + "  confId:" + confId);
                // The endpoint string selects the conference delete operation. The request object
                // is wrapped by EndPointUtil.getRequestData before it reaches the IM service.
                isrIMBusinessService.HJHanderMessage(EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:conference:delete", info, 0), new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int resultCode, Object... results) {
                        // Success feedback is posted to the activity's UI thread. When activity is
                        // null, neither the toast nor onDelect happens.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.getInstance().showCenterText(EnContext.get(),
                                            EnContext.get().getResources().getString(R.string.m_delete_meet_success));
                                    if (callBack != null) {
                                        callBack.onDelect();
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onRouterCallBackError(final RouterError routerError) {
                        // Errors show the router's message, or a generic failure string when no
                        // error object arrives. On this path the callback gets neither onDelect
                        // nor onCancel.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String errMsg = "";
                                    if (routerError == null) {
                                        errMsg = EnContext.get().getResources().getString(R.string.m_delete_fail);
                                    } else {
                                        errMsg = routerError.getErrorMsg();
                                    }
                                    ToastUtil.getInstance().showCenterText(EnContext.get(), errMsg);
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    // 删除会议弹出框
    private void openDelConferenceDialog(final Activity activity, final String confId, final Object object, final onDelectCallBack callBack) {
        // An empty confId returns before any dialog work, so no callback fires.
        if (StringUtil.isEmptyOrNull(confId)) {
            return;
        }
        try {
            // Any earlier dialog is dismissed first, even when the checks below then abort, so
            // only one dialog is tracked at a time.
            closeDelDialog();
            if (activity == null || activity.isFinishing() || object == null) {
                return;
            }
            boolean isIMBusiness = false;
            // The flag tells the dialog whether it is confirming a server deletion or a history
            // deletion.
            if (object instanceof ISRIMBusinessService) {
                isIMBusiness = true;
            }
            deDialog = new DelConferenceDialog(activity, R.style.app_custom_dialog, isIMBusiness);
            deDialog.show();
            deDialog.setClicklistener(new DelConferenceDialog.onClickListener() {
                @Override
                public void onSure() {
                    // Confirm dispatches on the object's runtime type. An object of any other type
                    // makes confirm do nothing.
                    if (object != null) {
                        if (object instanceof ISRIMBusinessService) {
                            ISRIMBusinessService isrIMBusinessService = (ISRIMBusinessService) object;
                            onSureDelected(activity, confId, isrIMBusinessService, callBack);
                        } else if (object instanceof ISRMeetHistoryBusinessService) {
                            ISRMeetHistoryBusinessService isrMeetHistoryService = (ISRMeetHistoryBusinessService) object;
                            onSureHistoryDelected(confId, isrMeetHistoryService, callBack);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    closeDelDialog();
                    if (callBack != null) {
                        callBack.onCancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭删除 弹出框
    private void closeDelDialog() {
        // Once the reference has been cleared, a further call does nothing.
        if (deDialog == null) {
            return;
        }
        if (deDialog != null) {
            deDialog.dismiss();
        }
        deDialog = null;
    }

    /**
     * onDelect signals a completed deletion. onCancel signals a failed history delete or a
     * dismissed dialog.
     */
    public interface onDelectCallBack {
        void onDelect();

        void onCancel();
    }
}
