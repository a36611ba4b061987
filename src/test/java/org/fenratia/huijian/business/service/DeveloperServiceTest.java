/*
 * Checks the developer service's log upload and the pruning of UI logs. The upload case writes one
 * log file under the files directory and calls onUploadLog with a valid token. It then waits for
 * the result callback, opens the single archive the backend received and looks for that file. A
 * second call with a bad token must report the token error. The pruning case writes two logs an
 * hour apart and checks that delFileBySaveMaxTime leaves the older one in place.
 */
package org.fenratia.huijian.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Api;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.log.LogContants;
import org.fenratia.huijian.hd.basemodule.log.LogControlUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeveloperServiceTest extends BackendCase {

    /** Keeps every call: the upload reports "started" (error 1) before its outcome. */
    static class Calls implements RouterCallBack {
        /**
         * Error codes are kept in arrival order. The copy-on-write list lets the test thread read
         * it while callbacks add to it.
         */
        final List<Integer> errors = new CopyOnWriteArrayList<>();
        /**
         * Set by the result callback; volatile so that the await loop reading it sees the change.
         */
        volatile boolean done;

        @Override
        public void onRouterCallBackResult(Context context, int code, Object... objects) {
            // Only the fact that a result arrived is recorded; its code and objects are not
            // inspected.
            done = true;
        }

        @Override
        public void onRouterCallBackError(RouterError error) {
            errors.add(error.getErrorCode());
        }
    }

    @Test
    public void developerLogIsZippedAndUploaded() throws Exception {
        String token = loginAs("13800000050", "pass123");
        // Pointing rootFilesPath at the app's files directory puts logs/sr under a writable path
        // before the log file is written there.
        BaseConfiguration.rootFilesPath = context.getFilesDir().getPath();
        File dir = new File(BaseConfiguration.rootFilesPath + "/logs/sr");
        dir.mkdirs();
        Files.write(new File(dir, "sdk.log").toPath(), "log lines".getBytes(StandardCharsets.UTF_8));
        ISRDeveloperBusinessService service = ModuleUtil.getInstance().getSRDeveloperBusinessService(context);

        Calls uploaded = new Calls();
        service.onUploadLog(PassSdkUtil.getInstance().initPassUrl(), token, "/logs", ".log", null, uploaded);
        // The test waits on done before counting the backend's uploads, so the asserts only run
        // after the upload has reported its result.
        await(() -> uploaded.done);
        assertEquals(1, backend.api.uploadedLogs.size());
        Map.Entry<String, byte[]> log = backend.api.uploadedLogs.entrySet().iterator().next();
        assertTrue(log.getKey().endsWith(".zip"));
        boolean found = false;
        // The received bytes are read as a zip. found becomes true if any entry name ends with
        // sdk.log, so a folder prefix on the entry does not matter.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(log.getValue()))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                found |= e.getName().endsWith("sdk.log");
            }
        }
        assertTrue(found);

        Calls refused = new Calls();
        service.onUploadLog(PassSdkUtil.getInstance().initPassUrl(), "stale", "/logs", ".log", null, refused);
        // Only the presence of the token error is required; other codes, such as the started
        // report, may come before it.
        await(() -> refused.errors.contains(Api.ERR_TOKEN));
    }

    @Test
    public void theLogsOfThePastWeekAreKept() throws Exception {
        File dir = new File(LogContants.logFileAbsolutePath_ui);
        dir.mkdirs();
        File older = new File(dir, "ui-1.log");
        File newer = new File(dir, "ui-2.log");
        Files.write(older.toPath(), "log lines".getBytes(StandardCharsets.UTF_8));
        Files.write(newer.toPath(), "log lines".getBytes(StandardCharsets.UTF_8));
        // a log of an hour ago beside the latest one
        older.setLastModified(newer.lastModified() - 60 * 60 * 1000);
        // A file only an hour older than the newest log is expected to survive
        // delFileBySaveMaxTime.
        LogControlUtil.delFileBySaveMaxTime();
        assertTrue(older.exists());
    }
}
