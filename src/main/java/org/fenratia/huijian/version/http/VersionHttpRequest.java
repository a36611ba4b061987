/*
 * Posts a version check to the server and turns the reply into a VersionInfo handed to a
 * VersionCallBack. reqVersionUpdate builds the form parameters from the caller's VersionInfo and
 * sends them asynchronously. onSuccess then checks the response, getVersionInfo copies it field by
 * field, and the result is tagged with the caller's force-update flag. Every failure path ends in
 * one of the callback's onError overloads with its own numeric code, from a null request to a
 * non-numeric response code.
 */
package org.fenratia.huijian.version.http;

import android.text.TextUtils;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;
import com.fenratia.galmevel.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.galmevel.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.HashMap;

import okhttp3.Call;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.huijian.version.http.callback.VersionCallBack;
import org.fenratia.huijian.version.http.entry.VersionBean;

public class VersionHttpRequest {

    private static final SRLog log = new SRLog(VersionHttpRequest.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    private static VersionHttpRequest instance = null;
    private String VERSION_URL = "/huijian4/v1/version/checkversion";

    /**
     * Lazily creates the shared instance; the method-level lock makes the null check and creation
     * atomic.
     */
    public static synchronized VersionHttpRequest getInstance() {
        if (instance == null) {
            instance = new VersionHttpRequest();
        }
        return instance;
    }

    private VersionHttpRequest() {

    }

    public void reqVersionUpdate(final VersionInfo _versionInfo,
                                 final VersionCallBack callback) {

        // A null request is reported to the callback synchronously, and nothing is sent.
        if (_versionInfo == null) {
            callback.onError(16090384, 10000);
            return;
        }
        String local_version = _versionInfo.getLocalVersion();
        String clientType = _versionInfo.getClientType();
        _versionInfo.getCompanyID();

        // The endpoint is the caller's base URL with the fixed check path appended directly; no
        // separator is added between them.
        String url = _versionInfo.getHttpUrl() + VERSION_URL;
        HashMap<String, String> map = new HashMap<>();
        // setKeyValue skips null values, so a VersionInfo without a local version sends no
        // versionNum parameter at all rather than an empty one.
        setKeyValue(map, "versionNum", local_version);//当前版本号
        setKeyValue(map, "clientType", clientType);//当前请求来源
        String i18n = MultiLanguageUtil.getInstance().getLanguageStringForGoParams();
        setKeyValue(map, "i18n", i18n);
        String platformInfo = _versionInfo.getPlatformInfo();
        // clientInd is sent only for a non-empty platform string; the two log lines differ only in
        // whether that parameter appears.
        if (!TextUtils.isEmpty(platformInfo)) {
            setKeyValue(map, "clientInd", platformInfo);//当前请求来源系统信息
            log.E("版本更新.....http_url:" + url + "?versionNum=" + local_version + "&clientType=" + clientType + "&clientInd=" + platformInfo + "&i18n=" + i18n);
        } else {
            log.E("版本更新.....http_url:" + url + "?versionNum=" + local_version + "&clientType=" + clientType + "&i18n=" + i18n);
        }
        try {
            OkHttpUtils.post().url(url)
                    .params(map)
                    .build()
                    .execute(new GenericsCallback<VersionBean>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception error, int i) {
                            log.E("版本更新...VersionHttpRequest..onError:"+error+"  i:"+i);
                            callback.onError(16090386, error.getMessage(), 10000);
                        }

                        @Override
                        public void onResponse(VersionBean version, int i) {
                            log.E("版本更新...VersionHttpRequest.....onResponse....:" + GsonUtil.gsonString(version));
                            // The force-update flag comes from the caller's VersionInfo, not from
                            // the reply, and onSuccess copies it onto the result.
                            onSuccess(_versionInfo.isForceUpdate(), version, callback);
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here; failures
            // reported later go to onError above.
            callback.onError(16090387, e.getMessage(), 10000);
            e.printStackTrace();
        }
    }

    private void onSuccess(boolean isForceUpdate, VersionBean bean,
                           VersionCallBack callback) {

        try {
            if (bean == null) {
                callback.onError(16090388, 10000);
                return;
            }
            // A missing respCode counts as success, the same as "200". Success still needs a
            // version object; otherwise the callback gets an error.
            if (bean.respCode == null || bean.respCode.equals("200")) {
                if (bean.version == null) {
                    callback.onError(16090389, 10000);
                    return;
                }
                VersionInfo versionInfo = getVersionInfo(bean);
                if (versionInfo != null) {
                    versionInfo.setForceUpdate(isForceUpdate);
                }

                callback.onSuccess(versionInfo);
            } else {
                // Server codes are parsed with Integer.valueOf. For example, respCode "500" with
                // errorCode "7" gives onError(500, 7, 100), and with no errorCode it gives
                // onError(500, 0, 100).
                if (bean.errorCode == null) {
                    callback.onError(Integer.valueOf(bean.respCode), 0, 100);
                } else {
                    callback.onError(Integer.valueOf(bean.respCode), Integer.valueOf(bean.errorCode), 100);
                }
            }
        } catch (NumberFormatException e) {
            // A respCode or errorCode that is not a decimal integer, such as "abc", throws
            // NumberFormatException and is reported with this fixed code instead.
            callback.onError(16090390, 10000);
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh VersionInfo from bean.version, which the caller has already checked for null;
     * a null bean yields null.
     */
    private VersionInfo getVersionInfo(VersionBean bean) {
        VersionInfo vInfo = null;
        if (bean != null) {
            vInfo = new VersionInfo();
            String serverVersion = bean.version.versionNum; //从服务上获取的版本号
            String downloadURL = bean.version.downloadUrl; //新版本的下载地址
            String updateLog = bean.version.updateLog; //更新日志
            String releaseTime = bean.version.releaseDate; //发布更新日期
            String isForce = bean.version.isForce;
            String relativePath = bean.version.relativePath;
            String platformInfo = bean.version.platInd;
            String indication = bean.version.isIndMatch;
            String isVerSupport = bean.version.isVerSupport;
            String isPlatMix = bean.version.isPlatMix;
            String isLogin = bean.version.canLogin;
            String downloadwithStartFuncUrl = bean.version.downloadwithStartFuncUrl;
            String unSupportInfo = bean.version.unSupportInfo;
            String relativeDownloadPath = bean.version.relativeDownloadPath;

            log.E("getVersionInfo.........platInd:" + platformInfo + "  isIndMatch:" + indication + "  isVerSupport:" + isVerSupport + "  isPlatMix:" + isPlatMix +
                    "  canLogin:" + isLogin + "  downloadwithStartFuncUrl:" + downloadwithStartFuncUrl + "   unSupportInfo:" + unSupportInfo + "   relativeDownloadPath:" + relativeDownloadPath);

            // Each field is copied only when it passes its emptiness check, so absent or empty
            // fields keep whatever the new VersionInfo holds by default.
            if (!StringUtil.isEmptyOrNull(serverVersion))
                vInfo.setServerVersion(serverVersion);
            if (!StringUtil.isEmptyOrNull(downloadURL))
                vInfo.setDownloadUrl(downloadURL);
            if (!StringUtil.isEmptyOrNull(updateLog))
                vInfo.setUpdateLog(updateLog);
            if (!StringUtil.isEmptyOrNull(releaseTime))
                vInfo.setReleaseDate(releaseTime);
            if (!StringUtil.isEmptyOrNull(isForce))
                vInfo.setIsForce(isForce);
            if (!StringUtil.isEmptyOrNull(relativePath))
                vInfo.setRelativePath(relativePath);
            if (!TextUtils.isEmpty(platformInfo))
                vInfo.setPlatformInfo(platformInfo);
            if (!TextUtils.isEmpty(indication))
                vInfo.setIsIndMatch(indication);
            if (!TextUtils.isEmpty(isVerSupport))
                vInfo.setIsVerSupport(isVerSupport);
            if (!TextUtils.isEmpty(isPlatMix))
                vInfo.setIsPlatMix(isPlatMix);
            if (!TextUtils.isEmpty(isLogin))
                vInfo.setCanLogin(isLogin);
            if (!TextUtils.isEmpty(downloadwithStartFuncUrl))
                vInfo.setDownloadwithStartFuncUrl(downloadwithStartFuncUrl);
            if (!TextUtils.isEmpty(unSupportInfo))
                vInfo.setUnSupportInfo(unSupportInfo);
            if (!TextUtils.isEmpty(relativeDownloadPath))
                vInfo.setRelativeDownloadPath(relativeDownloadPath);
        }
        return vInfo;
    }

    /**
     * Puts the pair only when map, key and value are all non-null, so optional parameters are left
     * out rather than sent as null.
     */
    private void setKeyValue(HashMap<String, String> map, String key, String value) {
        if (map != null && key != null && value != null) {
            map.put(key, value);
        }
    }
}
