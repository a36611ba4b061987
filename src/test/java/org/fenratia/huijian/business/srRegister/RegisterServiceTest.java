/*
 * Exercises the registration service against the test backend: reading the system rules, sending
 * and checking a verify code, registering a phone number, resetting a forgotten password and
 * checking an enterprise code. Verify codes are read back from the backend with sentCode, so each
 * flow first asks for a code and then uses what the backend recorded. Results are confirmed by
 * logging in with the base class's login helper or by reading the backend's user records.
 */
package org.fenratia.huijian.business.srRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.Api;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterServiceTest extends BackendCase {

    /**
     * Builds the AuthInfo that register takes. It carries the app credentials from
     * BaseConfiguration and the fixed nickname "Dora", which the test later finds on the backend
     * user.
     */
    private AuthInfo registration(String phone, String pwd, String code) {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setSecretKey(BaseConfiguration.secretKey);
        authInfo.setNickname("Dora");
        authInfo.setPwd(pwd);
        authInfo.setVc(1);
        authInfo.setVerifyType(1);
        authInfo.setPhone(phone);
        authInfo.setVerifyCode(code);
        return authInfo;
    }

    @Test
    public void registerWithVerifyCodeThenLogin() {
        ISRRegisterBusinessService service = ModuleUtil.getInstance().getSrRegisterBusinessService(context);
        String passUrl = PassSdkUtil.getInstance().initPassUrl();

        Answer rules = new Answer();
        service.getSystemConfigRules(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, "", rules);
        // The rules must report registration as enabled (1) before the register flow below runs.
        assertEquals(1, ((PwdCheckInfo) rules.value()).getRegisterEnable());

        Answer sent = new Answer();
        // Type 0 is used for the registration code here, and type 2 for the reset code in the next
        // test.
        service.getVerifyCode(passUrl, BaseConfiguration.appId, 0, "13800000010", sent);
        sent.value();
        String code = backend.api.sentCode("13800000010");
        assertNotNull(code);

        Answer wrongCheck = new Answer();
        // Prefixing "x" gives a code that is sure to differ from the real one. The check must
        // therefore fail with the verify-code error before the correct code is accepted.
        service.checkVerifyCode(passUrl, BaseConfiguration.appId, 0, "13800000010", "x" + code, wrongCheck);
        assertEquals(Api.ERR_VERIFY_CODE, wrongCheck.errorCode());
        Answer check = new Answer();
        service.checkVerifyCode(passUrl, BaseConfiguration.appId, 0, "13800000010", code, check);
        check.value();

        Answer registered = new Answer();
        // The same code that already passed checkVerifyCode is reused for register.
        service.register(passUrl, registration("13800000010", "pass123", code), registered);
        UserInfo user = registered.value();
        assertEquals("Dora", backend.api.user(user.getSuid()).nickname);

        Answer again = new Answer();
        // Registering the same phone a second time must fail with the account-exists error. The
        // first account must still log in with its password and return the same suid.
        service.register(passUrl, registration("13800000010", "pass123", code), again);
        assertEquals(Api.ERR_ACCOUNT_EXISTS, again.errorCode());
        assertEquals(user.getSuid(), login("13800000010", "pass123").getSuid());
    }

    @Test
    public void resetForgottenPasswordWithCode() {
        ISRRegisterBusinessService service = ModuleUtil.getInstance().getSrRegisterBusinessService(context);
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        // addUser creates the account directly on the backend and returns its suid, so the reset
        // needs no registration step.
        String suid = backend.api.addUser("13800000012", "old123", "Eve");

        Answer sent = new Answer();
        service.getVerifyCode(passUrl, BaseConfiguration.appId, 2, "13800000012", sent);
        sent.value();
        Answer reset = new Answer();
        // The code is taken straight from the backend after getVerifyCode. The login afterwards
        // proves that "new123" replaced "old123" for the same suid.
        service.changePwd(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, "new123", "13800000012",
                backend.api.sentCode("13800000012"), 1, reset);
        reset.value();

        assertEquals(suid, login("13800000012", "new123").getSuid());
    }

    @Test
    public void enterpriseCodeIsChecked() {
        ISRRegisterBusinessService service = ModuleUtil.getInstance().getSrRegisterBusinessService(context);
        String passUrl = PassSdkUtil.getInstance().initPassUrl();
        Answer known = new Answer();
        service.checkEnterpriseCode(passUrl, BaseConfiguration.appId, backend.api.corporationCode, known);
        known.value();
        Answer unknown = new Answer();
        // A code the backend does not know must give the corporation error, while the backend's
        // own corporationCode succeeds.
        service.checkEnterpriseCode(passUrl, BaseConfiguration.appId, "NOPE", unknown);
        assertEquals(Api.ERR_CORPORATION, unknown.errorCode());
    }
}
