/*
 * Static helpers for the login screen that read configuration and stored login values and pass
 * them to the view, the system, the login and IM services, and the video utility. The two login
 * starters build the same AuthInfo and differ only in where the domain URL comes from and which IM
 * service call receives it. Neither login starter reports anything to its callback when it returns
 * early. The only shared state written here is BaseConfiguration.VERSION_END, set on each call of
 * the version setter.
 */
package org.fenratia.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;

import org.sr.galmevel.util.PaasVideoUtil;
import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class LoginCommonUtil {

    /**
     * 按配置显示或隐藏联系我们
     * @param regTv 注册的TextView
     */
    public static void isContactUs(TextView regTv, TextView regTv2) {
        // Both views follow the single contactUs flag; a null view is skipped, so either argument
        // may be passed as null.
        if (BaseConfiguration.Resource.contactUs) {
            if (regTv != null) {regTv.setVisibility(View.VISIBLE);}
            if (regTv2 != null) {regTv2.setVisibility(View.VISIBLE);}
        } else {
            if (regTv != null) {regTv.setVisibility(View.GONE);}
            if (regTv2 != null) {regTv2.setVisibility(View.GONE);}
        }
    }

    /**
     * 设置版本号
     * @param textView 显示版本号
     */
    public static void setLoginVersion(TextView textView) {
        if (textView == null) {return;}
        textView.setVisibility(View.VISIBLE);
        // Written as a side effect on every call: "_RC" when isHuijianCloud is true, otherwise
        // empty, so other readers of VERSION_END see the value from the latest call.
        BaseConfiguration.VERSION_END = PlatFormTypeUtil.isHuijianCloud(EnContext.get()) ? "_RC" : "";
        // The same test is repeated, so versionEnd always equals the VERSION_END just written;
        // with versionNum "2.1" on that platform the suffix makes it "2.1_RC".
        String versionEnd = PlatFormTypeUtil.isHuijianCloud(EnContext.get()) ? BaseConfiguration.VERSION_END : "";
        String version_date = ""; // 版本时间暂时不用
        if (StringUtil.isEmptyOrNull(version_date)) {
            // The text is the sr_version_info resource followed directly by the version number and
            // suffix, with no separator added here.
            textView.setText(EnContext.get().getResources().getString(R.string.sr_version_info) + BaseConfiguration.Resource.versionNum + versionEnd);
        }else{
            textView.setText(EnContext.get().getResources().getString(R.string.sr_version_info_front)+
                    EnContext.get().getResources().getString(R.string.sr_version_info_behind) + BaseConfiguration.Resource.versionNum + versionEnd);
        }
    }

    /**
     * 启动注册网站
     * @param activity
     */
    public static void setContactUsUrl(Activity activity) {
        // A null or finishing activity launches nothing.
        if (activity == null || activity.isFinishing()) {return;}
        Intent intent = new Intent();
        // An implicit VIEW intent lets the system pick the app that handles the configured link's
        // scheme; startActivity throws ActivityNotFoundException if no app can handle it.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(BaseConfiguration.Resource.linkUrl);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * url外呼入会
     * @param mLoginBusinessService
     */
    public static void startUrlMeeting(ISRLoginBusinessService mLoginBusinessService) {
        if (mLoginBusinessService == null ) {return;}
        // The pending conference info is held by the login service; when there is none, only an
        // error is logged.
        UrlConfInfo urlInfo = mLoginBusinessService.getUrlCofInfo();
        if (urlInfo == null) {
            Log.e("startUrlMeeting", "startUrlMeeting...........没有链接入会...");
            return;
        }
        PaasVideoUtil.getInstance().joinUrlConf(urlInfo);
        // Cleared right after the join request so a later call does not join the same conference
        // again; the info is consumed once.
        mLoginBusinessService.setUrlCofInfo(null);
    }

    /**
     * 直接启动登录
     * @param mIMBusinessService
     * @param curLoginType
     * @param adDomain  录入的域名
     * @param account   录入的手机号或邮箱
     * @param pwd
     * @param smsCode
     * @param callBack
     */
    public static void startLogin( ISRIMBusinessService mIMBusinessService, int curLoginType, String adDomain, String account, String pwd, String smsCode, RouterCallBack callBack) {
        if (mIMBusinessService == null || callBack == null) {return;}

        // Login needs a saved domain; when it is empty or null the method returns and callBack is
        // never invoked, so the caller gets no response.
        String doMainUrl =  ServerSpUtil.getInstance().getSharePreferDoMain();
        if (StringUtil.isEmptyOrNull(doMainUrl)) {return;}

        // Account, password, app id, company id and type "1" are set the same way for every login
        // type.
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAccount(account);
        authInfo.setPwd(pwd);
        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setCompanyID(SRBusinessUtils.getCurrCompanyId());
        authInfo.setType("1");

        // Type 1 sends loginType "0" with the entered domain, type 4 sends loginType "4" with the
        // SMS code, and any other value leaves loginType and the type-specific fields unset.
        if (curLoginType == 1) {
            authInfo.setLoginType("0");
            authInfo.setAdDomain(adDomain);
        }else if (curLoginType == 4) {
            authInfo.setSmsCode(smsCode);
            // An empty or null SMS code gives isFirstLogin "0"; any non-empty code gives "1".
            authInfo.setIsFirstLogin(StringUtil.isEmptyOrNull(smsCode) ? "0" : "1" );
            authInfo.setLoginType("4");
        }

        // The outcome comes back only through callBack.
        mIMBusinessService.RMM_LoginV3(doMainUrl, authInfo, callBack);
    }

    /**
     * 直接启动IM登录
     * @param mIMBusinessService
     * @param curLoginType
     * @param adDomain
     * @param account
     * @param pwd
     * @param smsCode
     * @param callBack
     */
    public static void startIMLogin( ISRIMBusinessService mIMBusinessService, int curLoginType, String adDomain, String account, String pwd, String smsCode, RouterCallBack callBack) {
        if (mIMBusinessService == null || callBack == null) {return;}

        // The domain comes from PassSdkUtil instead of stored preferences; an empty result again
        // returns without calling callBack.
        String doMainUrl =  PassSdkUtil.getInstance().initLoginPassUrl(true);
        if (StringUtil.isEmptyOrNull(doMainUrl)) {return;}

        AuthInfo authInfo = new AuthInfo();
        authInfo.setAccount(account);
        authInfo.setPwd(pwd);
        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setCompanyID(SRBusinessUtils.getCurrCompanyId());
        authInfo.setType("1");

        if (curLoginType == 1) {
            authInfo.setLoginType("0");
            authInfo.setAdDomain(adDomain);
        }else if (curLoginType == 4) {
            authInfo.setSmsCode(smsCode);
            authInfo.setIsFirstLogin(StringUtil.isEmptyOrNull(smsCode) ? "0" : "1" );
            authInfo.setLoginType("4");
        }
        // The request is identical to startLogin's except that it goes through RMM_LoginV2.
        mIMBusinessService.RMM_LoginV2(doMainUrl, authInfo, callBack);
    }

    /**
     * Reads the edge-group flag, token and suid from login storage, logs all but the token, and
     * hands them with the given URL to the video utility's probe.
     */
    public static void setProbeInfo(String msgPassUrl) {
        boolean hasEdgeGroup = LoginSpUtil.getInstance().getLoginHasEdgeGroup();
        String token = LoginSpUtil.getInstance().getLoginToken();
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        PubLogUtil.writeToFile("", "retengine====setProbeInfo.....开始探测...." +
                "  passUrl：" + msgPassUrl +  "  hasEdgeGroup：" + hasEdgeGroup
                + "  userId：" + suid);
        PaasVideoUtil.getInstance().setProbeInfo(token, msgPassUrl, hasEdgeGroup, suid);
    }
}
