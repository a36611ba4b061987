package org.fenratia.huijian.business.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeveloperServiceTest extends BackendCase {

    @Test
    public void developerLogIsUploaded() throws Exception {
        String token = loginAs("13800000050", "pass123");
        File log = new File(context.getCacheDir(), "sr_20261216.zip");
        Files.write(log.toPath(), "log lines".getBytes(StandardCharsets.UTF_8));
        ISRDeveloperBusinessService service = ModuleUtil.getInstance().getSRDeveloperBusinessService(context);

        Answer uploaded = new Answer();
        service.onUploadLogs(PassSdkUtil.getInstance().initPassUrl(), token, new ArrayList<>(Collections.singletonList(log.getPath())), uploaded);
        uploaded.value();
        assertArrayEquals("log lines".getBytes(StandardCharsets.UTF_8), backend.api.uploadedLogs.get(log.getName()));

        Answer refused = new Answer();
        service.onUploadLogs(PassSdkUtil.getInstance().initPassUrl(), "stale", new ArrayList<>(Collections.singletonList(log.getPath())), refused);
        assertEquals(20005, refused.errorCode());
    }
}
