/*
 * Tests the version update service against the local backend. checkversion answers 0 when the
 * published version equals the local one, 1 when the server's version is newer, and an error code
 * when nothing is published. A download reports its progress and ends in an install prompt.
 * Progress and Results pick the service's EventBus events by endpoint. The download test sets the
 * install permission, mounted storage, file paths, provider authority and manufacturer before
 * calling doDownloadVersion.
 */
package org.fenratia.huijian.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Environment;
import android.os.Looper;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.version.server.ServicesFor4cPro;
import org.fenratia.huijian.version.server.UpdateVersionServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateServiceTest extends BackendCase {

    /**
     * Keeps the integer each download_progress event carries, in the order they arrive.
     */
    public static class Progress {
        final List<Integer> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if ("download_progress".equals(event.getEndpoint())) {
                got.add(event.getMessageInt());
            }
        }
    }

    /**
     * Keeps the message text of each version_update event; the failed-install test looks for
     * "Failed" among them.
     */
    public static class Results {
        final List<String> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if ("version_update".equals(event.getEndpoint())) {
                got.add(event.getMessage());
            }
        }
    }

    /**
     * A request for the android client at the backend's domain with the given local version and no
     * server version set.
     */
    private VersionInfo local(String version) {
        VersionInfo info = new VersionInfo();
        info.setLocalVersion(version);
        info.setClientType("android");
        info.setHttpUrl(domain);
        return info;
    }

    @Test
    public void checkDownloadWithProgressAndInstallPrompt() throws Exception {
        byte[] apk = new byte[200 * 1024];
        // The payload begins with the zip signature 'P','K', the same way an APK, being a zip
        // archive, does.
        apk[0] = 'P';
        apk[1] = 'K';
        backend.api.publishVersion("5.4.0", "faster joins", false, apk);
        // the screens hand the service an activity, which the install permission check needs
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        IVersionUpdateService service = ModuleUtil.getInstance().getVersionUpdateService(screen);
        int android = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();

        Answer same = new Answer();
        service.checkversion(false, false, android, local("5.4.0"), same);
        // The local 5.4.0 equals the published one, giving 0; below, 5.3.3 is older, giving 1, and
        // the service then holds 5.4.0 as the server version.
        assertEquals(0, (int) same.value());

        Answer newer = new Answer();
        service.checkversion(false, false, android, local("5.3.3"), newer);
        assertEquals(1, (int) newer.value());
        assertEquals("5.4.0", service.getServerVersion());

        // the user allowed this app to install packages; the download goes to mounted storage, and
        // the install prompt shares it through the app's file provider, as the application sets it
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the stats for the external storage directory, so free-space queries on it get
        // numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        BaseConfiguration.rootFilesPath = context.getFilesDir().getPath();
        BaseConfiguration.Resource.authorities = "org.fenratia.huijian.video.provider";
        // on this maker's phones the updater keeps the process after the prompt (elsewhere it
        // ends it so that the installer can replace the app)
        ShadowBuild.setManufacturer("OnePlus");
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);
        service.doDownloadVersion();
        // The service start is only recorded under Robolectric, so the test takes that intent and
        // builds and starts UpdateVersionServer from it by hand.
        Intent start = shadowOf((Application) context).getNextStartedService();
        assertNotNull(start);
        UpdateVersionServer server = Robolectric.buildService(UpdateVersionServer.class, start).create().startCommand(0, 1).get();
        Application app = (Application) context;
        Intent[] install = new Intent[1];
        // Takes started activities one by one until the one typed as an APK shows, skipping any
        // started earlier; the one-slot array lets the lambda hand back the intent it found.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(install[0].getType()));
        EventBus.getDefault().unregister(progress);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // At least one progress value of 95 or more shows the download ran to its end or near it.
        assertTrue(progress.got.stream().anyMatch(p -> p >= 95));
        // The service was built by hand, so the test destroys it.
        server.onDestroy();
    }

    @Test
    public void failedSessionInstallIsReportedAsFailed() {
        // the installer sends the committed session's status to the app's status service
        Intent status = new Intent(context, ServicesFor4cPro.class);
        // The session reports an invalid-package failure to the status service, as the installer
        // would.
        status.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_INVALID);
        Results results = new Results();
        EventBus.getDefault().register(results);
        Robolectric.buildService(ServicesFor4cPro.class, status).create().startCommand(0, 1);
        // Runs the main looper three seconds ahead, so anything the service posts to the main
        // thread in that time runs before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        EventBus.getDefault().unregister(results);
        // The collected messages are the failure text, so a failing run shows what arrived.
        assertTrue(results.got.toString(), results.got.stream().anyMatch(m -> m.contains("Failed")));
    }

    @Test
    public void extenderVersionWithoutForceFlagIsAnOptionalUpdate() {
        IVersionUpdateService service = ModuleUtil.getInstance().getVersionUpdateService(context);
        VersionInfo info = local("5.3.3");
        info.setServerVersion("5.4.0");
        Answer answer = new Answer();
        // The 4K platform type, with the server version already in the request and nothing
        // published on the backend, still answers 1.
        service.checkversion(false, false, SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue(), info, answer);
        assertEquals(1, (int) answer.value());
    }

    @Test
    public void missingVersionOnServerIsAnError() {
        IVersionUpdateService service = ModuleUtil.getInstance().getVersionUpdateService(context);
        Answer answer = new Answer();
        service.checkversion(false, false, SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue(), local("5.3.3"), answer);
        // With no version published, the answer carries this error code instead of a value.
        assertEquals(16090389, answer.errorCode());
    }
}
