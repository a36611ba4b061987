/*
 * Checks every service getter of ModuleUtil against the router. After ZRouter is initialised, each
 * getter named in ROUTES is called by reflection with an activity as its Context. The result must
 * be an instance of the listed class and the same object on a second call, or null where the table
 * lists no class. The check covers only what the table names, so a getter added to ModuleUtil is
 * tested only once it has a row here.
 */
package org.fenratia.huijian.hd.basemodule.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenratia.drouter.core.ZRouter;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleUtilTest {
    /** Each getter of ModuleUtil and the class its route leads to. */
    private static final String[][] ROUTES = {
            {"getSRInitializebusinessService", "org.fenratia.huijian.business.initialize.service.SRInitializebusinessServiceImpl"},
            {"getSRVideoBusinessService", "org.fenratia.huijian.business.srvideo.video.service.SRVideoBusinessServiceImpl"},
            {"getSRDeviceBinnessService", "org.fenratia.huijian.business.srvideo.device.service.SRDeviceBinessServiceImpl"},
            {"getSRLayoutBusinessService", "com.sr.galmevel.rtcvideo.impl.RtcLayoutBusinessServiceImpl"},
            {"getISRVideoUILayoutService", "org.sr.huijian.video.srlayout.router.SRVideoUILayoutServiceImpl"},
            {"getISRErrorCodeService", "org.fenratia.json.router.service.SRErrorCodeServiceImpl"},
            {"getSrWebSocketService", "org.fenratia.huijian.hd.websocket.router.service.SRWebSocketServiceImpl"},
            {"getVersionUpdateService", "org.fenratia.huijian.version.router.VersionUpdateServiceImpl"},
            {"getSrLoginBusinessService", "org.fenratia.huijian.business.srlogin.service.SRLoginBusinessServiceImpl"},
            {"getSrMeetingBusinessService", "org.fenratia.huijian.business.srmeeting.service.SRMeetingBusinessServiceImpl"},
            {"getSrLivingBusinessService", "org.fenratia.huijian.business.srliving.service.SRLivingBusinessServiceImpl"},
            {"getSRServerConfigureBusinessService", "org.fenratia.huijian.business.serverconfigure.service.SRServerConfigureBusinessServiceImpl"},
            {"getSrMeetHistoryBusinessService", "org.fenratia.huijian.business.srmeethistory.service.SRMeetHistoryBusinessServiceImpl"},
            {"getSrJoinMeetHistoryBusinessService", "org.fenratia.huijian.business.srmeethistory.service.SRJoinMeetHistoryBusinessServiceImpl"},
            {"getSrRegisterBusinessService", "org.fenratia.huijian.business.srRegister.service.SRRegisterBusinessServiceImpl"},
            {"getSrMeetingVideoBusinessService", "com.sr.galmevel.rtcvideo.impl.RtcMeetingVideoBusinessServiceImpl"},
            {"getSrIMBusinessService", "com.fenratia.im.router.service.SRIMBusinessServiceImpl"},
            {"getSRDeveloperBusinessService", "org.fenratia.huijian.business.service.SRDeveloperBusinessServiceImpl"},
            {"getSRBiometricsService", "org.fenratia.srbiometrics.finger.router.BiometricsServiceImpl"},
            {"getRtcVideoEngineService", "com.sr.galmevel.rtcvideo.impl.RtcVideoEngineServiceImpl"},
            {"getRtcShareEngineService", "com.sr.galmevel.rtcvideo.impl.RtcShareEngineServiceImpl"},
            {"getRtcRenderStreamService", "com.sr.galmevel.rtcvideo.impl.RtcRenderStreamServiceImpl"},
            {"getRtcMeetEngineService", "com.sr.galmevel.rtcvideo.impl.RtcMeetEngineServiceImpl"},
            {"getRtcLayoutEngineService", "com.sr.galmevel.rtcvideo.impl.RtcLayoutEngineServiceImpl"},
            {"getRtcAudioEngineService", "com.sr.galmevel.rtcvideo.impl.RtcAudioEngineServiceImpl"},
            // no module of the tree serves /srvideo/service
            {"getISRVideoService", null},
    };

    @Test
    public void eachRouteInTheBuildHandsBackItsImplementationOnce() throws Exception {
        // ZRouter is initialised with the application before the first getter runs.
        ZRouter.init(RuntimeEnvironment.getApplication());
        // an activity, as the biometrics service prompts over one
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleUtil modules = ModuleUtil.getInstance();
        for (String[] route : ROUTES) {
            // Each getter is looked up by name with a single Context parameter. A renamed getter
            // or a changed signature makes getMethod throw NoSuchMethodException, which fails the
            // test.
            Method getter = ModuleUtil.class.getMethod(route[0], android.content.Context.class);
            // The activity is passed as the Context, since the biometrics service prompts over
            // one.
            Object service = getter.invoke(modules, activity);
            // A null class name marks a getter with no route, which must hand back null.
            if (route[1] == null) {
                assertNull(route[0] + " without a route", service);
            } else {
                // Class.forName loads the expected implementation by name, so a class missing from
                // the build fails with ClassNotFoundException rather than a failed assert.
                // isInstance also accepts a subclass.
                assertTrue(route[0] + " hands back " + service, Class.forName(route[1]).isInstance(service));
                // A second call must return the identical object; the message names the getter
                // that broke this.
                assertSame(route[0] + " keeps one instance", service, getter.invoke(modules, activity));
            }
        }
    }
}
