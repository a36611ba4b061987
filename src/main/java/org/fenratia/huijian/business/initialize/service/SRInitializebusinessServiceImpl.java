/*
 * Routes namespaced extender messages to the shared initialization and video state, and notifies
 * an optional listener. init(context) must run first: it binds the context and fetches the
 * singleton DAOs, and until then message handling skips every state update and the getters return
 * "", 0 or null. handerMessage strips a fixed prefix from the namespace and handles three
 * endpoints. "init" stores the parsed init info and triggers a heartbeat. "changemodeid" updates
 * the stored mode id and asks for a layout switch. "getinfo" records the version and log switch,
 * adjusts global logging, and tracks meeting state. It then either requests device info or hands
 * the version to an update check.
 */
package org.fenratia.huijian.business.initialize.service;

import android.content.Context;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.business.initialize.dao.ISRInitializeBusinessDao;
import org.fenratia.huijian.business.initialize.dao.impl.SRInitializeBusinessDaoImpl;
import org.fenratia.huijian.business.srvideo.video.dao.ISRVideoDao;
import org.fenratia.huijian.business.srvideo.video.dao.impl.SRVideoDaoimpl;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.GetInfo;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RInitOptions;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RNetScreen;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener.ISRInitializeModuleListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service.ISRInitializebusinessService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

public class SRInitializebusinessServiceImpl implements ISRInitializebusinessService {
    private String TAG = SRInitializebusinessServiceImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private ISRInitializeModuleListener isrInitializeModuleListener;
    Context mContext;
    private ISRInitializeBusinessDao isrInitializeBusinessDao = null;
    private ISRVideoDao isrVideoDao = null;


