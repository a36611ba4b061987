/*
 * Tests the login service: password login and the saved state it leaves, the start-up screen
 * initUrlConf picks from that state and from a meeting link, refused logins, user updates and
 * password changes, and a terminal licence request. In the start-up case, the listener's onHJLogin
 * forwards to reqLogin and its onJumpActivity records each screen type. This lets the test tell
 * which screen initUrlConf chose and whether a new login happened. Users are created directly on
 * the backend with addUser.
 */
package org.fenratia.huijian.business.srlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.Api;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest extends BackendCase {

    /**
     * Builds login credentials for reqLogin with type "1" and the app id from BaseConfiguration;
     * no secret key is set.
     */
    private static AuthInfo auth(String account, String pwd) {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAccount(account);
        authInfo.setPwd(pwd);
        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setType("1");
        return authInfo;
    }

    @Test
    public void loginLogoutAndAutoLogin() {
        String suid = backend.api.addUser("13800000001", "pass123", "Alice");
        ISRLoginBusinessService service = ModuleUtil.getInstance().getSrLoginBusinessService(context);

        UserInfo user = login("13800000001", "pass123");
        assertEquals(suid, user.getSuid());
        assertEquals(backend.api.user(suid).token, user.getToken());
        // A successful login leaves the saved state at 2, and the start-up check below begins from
        // that state.
        assertEquals(2, LoginSpUtil.getInstance().getLoginState());

        // starting again while logged in logs in with the saved account
        List<Integer> jumps = new ArrayList<>();
        // Only onJumpActivity and onHJLogin do anything here; the IM login and probe hooks are
        // left empty.
        IntentCallbackListener listener = new IntentCallbackListener() {
            @Override
            public void onJumpActivity(int uiType, boolean isLinkConf) {
                jumps.add(uiType);
            }

            @Override
            public void onHJLogin(String doMain, AuthInfo authInfo, RouterCallBack callBack) {
                // Forwarding to reqLogin makes the automatic login a real request to the backend,
                // which is why a new token appears afterwards.
                service.reqLogin(PassSdkUtil.getInstance().initLoginPassUrl(false), authInfo, callBack);
            }

            @Override
            public void onIMLogin(String doMain, AuthInfo authInfo, RouterCallBack callBack) {
            }

            @Override
            public void setProbeInfo() {
            }
        };
        String firstToken = user.getToken();
        // Starting from the saved logged-in state, initUrlConf logs in again with the saved
        // account. await waits until a jump is recorded before the asserts read it.
        service.initUrlConf(domain, null, false, listener);
        await(() -> !jumps.isEmpty());
        assertEquals(1, (int) jumps.get(0));
        assertNotNull(backend.api.user(suid).token);
        // A token different from the first one shows that the start really logged in again rather
        // than reusing the saved token.
        assertEquals(false, firstToken.equals(backend.api.user(suid).token));

        // after logging out the start goes to the login screen
        LoginSpUtil.getInstance().setLoginState(0);
        jumps.clear();
        service.initUrlConf(domain, null, false, listener);
        assertEquals(0, (int) jumps.get(0));

        // so does a meeting link that carries no meeting number
        jumps.clear();
        // The link carries a pwd but no meeting number, and must still lead only to screen type 0.
        service.initUrlConf(domain, new Intent(Intent.ACTION_VIEW, Uri.parse(domain + "/jm?pwd=1234")), false, listener);
        assertEquals(0, (int) jumps.get(0));
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() {
        backend.api.addUser("13800000002", "pass123", "Bob");
        ISRLoginBusinessService service = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        Answer wrong = new Answer();
        service.reqLogin(PassSdkUtil.getInstance().initLoginPassUrl(false), auth("13800000002", "nope"), wrong);
        assertEquals(Api.ERR_PASSWORD, wrong.errorCode());
        // A refused password leaves the saved login state at 3.
        assertEquals(3, LoginSpUtil.getInstance().getLoginState());
        Answer unknown = new Answer();
        service.reqLogin(PassSdkUtil.getInstance().initLoginPassUrl(false), auth("13899999999", "pass123"), unknown);
        assertEquals(Api.ERR_NO_ACCOUNT, unknown.errorCode());
    }

    @Test
    public void userUpdateAndPasswordChange() {
        String suid = backend.api.addUser("13800000003", "pass123", "Carol");
        ISRLoginBusinessService service = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        UserInfo user = login("13800000003", "pass123");

        AuthInfo update = new AuthInfo();
        update.setAppid(BaseConfiguration.appId);
        update.setSecretKey(BaseConfiguration.secretKey);
        update.setToken(user.getToken());
        update.setNickname("Caroline");
        update.setPhone("13800000003");
        Answer updated = new Answer();
        service.updateUser(PassSdkUtil.getInstance().initPassUrl(), update, updated);
        // The new nickname must appear in the reply, on the backend user and in the saved login
        // data.
        assertEquals("Caroline", ((UserInfo) updated.value()).getNickname());
        assertEquals("Caroline", backend.api.user(suid).nickname);
        assertEquals("Caroline", LoginSpUtil.getInstance().getLoginNikeName());

        AuthInfo reset = new AuthInfo();
        reset.setAppid(BaseConfiguration.appId);
        reset.setSecretKey(BaseConfiguration.secretKey);
        reset.setToken(user.getToken());
        Answer badOld = new Answer();
        // The wrong old password must give the old-password error and leave "pass123" valid for
        // the next call.
        service.resetLoginPwd(PassSdkUtil.getInstance().initPassUrl(), reset, "", "", "wrong", "pass456", badOld);
        assertEquals(Api.ERR_OLD_PASSWORD, badOld.errorCode());
        Answer changed = new Answer();
        service.resetLoginPwd(PassSdkUtil.getInstance().initPassUrl(), reset, "", "", "pass123", "pass456", changed);
        // A successful change answers with the new password, and logging in with it returns the
        // same suid.
        assertEquals("pass456", changed.value());
        assertEquals(suid, login("13800000003", "pass456").getSuid());
    }

    @Test
    public void terminalLicenceIsRefused() {
        ISRLoginBusinessService service = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean request =
                new org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean();
        // The sign is set to the domain plus the licence path, and the test expects error code 619
        // from this request.
        request.setSign(domain + "/terlicense/api/active");
        request.setCpu_id("cpu");
        request.setDisk_id("disk");
        request.setUu_id("uuid");
        Answer answer = new Answer();
        service.terminalLicenceAuthorize(domain, request, answer);
        assertEquals(619, answer.errorCode());
    }
}
