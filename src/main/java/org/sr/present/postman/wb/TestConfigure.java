/*
 * Holds the settings for test-server mode: the on/off switch, the default host and client name,
 * and two SharedPreferences files holding a host and a client name set by the user. The getters
 * prefer a stored value over the default and write what they return back into the public static
 * fields.
 */
package org.sr.present.postman.wb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenratia.galmevel.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class TestConfigure {
    /**
     * 是否开启使用 模拟 服务器
     */
    public static boolean USER_POSTMAN_TEST = false;
    public static String clientName = "android";
    public static String lastName = "PaasUi6.0";
    public static String postMain = "192.168.199.101:8080";
    /**
     * This is computed once at class load from the defaults; getWsUri overwrites it on every call.
     */
    public static String wsUri = "ws://" + postMain + "/platform_war_exploded/webSocket/" + lastName;

    public static boolean isJoinMeet = false;
    public static String getWsUri() {
        String wsAddress = TestConfigure.getTestConfigureDomain();
        wsUri =  new StringBuilder().append("ws://").append(StringUtil.isEmptyOrNull(wsAddress) ? postMain : wsAddress).append("/platform_war_exploded/webSocket/").append(lastName).toString();
        return wsUri;
    }

    public static String getClientName() {
        // Overwrites the "android" default with the stored value when one has been stored.
        String storedName = getTestConfigureClientName();
        if (!StringUtil.isEmptyOrNull(storedName)) {
            // Once the field has been overwritten, storing "" afterwards does not bring back
            // "android" for the rest of the process, because the field keeps the last stored name.
            clientName = storedName;
        }
        return clientName;
    }

    /**
     * 用于模式模拟 服务器返回数据 地址
     */
    public final static String TestConfigureDomain = "TestConfigureDomain";
    /**
     * <p>模拟服务器地址在SP中的键</p>
     */
    public final static String TestConfigureDomainStr = "TestConfigureDomainStr";

    public static void setTestConfigureDomain(String config) {
        SharedPreferences sp = EnContext.get().getSharedPreferences(TestConfigureDomain,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TestConfigureDomainStr, config);
        Log.e("setTestConfigureDomain", "setTestConfigureDomain....设置......:" + config);
        // commit() writes synchronously on the calling thread; storing "" amounts to clearing the
        // host, since the getters treat empty as not set.
        editor.commit();
    }

    public static String getTestConfigureDomain() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(
                TestConfigureDomain, EnContext.get().MODE_PRIVATE);
        // It returns "" when nothing has been stored.
        String savePos = sp.getString(TestConfigureDomainStr, "");
        Log.e("getForPresidiumState", "getForPresidiumState......获取....getForPresidiumState:" + savePos);
        return savePos;
    }

    /**
     * 用于模式模拟 服务器 客户端名称
     */
    public final static String TestConfigureClient = "TestConfigureClient";
    /**
     * <p>客户端名称在SP中的键</p>
     */
    public final static String TestConfigureClientStr = "TestConfigureClientStr";

    /**
     * The client name lives in its own preferences file, separate from the host, so the two are
     * set and cleared independently.
     */
    public static void setTestConfigureClientName(String config) {
        SharedPreferences sp = EnContext.get().getSharedPreferences(TestConfigureClient,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TestConfigureClientStr, config);
        Log.e("setTestConfigure", "setTestConfigureclientName....设置......:" + config);
        editor.commit();
    }

    public static String getTestConfigureClientName() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(
                TestConfigureClient, EnContext.get().MODE_PRIVATE);
        String savePos = sp.getString(TestConfigureClientStr, "");
        Log.e("setTestConfigure", "getTestConfigureClientName......获取....getForPresidiumState:" + savePos);
        return savePos;

    }

}
