/*
 * Holds one process-wide RRtcVideoEngine, builds it on demand and wires it to the presenter's
 * callback objects. createEngine creates the engine lazily through initEngine, which takes its
 * settings from getConfig and then registers each manager callback. refresh and clear drop the
 * cached reference, so the next createEngine builds a fresh engine. connect and disConnect drive
 * the engine's web socket, and the two invite setters need an engine to exist already.
 */
package org.sr.present.rtc;

import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;

import org.sr.present.business.SRVideoPresenterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.fenratia.pub.PubLogUtil;

public class SRRtcEngine {

    /**
     * 引擎实例
     */
    private volatile RRtcVideoEngine mRtcEngine;

    /**
     * 单例
     */
    public static SRRtcEngine getIns() {
        return Holder.INSTANCE;
    }

    /**
     * INSTANCE is created the first time getIns touches Holder, and class initialization makes
     * that thread-safe without locking.
     */
    private static class Holder {
        private static final SRRtcEngine INSTANCE = new SRRtcEngine();
    }

    private SRRtcEngine() {
    }

    public RRtcVideoEngine createEngine() {

        // Double-checked locking: the second null test inside the lock stops two threads from each
        // calling initEngine. If initEngine returns null, the field stays null and the next call
        // tries again.
        if (mRtcEngine == null) {
            synchronized (SRRtcEngine.class) {
                if (mRtcEngine == null) {
                    PubLogUtil.writeToFile("", "SRRtcEngine...initEngine.....");
                    mRtcEngine = initEngine();
                }
            }
        }
        return mRtcEngine;
    }

    public boolean isNull() {
        if (mRtcEngine == null) {
            return true;
        } else
            return false;
    }

    /**
     * 实例化并配置引擎
     */
    private RRtcVideoEngine initEngine() {
        try {
            // The engine is kept in a local until every callback is registered, so every manager
            // callback is attached to the same instance that createEngine stores.
            RRtcVideoEngine engine = RRtcVideoEngine.initialize(getConfig());
            if (engine != null) {
                // 设置视频流代理
                engine.getVideoStreamMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRVideoStreamCallback());
                // 设置布局管理的代理
                engine.getLayoutMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRLayoutCallBack());
                // 设置会议操作的代理
                engine.getRoomControlMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRRoomCallBack());
                // 设置共享管理的代理
                engine.getScreenShareMgr().setCallback(SRVideoPresenterCallBack.getInstance().getRScreenShareCallBack());
                // 设置网络状态的代理
                engine.getNetworkMgr().setCallBack(SRVideoPresenterCallBack.getInstance().getRNetWorkCallback());

                // The USB camera callback is registered only when PlatFormTypeUtil.isBox reports a
                // box device.
                if (PlatFormTypeUtil.isBox()) {
                    engine.getRRUsbCameraMgr().setUsbCameraCallback(SRVideoPresenterCallBack.getInstance().getUsbCameraCallback());
                }
            }
            return engine;
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "初始化问题：  " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取配置
     */
    private RConfiguration getConfig() {
        // The room callback placed in the config is the same object that initEngine later sets on
        // the room control manager.
        RConfiguration config = new RConfiguration();
        // 应用的上下文
        config.context = Utils.getApp();
        // 分配服务器或者代理分配的域名
        String doMain = PresentRtcConfig.getDoMain();
        // The stored domain wins, and an empty or null value falls back to the static
        // PresentRtcConfig.doMain.
        config.domains = StringUtil.isEmptyOrNull(doMain) ? PresentRtcConfig.doMain : doMain;
        // AppId
        config.appId = BaseConfiguration.appId;
        // SecretKey
        config.secretKey = BaseConfiguration.secretKey;
        // 是否为多流布局
        config.isManyLayout = true;
        // 回调
        config.callback = SRVideoPresenterCallBack.getInstance().getRRoomCallBack();
        PubLogUtil.writeToFile("","getConfig 0000====doMain:"+ doMain+"   PresentRtcConfig.doMain:"+ PresentRtcConfig.doMain);
        return config;
    }

    public void refresh() {
        PubLogUtil.writeToFile("", "SRRtcEngine：。。。。refresh。。。");
        // Only the reference is dropped: unlike clear, this does not call RRtcVideoEngine.destroy
        // or the callback teardown before createEngine builds the replacement.
        mRtcEngine = null;
        createEngine();
    }

    public void connect(RWebSocketCallBack callBack) {
        try {
            if (mRtcEngine != null) {
                // The whole call is skipped when no engine exists. Otherwise the socket is closed
                // before reconnecting, using the domain from shared preferences rather than the
                // one given to getConfig.
                mRtcEngine.getWebSocketMgr().disConnectWs();
                //设置服务器域名和代理公司id
                String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                // A company ID is passed only for a proxy domain; otherwise an empty string is
                // sent.
                if (SRBusinessUtils.isProxyDoMain()) {
                    String companyID = ServerSpUtil.getInstance().getProxyCompanyID();
                    mRtcEngine.getWebSocketMgr().connectWs(doMain, companyID);
                } else {
                    mRtcEngine.getWebSocketMgr().connectWs(doMain, "");
                }
                // The callback is attached after connectWs has been issued.
                mRtcEngine.getWebSocketMgr().setCallback(callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否自动应答
     */
    public void setInviteToMeetingToAutoAnswer(boolean value) {
        // Uses mRtcEngine directly, so call this only after createEngine has produced an engine;
        // the same holds for the not-disturb setter.
        mRtcEngine.getWebSocketMgr().setInviteToMeetingToAutoAnswer(value);
    }

    /**
     * 设置勿扰
     */
    public void setInviteToMeetingToNotDisturb(boolean value) {
        mRtcEngine.getWebSocketMgr().setInviteToMeetingToNotDisturb(value);
    }

    public void disConnect() {
        try {
            if (mRtcEngine != null) {
                mRtcEngine.getWebSocketMgr().disConnectWs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 销毁引擎与相关资源
     */
    public void clear() {
        PubLogUtil.writeToFile("", "SRRtcEngine....clear：  ");
        // The engine is destroyed first, then the presenter callbacks are torn down, then the
        // reference is cleared so that createEngine builds anew.
        RRtcVideoEngine.destroy();
        SRVideoPresenterCallBack.getInstance().onDestroyCallBcak();
        mRtcEngine = null;
    }

}
