package org.fenratia.huijian.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.fenratia.drouter.core.ZRouter;

import java.util.function.BooleanSupplier;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.junit.After;
import org.junit.Before;

import android.app.Application;

import backend.Backend;

/**
 * Tests against the backend stand-in: a fresh backend per test, the app's server address
 * pointing at it, and the application key the configuration file hands out.
 */
public abstract class BackendCase {
    protected Backend backend;
    protected Context context;
    protected String domain;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        context = RuntimeEnvironment.getApplication();
        ZRouter.init((Application) context);
        // the application checks its default server when it starts; that ends before ours is set
        await(() -> !ServerBusinessConfigure.Load.isLoadingGetVersionConfig);
        domain = backend.baseUrl();
        ServerSpUtil.getInstance().setSharePreferDoMain(domain);
        BaseConfiguration.appId = backend.api.appId;
        BaseConfiguration.secretKey = backend.api.secretKey;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs in through the app's login service. */
    protected UserInfo login(String account, String pwd) {
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAccount(account);
        authInfo.setPwd(pwd);
        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setType("1");
        Answer answer = new Answer();
        ModuleUtil.getInstance().getSrLoginBusinessService(context).reqLogin(PassSdkUtil.getInstance().initLoginPassUrl(false), authInfo, answer);
        return answer.value();
    }

    /** Adds an account and logs in with it; returns the token. */
    protected String loginAs(String account, String pwd) {
        backend.api.addUser(account, pwd, account);
        return login(account, pwd).getToken();
    }

    /** Runs the main looper until done holds (callbacks of the http layer arrive there). */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A RouterCallBack that keeps what it got. */
    public static class Answer implements RouterCallBack {
        public volatile Object[] result;
        public volatile RouterError error;

        @Override
        public void onRouterCallBackResult(Context context, int code, Object... objects) {
            result = objects;
        }

        @Override
        public void onRouterCallBackError(RouterError routerError) {
            error = routerError;
        }

        public Answer await() {
            BackendCase.await(() -> result != null || error != null);
            return this;
        }

        /** The first result object; fails on an error. */
        @SuppressWarnings("unchecked")
        public <T> T value() {
            await();
            if (error != null) {
                fail("error " + error.getErrorCode() + " " + error.getErrorMsg());
            }
            return result.length == 0 ? null : (T) result[0];
        }

        public int errorCode() {
            await();
            if (error == null) {
                fail("no error");
            }
            return error.getErrorCode();
        }
    }
}
