/*
 * Checks that the error code service turns codes into text for the app's locale. Under zh with the
 * flag true, codes, sub-codes and plain strings give Chinese text. Under en with the flag false,
 * and the JSON parser's data cleared first, code 20002 gives English.
 */
package org.fenratia.json;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.json.util.GetJsonParserUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

import com.fenratia.drouter.core.ZRouter;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeServiceTest {

    /**
     * Initialises the router with the application before asking ModuleUtil for the service, each
     * time a test gets one.
     */
    private ISRErrorCodeService service() {
        Context context = RuntimeEnvironment.getApplication();
        ZRouter.init((Application) context);
        return ModuleUtil.getInstance().getISRErrorCodeService(context);
    }

    @Test
    @Config(qualifiers = "zh")
    public void codesGiveChineseText() {
        Context context = RuntimeEnvironment.getApplication();
        ISRErrorCodeService service = service();
        assertEquals("密码错误", service.getErrorCodeMsg(context, true, 20002, 0));
        assertEquals("连接服务器失败，请检查服务器地址", service.getErrorCodeMsg(context, true, 16090402, 107));
        // Sub-code 107 under 16090402 has its own text, but the unknown 10000 gives empty text; a
        // string that is not in the table comes back unchanged.
        assertEquals("", service.getErrorCodeMsg(context, true, 16090402, 10000));
        assertEquals("no such text", service.getErrorCodeMsg(context, true, "no such text"));
    }

    @Test
    @Config(qualifiers = "en")
    public void xmlTableGivesEnglishText() {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the data held by the parser singleton, so the lookup below does not reuse what an
        // earlier test loaded.
        GetJsonParserUtil.getInstance().clearData();
        assertEquals("Wrong password", service().getErrorCodeMsg(context, false, 20002, 0));
    }
}