    @Override
    public void handerMessage(String namespace, String json) {
        // Null or empty payloads are dropped before any parsing.
        if ((json == null) || json.equals("")) {
            return;
        }
        // Only the part after the fixed prefix is matched below; endpoint names other than the
        // three cases fall through without effect.
        String noNameSpaceEndPoint = ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:rtcvideo:extender:", namespace);
        log.E("noNameSpaceEndpoint 初始化模块业务: " + noNameSpaceEndPoint);
        switch (noNameSpaceEndPoint) {
            case "init":
                try {
                    String endPointData = EndPointUtil.getData(json);
                    log.E("消息。。AppExtendMainActivity..handerMessage....初始化返回信息.getEndPointData: " + endPointData);
                    //分发
                    RExtenderInitInfo initData = GsonUtil.gsonToBean(endPointData, RExtenderInitInfo.class);
                    // A null parse result is skipped so existing init info is not cleared; the
                    // heartbeat below is still sent even when nothing was stored.
                    if (isrInitializeBusinessDao != null) {
                        if (initData != null) {
                            isrInitializeBusinessDao.setInitInfo(mContext, initData);
                        }
                    }
                    if (isrInitializeModuleListener != null) {
                        //发送会议心跳
                        isrInitializeModuleListener.sendWsHeartBeat();
                    }
                } catch (Exception e) {
                    // Parse or callback exceptions for this endpoint are swallowed after printing.
                    e.printStackTrace();
                }
                break;
            case "changemodeid":
                //模式变更
                RNetScreen netScreen = GsonUtil.gsonToBean(EndPointUtil.getData(json), RNetScreen.class);
                if (isrInitializeBusinessDao != null) {
                    if (netScreen != null) {
                        PubLogUtil.writeToFile(TAG,"收到 消息分发...getModeid: " + isrInitializeBusinessDao.getModeid()+" getModeid:"+netScreen.getModeid()+" netScreen: "+netScreen.toString() + " getUid: " + isrInitializeBusinessDao.getUid());
                        //屏幕模式变更，切换视频布局
                        if (isrInitializeBusinessDao.getModeid() != netScreen.getModeid()) {
                            // getInitInfo creates empty info when none has arrived yet, so a mode
                            // change received before "init" is still recorded.
                            RExtenderInitInfo initInfo = isrInitializeBusinessDao.getInitInfo(mContext);
                            if (initInfo != null) {
                                RInitOptions options = initInfo.getOptions();
                                if (options != null) {
                                    log.E("options: "+options.toString());
                                    options.setModeid(netScreen.getModeid());
                                    // The options object belongs to the info the DAO already
                                    // holds, so the new mode id is visible before this call; the
                                    // call mainly re-persists the uid.
                                    isrInitializeBusinessDao.setInitInfo(mContext, initInfo);
                                    //布局切换
                                    if (isrInitializeModuleListener != null) {
                                        isrInitializeModuleListener.changeNetScreen();
                                    }
                                }
                            }
                        }

                    }
                }
                break;
            case "getinfo":
                //连接UBOX主机信息
                try {
                    boolean isMeeting = false;
                    Log.e("", "GET_INFO。。。EndPointUtil.getData(json):" + EndPointUtil.getData(json));
                    GetInfo getInfo = GsonUtil.gsonToBean(EndPointUtil.getData(json), GetInfo.class);
                    if (getInfo == null) {
                        // A null parse result ends handling without touching version, logging or
                        // meeting state.
                        return;
                    }
                    isMeeting = getInfo.isIsinmeeting();

                    boolean enableLog = getInfo.isEnablelog();
                    boolean isWaitGroup = getInfo.isIsinwaitgroup();
                    String version = getInfo.getVersion();
                    PubLogUtil.writeToFile(TAG,"7a转发的 version...:" + version + " isMeeting: " + isMeeting + "  enableLog :" + enableLog + " getInfo.isIsinwaitgroup(): " + getInfo.isIsinwaitgroup() + " isDebug: " + BaseAppConfigure.isDebug);

                    if (isrInitializeBusinessDao != null) {
                        isrInitializeBusinessDao.setVersionNum(version);
                        //设置日志开关属性
                        isrInitializeBusinessDao.setEnableLog(enableLog);
                    }
                    //是否写入日志
                    if (enableLog == false) {
                        if (BaseAppConfigure.isDebug) {
                            BaseAppConfigure.LOG_LEVE = 0;
                            BaseConfiguration.isLogFile = true;
                        } else {
                            BaseAppConfigure.LOG_LEVE = 5;
                            BaseConfiguration.isLogFile = false;
                        }
                    } else {
                        BaseConfiguration.isLogFile = true;
                        BaseAppConfigure.LOG_LEVE = 0;
                    }
                    log.E("7a转发的 version：BaseConfiguration.isLogFile: " + BaseConfiguration.isLogFile + " BaseAppConfigure.isDebug: " + BaseAppConfigure.isDebug);

                    boolean isStop = true;

                    if (isrVideoDao != null) {
                        // Wait-group is applied after meeting, so when both flags are true the
                        // stored extender meeting value ends as 2.
                        if (isMeeting == true) {
                            isrVideoDao.setExtenderMeeting(1);
                        }
                        if (isWaitGroup == true) {
                            isrVideoDao.setExtenderMeeting(2);
                        }
                        // The previous meeting status is read before it is overwritten so the
                        // check below can detect a transition.
                        boolean getMeetingStatus = isrVideoDao.getUboxIsMeeting();
                        isrVideoDao.setUboxIsMeeting(isMeeting);
                        PubLogUtil.writeToFile(TAG,"获取..getInfo:  getMeetingStatus: " + getMeetingStatus + " isMeeting: " + isMeeting + " version:" + version + " getModeid: " + isWaitGroup);

                        // Device info is requested only on a transition into a meeting or wait
                        // group, and the version check is then skipped. For example, previous
                        // false and isMeeting true sends sendUboxGetInfo(true) with no version
                        // callback. Previous true and isMeeting true falls through to
                        // versionUpdateCallBack. Without the video DAO, isStop stays true and the
                        // version callback runs.
                        if (getMeetingStatus == false && (isMeeting || isWaitGroup)) {
                            isStop = false;
                            if (isrInitializeModuleListener != null) {
                                //发送设备信息接口
                                isrInitializeModuleListener.sendUboxGetInfo(true);
                            }
                        }
                    }
                    //检查版本
                    if (isStop) {
                        if (isrInitializeModuleListener != null) {
                            //版本更新回调
                            isrInitializeModuleListener.versionUpdateCallBack(version);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    public void init(Context context) {
        // The context is replaced on every call, while each DAO is fetched only the first time.
        mContext = context;
        log.E("init: isrInitializeBusinessDao");
        if (isrInitializeBusinessDao == null) {
            isrInitializeBusinessDao = SRInitializeBusinessDaoImpl.getInstance();
        }
        if (isrVideoDao == null) {
            log.E("init: isrInitializeBusinessDao");
            isrVideoDao = SRVideoDaoimpl.getInstance();
        }
    }

    @Override
    public void setISRInitializeModuleListener(ISRInitializeModuleListener listener) {
        this.isrInitializeModuleListener = listener;
    }

    @Override
    public void removeISRInitializeModuleListener() {
        this.isrInitializeModuleListener = null;
    }

    @Override
    public String getUUID() {
        if (isrInitializeBusinessDao == null) {
            // Before init there is no DAO, so an empty string stands for an unknown UUID.
            return "";
        } else {
            return isrInitializeBusinessDao.getUUID(mContext);
        }
    }

    @Override
    public String getVersionNum() {
        if (isrInitializeBusinessDao != null) {
            return isrInitializeBusinessDao.getGetVersion();
        }
        return "";
    }

    @Override
    public int getModId() {
        if (isrInitializeBusinessDao == null) {
            // Records to the log file when the mode id is requested before init, since callers
            // then receive 0.
            PubLogUtil.writeToFile(TAG, "getModId===0; isrInitializeBusinessDao==null");
            return 0;
        } else {
            return isrInitializeBusinessDao.getModeid();
        }
    }

    @Override
    public RExtenderInitInfo getInitInfo() {
        if (isrInitializeBusinessDao == null) {
            return null;
        } else {
            // This can create and keep empty init info inside the DAO when none has been received
            // yet.
            return isrInitializeBusinessDao.getInitInfo(mContext);
        }
    }
}
