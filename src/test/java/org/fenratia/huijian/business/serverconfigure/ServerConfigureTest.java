/*
 * Tests the server-configuration service against the test backend. One case asks a domain for its
 * REST version and then loads its properties, checking what ends up in shared preferences and in
 * BaseConfiguration's static fields. The other sends the same version request to a local port with
 * nothing listening and checks the error it reports. Both cases get the service from ModuleUtil
 * and pass a fresh Answer as the last argument of each request.
 */
package org.fenratia.huijian.business.serverconfigure;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigureTest extends BackendCase {

    @Test
    public void serverAddressIsCheckedAndConfigurationLoaded() {
        ISRServerConfigureBusinessService service = ModuleUtil.getInstance().getSRServerConfigureBusinessService(context);
        // Clearing the stored domain first means the later equality with domain shows that
        // loadRestfulVersion saved it, rather than a value left over from an earlier run.
        ServerSpUtil.getInstance().setSharePreferDoMain("");
        Answer version = new Answer();
        service.loadRestfulVersion(domain, backend.api.appId, backend.api.secretKey, "", "/api/version/get", version);
        version.value();
        assertEquals("v3", ServerSpUtil.getInstance().getRestfulVersion());
        assertEquals(domain, ServerSpUtil.getInstance().getSharePreferDoMain());

        // Blanking appId and secretKey before loadHuiJianProperties lets the asserts below show
        // that the loaded properties filled them in.
        BaseConfiguration.appId = "";
        BaseConfiguration.secretKey = "";
        Answer conf = new Answer();
        service.loadHuiJianProperties(domain, false, conf);
        conf.value();
        assertEquals(backend.api.appId, BaseConfiguration.appId);
        assertEquals(backend.api.secretKey, BaseConfiguration.secretKey);
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        ISRServerConfigureBusinessService service = ModuleUtil.getInstance().getSRServerConfigureBusinessService(context);
        int port;
        // Binding port 0 gets a free port from the OS. Closing the socket at the end of the try
        // leaves that port with no listener, so the request that follows cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Answer version = new Answer();
        service.loadRestfulVersion("http://127.0.0.1:" + port, backend.api.appId, backend.api.secretKey, "", "/api/version/get", version);
        // The test expects error code 16090402 with prefix 107 for the failed request.
        assertEquals(16090402, version.errorCode());
        assertEquals(107, version.error.getPrefix());
    }
}
