/*
 * Central lookup for the app's feature modules. Each getter asks the ZRouter router for the
 * service registered at a fixed route path, casts it to the expected interface and calls init with
 * the caller's context before returning it. Any exception along the way is caught, and the getter
 * returns null; this covers a null navigation result, a cast to the wrong type and a failure
 * inside init. Callers must therefore check the result. Nothing is cached here, so every call
 * repeats the lookup and calls init again.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetingVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcRenderStreamService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcShareEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbiometrics.service.IBiometricsService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service.ISRInitializebusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRDeviceBinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.service.ISRVideoService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;

public class ModuleUtil {
    /**
     * Static logger shared by all getters; only the WebSocket, developer and biometrics getters
     * write to it, and only when they return null.
     */
    static SRLog log = new SRLog(ModuleUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Double-checked locking on a volatile field ensures a single instance.
     */
    public static volatile ModuleUtil instance = null;

    public static ModuleUtil getInstance() {
        if (instance == null) {
            synchronized (ModuleUtil.class) {
                if (instance == null) {
                    instance = new ModuleUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Route paths must match the router registrations character for character, or navigation fails
     * and this getter returns null.
     */
    public ISRInitializebusinessService getSRInitializebusinessService(Context context) {
        ISRInitializebusinessService module = null;
        try {
            module = (ISRInitializebusinessService) ZRouter.getsInstance().build("/srbusiness/initiallize/service").navigation();
            module.init(context);
        } catch (Exception e) {
            // Also discards a service that was found but whose init threw, so a half-initialised
            // module is never handed out.
            module = null;
        }

        return module;
    }

    /**
     * Because init runs on every call, repeated calls re-initialise the service with whatever
     * context the latest caller passes.
     */
    public ISRVideoBusinessService getSRVideoBusinessService(Context context) {
        ISRVideoBusinessService module = null;
        try {
            module = (ISRVideoBusinessService) ZRouter.getsInstance().build("/srbusiness/srvideo/layout/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }

        return module;
    }

    /**
     * Resolves a sibling route of the video business service under /srbusiness/srvideo; any
     * failure returns null.
     */
    public ISRDeviceBinessService getSRDeviceBinnessService(Context context) {
        ISRDeviceBinessService module = null;
        try {
            module = (ISRDeviceBinessService) ZRouter.getsInstance().build("/srbusiness/srvideo/device/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }

        return module;
    }

    /**
     * Returns IRtcLayoutBusinessService from the rtcvideo srlayout route, which is separate from
     * the "/rtcvideo/layout/service" route used by getRtcLayoutEngineService.
     */
    public IRtcLayoutBusinessService getSRLayoutBusinessService(Context context) {
        IRtcLayoutBusinessService module = null;
        try {
            module = (IRtcLayoutBusinessService) ZRouter.getsInstance().build("/rtcvideo/srlayout/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }

        return module;
    }

    /**
     * Looks up the top-level "/srlayout/service" route rather than one under srbusiness or
     * rtcvideo.
     */
    public ISRVideoUILayoutService getISRVideoUILayoutService(Context context) {
        ISRVideoUILayoutService module = null;
        try {
            module = (ISRVideoUILayoutService) ZRouter.getsInstance().build("/srlayout/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }

        return module;
    }

    /**
     * Uses "/srvideo/service", which is separate from both the srbusiness video routes and the
     * rtcvideo engine routes.
     */
    public ISRVideoService getISRVideoService(Context context) {
        ISRVideoService module = null;
        try {
            module = (ISRVideoService) ZRouter.getsInstance().build("/srvideo/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }

        return module;
    }

    /**
     * Follows the same pattern: a null return means the error-code module could not be resolved or
     * initialised.
     */
    public ISRErrorCodeService getISRErrorCodeService(Context context) {
        ISRErrorCodeService module = null;
        try {
            module = (ISRErrorCodeService) ZRouter.getsInstance().build("/srerrorcode/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * Unlike most getters, this one logs an error when it ends up returning null.
     */
    public ISRWebSocketService getSrWebSocketService(Context context) {
        ISRWebSocketService module = null;
        try {
            module = (ISRWebSocketService) ZRouter.getsInstance().build("/srwebsocket/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        // The check runs after the catch, so a failed lookup and a failed init are both reported.
        if (module == null)
            log.E("WsModuleUtil...getSrWebSocketService。。。null");

        return module;
    }


    /**
     * Returns null, without logging, if the version update route is missing or its init throws.
     */
    public IVersionUpdateService getVersionUpdateService(Context context) {
        IVersionUpdateService module = null;
        try {
            module = (IVersionUpdateService) ZRouter.getsInstance().build("/srversionUpdate/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * The login business service is resolved afresh on each call, with no reuse between callers.
     */
    public ISRLoginBusinessService getSrLoginBusinessService(Context context) {
        ISRLoginBusinessService module = null;
        try {
            module = (ISRLoginBusinessService) ZRouter.getsInstance().build("/srbusiness/srlogin/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * Resolves the meeting business service; callers get null instead of an exception on failure.
     */
    public ISRMeetingBusinessService getSrMeetingBusinessService(Context context) {
        ISRMeetingBusinessService module = null;
        try {
            module = (ISRMeetingBusinessService) ZRouter.getsInstance().build("/srbusiness/srmeeting/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * Resolves the living business service through the same lookup, cast and init sequence.
     */
    public ISRLivingBusinessService getSrLivingBusinessService(Context context) {
        ISRLivingBusinessService module = null;
        try {
            module = (ISRLivingBusinessService) ZRouter.getsInstance().build("/srbusiness/srliving/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * Resolves the server configure business service, whose interface lives in the
     * serverconfigurebusiness package rather than a service subpackage.
     */
    public ISRServerConfigureBusinessService getSRServerConfigureBusinessService(Context context) {
        ISRServerConfigureBusinessService module = null;
        try {
            module = (ISRServerConfigureBusinessService) ZRouter.getsInstance().build("/srbusiness/server/configure/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * The meeting history and join history services live on separate routes,
     * "/srbusiness/srmeethistory/service" and ".../join/service", so one can resolve while the
     * other fails.
     */
    public ISRMeetHistoryBusinessService getSrMeetHistoryBusinessService(Context context) {
        ISRMeetHistoryBusinessService module = null;
        try {
            module = (ISRMeetHistoryBusinessService) ZRouter.getsInstance().build("/srbusiness/srmeethistory/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }
    /**
     * Resolves the join history service; any failure returns null without logging.
     */
    public ISRJoinMeetHistoryBusinessService getSrJoinMeetHistoryBusinessService(Context context) {
        ISRJoinMeetHistoryBusinessService module = null;
        try {
            module = (ISRJoinMeetHistoryBusinessService) ZRouter.getsInstance().build("/srbusiness/srmeethistory/join/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * Resolves the register business service; any exception, including one from init, yields null.
     */
    public ISRRegisterBusinessService getSrRegisterBusinessService(Context context) {
        ISRRegisterBusinessService module = null;
        try {
            module = (ISRRegisterBusinessService) ZRouter.getsInstance().build("/srbusiness/srregister/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }


    /**
     * Uses "/rtcvideo/video/business/service", which is separate from "/rtcvideo/video/service"
     * used by getRtcVideoEngineService.
     */
    public IRtcMeetingVideoBusinessService getSrMeetingVideoBusinessService(Context context) {
        IRtcMeetingVideoBusinessService module = null;
        try {
            module = (IRtcMeetingVideoBusinessService) ZRouter.getsInstance().build("/rtcvideo/video/business/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }

    /**
     * The IM service is routed under "/immodule" even though its interface is in the srbusiness
     * package, so the module must register that path.
     */
    public ISRIMBusinessService getSrIMBusinessService(Context context) {
        ISRIMBusinessService module = null;
        try {
            module = (ISRIMBusinessService) ZRouter.getsInstance().build("/immodule/router/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        return module;
    }
    /**
     * Resolves the developer business service and logs when the result is null.
     */
    public ISRDeveloperBusinessService getSRDeveloperBusinessService(Context context) {
        ISRDeveloperBusinessService module = null;
        try {
            module = (ISRDeveloperBusinessService) ZRouter.getsInstance().build("/srbusiness/srdeveloper/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        // The null case is logged after the catch, so both a missing route and a failed init are
        // recorded.
        if(module ==null){
            log.E("ModuleUtil...getSRDeveloperBusinessService...null");
        }
        return module;
    }




    /**
     * Resolves the biometrics service and logs the same way as the developer getter when the
     * result is null.
     */
    public IBiometricsService getSRBiometricsService(Context context) {
        IBiometricsService module = null;
        try {
            module = (IBiometricsService) ZRouter.getsInstance().build("/srbiometrics/service").navigation();
            module.init(context);
        } catch (Exception e) {
            module = null;
        }
        if(module ==null){
            log.E("ModuleUtil...getSRBiometricsService...null");
        }
        return module;
    }


    /**
     * 获取rtc视频引擎模块服务
     */
    public IRtcVideoEngineService  getRtcVideoEngineService(Context context) {

        // The RTC engine getters below use the same lookup, cast and init sequence, each at its
        // own /rtcvideo route, and return null without logging on failure.
        IRtcVideoEngineService rtcVideoEngineService = null;
        try {
            rtcVideoEngineService = (IRtcVideoEngineService) ZRouter.getsInstance().build("/rtcvideo/video/service").navigation();
            rtcVideoEngineService.init(context);
        } catch (Exception e) {
            rtcVideoEngineService = null;
        }
        return rtcVideoEngineService;
    }
    /**
     * 获取rtc共享引擎模块服务
     */
    public IRtcShareEngineService getRtcShareEngineService(Context context) {

        // A share service whose init throws is discarded, not returned.
        IRtcShareEngineService rtcShareServerice = null;
        try {
            rtcShareServerice = (IRtcShareEngineService) ZRouter.getsInstance().build("/rtcvideo/share/service").navigation();
            rtcShareServerice.init(context);
        } catch (Exception e) {
            rtcShareServerice = null;
        }
        return rtcShareServerice;
    }

    /**
     * 获取rtc渲染引擎模块服务
     */
    public IRtcRenderStreamService getRtcRenderStreamService(Context context) {

        // Resolves the render stream service; the result is null whenever navigation or init
        // fails.
        IRtcRenderStreamService rtcRenderStreamService = null;
        try {
            rtcRenderStreamService = (IRtcRenderStreamService) ZRouter.getsInstance().build("/rtcvideo/render/service").navigation();
            rtcRenderStreamService.init(context);
        } catch (Exception e) {
            rtcRenderStreamService = null;
        }
        return rtcRenderStreamService;
    }

    /**
     * 获取rtc会议引擎模块服务
     */
    public IRtcMeetEngineService getRtcMeetEngineService(Context context) {

        // Resolves the meeting engine at "/rtcvideo/meet/service" and re-initialises it on every
        // call.
        IRtcMeetEngineService rtcMeetEngineService = null;
        try {
            rtcMeetEngineService = (IRtcMeetEngineService) ZRouter.getsInstance().build("/rtcvideo/meet/service").navigation();
            rtcMeetEngineService.init(context);
        } catch (Exception e) {
            rtcMeetEngineService = null;
        }
        return rtcMeetEngineService;
    }
    /**
     * 获取rtc布局引擎模块服务
     */
    public IRtcLayoutEngineService  getRtcLayoutEngineService(Context context) {
        // Resolves the layout engine at "/rtcvideo/layout/service"; see getSRLayoutBusinessService
        // for the separate business-level layout route.
        IRtcLayoutEngineService rtcLayoutEngineService = null;
        try {
            rtcLayoutEngineService = (IRtcLayoutEngineService) ZRouter.getsInstance().build("/rtcvideo/layout/service").navigation();
            rtcLayoutEngineService.init(context);
        } catch (Exception e) {
            rtcLayoutEngineService = null;
        }
        return rtcLayoutEngineService;
    }

    /**
     * 获取rtc音频引擎模块服务
     */
    public IRtcAudioEngineService getRtcAudioEngineService(Context context) {
        // Resolves the audio engine; like the other RTC getters, it does not cache the result, so
        // each call performs a fresh lookup and init.
        IRtcAudioEngineService rtcAudioEngineService = null;
        try {
            rtcAudioEngineService = (IRtcAudioEngineService) ZRouter.getsInstance().build("/rtcvideo/audio/service").navigation();
            rtcAudioEngineService.init(context);
        } catch (Exception e) {
            rtcAudioEngineService = null;
        }
        return rtcAudioEngineService;
    }
}
