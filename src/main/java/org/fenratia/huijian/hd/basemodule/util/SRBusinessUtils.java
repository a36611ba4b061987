/*
 * Static helpers for conference and server addressing. They attach or extract the company id after
 * '@' in a conference number, split the scheme from the host in server URLs, and join or split
 * comma-separated local and proxy domains. They also build download and invite links from values
 * stored through ServerSpUtil and LoginSpUtil. Proxy mode, decided by isProxyDoMain from the
 * stored domain, proxy domain and local domain, chooses which company id and domain the link and
 * header helpers use, and downLoadUrl also writes BaseConfiguration.pushServer_WSType. The rest
 * cover lenient string parsing, regex checks of host text, coloured spans and a one-second
 * repeat-click guard held in a static timestamp.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Application;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

import skin.support.content.res.SkinCompatResources;

public class SRBusinessUtils {
    private static String TAG = "org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils";
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Time in milliseconds of the last click accepted by isMoreClick; being static, it is shared
     * by all callers, so one guard covers every button that uses it.
     */
    private static long lastClickTime;

    /**
     * @param confId: 加入会议 : 起始页面-》加入会议页面，输入的会议号码和企业id
     *                响应会议：响应会议1.0版本，对应的是企业邀请其他企业人员
     *                ，在会议中可能有多个公司的人员，但是会议号的企业id，是被邀请的那个公司，所以接受的会议id如果没有必要企业id，需要加上企业id
     * @param companyId
     * @return
     */
    public static String getRegroupConfId(String confId, String companyId) {
        String confRegroupId = confId;
        // An id that already contains '@' is returned unchanged; otherwise a non-empty companyId
        // is appended, e.g. "8001" with "42" gives "8001@42", and an empty companyId leaves the id
        // as it is. A null confId throws on indexOf.
        if (confId.indexOf("@") > -1) {//私有化默认有@，并且带companyid值,共有云没有@
            return confRegroupId;
        } else {
            if (!TextUtils.isEmpty(companyId)) {
                confRegroupId = confId + "@" + companyId;
            }
            return confRegroupId;
        }
    }

    /**
     * @param serverUrl ：http://a.example 或者seRui://b.example
     * @param splitStr  ://
     * @return
     */
    private static String getSplitHttp(String serverUrl, String splitStr) {
        if (StringUtil.isEmptyOrNull(serverUrl) || StringUtil.isEmptyOrNull
                (splitStr)) {
            // Empty input falls back to "http" as the scheme.
            return "http";
        }
        String[] arr = serverUrl.split(splitStr);
        if (arr != null && arr.length > 0) {
            return arr[0];
        } else {
            return serverUrl;
        }
    }

    /**
     * @param serverUrl ：http://a.example 或者seRui://b.example
     * @return
     */
    public static String getSplitHttp(String serverUrl) {
        String split = "://";
        return getSplitHttp(serverUrl, split);
    }

    /**
     * @param serverUrl ：http://a.example 或者seRui://b.example
     * @param splitStr  ://
     * @return
     */
    private static String getSplitServer(String serverUrl, String splitStr) {
        if (StringUtil.isEmptyOrNull(serverUrl) || StringUtil.isEmptyOrNull
                (splitStr)) {
            // Empty input gives an empty host instead of the "http" default used for the scheme.
            return "";
        }
        String[] arr = serverUrl.split(splitStr);
        if (arr != null && arr.length > 1) {
            return arr[1];
        } else {
            return serverUrl;
        }
    }

    /**
     * @param serverUrl ：http://a.example 或者seRui://b.example
     * @return
     */
    public static String getSplitServer(String serverUrl) {
        String split = "://";
        return getSplitServer(serverUrl, split);
    }

    /**
     * 获取会议公司的ID
     *
     * @param confId
     * @return
     */
    public static String getConfCompanyID(String confId) {
        try {
            // Everything after the first '@' is the company id, so "8001@42" gives "42"; empty ids
            // and ids without '@' give "".
            if (!TextUtils.isEmpty(confId) && confId.contains("@")) {
                String str = confId.substring(confId.indexOf("@") + 1);
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param domain :返回本地域名
     * @return
     */
    public static String getLocalDomain(String domain) {
        try {
            // Local and proxy domains are kept as "local,proxy", the form getConnectDomain builds;
            // the local part is everything before the first comma, and a value with no comma is
            // returned whole as the local domain.
            if (!TextUtils.isEmpty(domain) && domain.contains(",")) {
                return domain.substring(0, domain.indexOf(","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domain;
    }

    /**
     * @param domain :返回代理域名
     * @return
     */
    public static String getProxyDomain(String domain) {
        try {
            // The proxy part is everything after the first comma; with no comma there is no proxy
            // and "" is returned, unlike getLocalDomain, which returns the input.
            if (!TextUtils.isEmpty(domain) && domain.contains(",")) {
                return domain.substring(domain.indexOf(",") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param localDomain :本地域名
     * @param proxyDomain :代理域名
     * @return : 域名1，域名2
     */
    public static String getConnectDomain(String localDomain, String proxyDomain) {
        // Inverse of getLocalDomain and getProxyDomain: when both are present the result is "l,p",
        // when one is present it is that one alone, and when neither is present it is "".
        if (!TextUtils.isEmpty(localDomain) && !TextUtils.isEmpty(proxyDomain)) {
            return localDomain + "," + proxyDomain;
        }
        if (!TextUtils.isEmpty(localDomain)) {
            return localDomain;
        }
        if (!TextUtils.isEmpty(proxyDomain)) {
            return proxyDomain;
        }
        return "";
    }

    /**
     * @param domain :域名
     * @return 是否域名
     */
    public static boolean isDoMain(String domain) {
        String url = "";
        if (domain == null || domain.equals("")) {
            return false;
        }

        // Requires an http, ftp or https scheme with "://", then host characters or four groups of
        // 1 to 3 digits, then optionally ':' and a port of up to four digits; matches() needs the
        // whole string to fit, so a trailing path makes it false.
        url = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";

        Pattern pattern = Pattern.compile(url);
        Matcher matcher = pattern.matcher(domain);
        return matcher.matches();
    }

    public static boolean isUrlPort(String url) {
        if (url == null || url.equals("")) {
            return false;
        }

        String[] arr = url.split(":");
        if (arr != null) {
            if (arr.length > 2) {
                StringUtil.isEmptyOrNull(arr[2]);
            }
            return true;
        }

        return false;
    }

    public static boolean isIP(String address) {
        String check = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}(|(:[0-9]{1,4})?)";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(address);
        boolean isIPAddress = matcher.matches();
        if (!isIPAddress) {
            // If the IP form fails, accepts a host name of at least two labels, each starting with
            // a letter or digit and up to 63 characters long, with the same optional port; true
            // therefore means either an IP or a host name.
            String address_str = "([a-zA-Z0-9][-a-zA-Z0-9]{0,62}(.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+.?)(|(:[0-9]{1,4})?)";
            Pattern regex_str = Pattern.compile(address_str);
            Matcher matcher_str = regex_str.matcher(address);
            isIPAddress = matcher_str.matches();
        }
        return isIPAddress;

    }

    /**
     * bool
     *
     * @param str    配置字符值 true false
     * @param defVal 配置默认值，进入会议默认值true,帐号登录失败标记附加码为false
     * @return
     */
    public static boolean getBoolean(String str, boolean defVal) {
        try {
            // Only the exact lowercase text "true" gives true, and any other text, "TRUE"
            // included, gives false; defVal is returned only when str is null and equals throws.
            if (str.equals("true")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * int转换，防止非int字符报错
     *
     * @param str 配置字符数
     * @param def 配置默认值
     * @return
     */
    public static int getInt(String str, int def) {
        try {
            // Null, non-numeric or out-of-int-range text falls back to def, and so does text with
            // surrounding spaces, because parseInt rejects them.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getString(String attachedCode, String def) {

        try {
            // attachedCode is returned when it has text; def is returned when it is null or empty.
            if (!TextUtils.isEmpty(attachedCode)) {
                return attachedCode;
            }
        } catch (Exception e) {
        }
        return def;
    }

    public static String getServerConfigUrl(String address) {
        String serverConfigUrl = "";
        String[] arr = address.split(":");
        if (arr.length > 2) {
            serverConfigUrl = arr[1] + ":" + arr[2];
        } else if (arr.length > 1) {
            serverConfigUrl = arr[1];
        }
        return serverConfigUrl;
    }

    /**
     * 获取下载地址  需要从出入的一级地址解析到企业公司的id，比如内一级地址：https://www.server.example:8081/member/2/portal/org/downurl,
     * 需要转换https://www.server.example:8081/member/2/portal/org/$companyID/downurl
     *
     * @param adressUrl   配置的一级地址
     * @param adressIpUrl 二级服务配置的地址
     * @return
     */
    public static String downLoadUrl(String adressUrl, String adressIpUrl) {
        // Any failure during the rewrite is caught, which leaves adressUrl as configured, so the
        // company-id step below still runs.
        try {
            String downLoadUrl = "";
            // Rewriting happens only when a second-level address is set; that value is used only
            // in the log, and the new host comes from the stored domain.
            if (adressIpUrl != null && !adressIpUrl.equals("")) {

                String[] arr = adressUrl.split("//");
                if (arr.length > 1) {

                    String[] brr = arr[1].split("/");
                    if (brr.length > 0) {

                        String linkAddr = "";
                        for (int i = 0; i < brr.length; i++) {
                            if (i > 0) {
                                linkAddr += "/" + brr[i];
                            }
                        }
                        ServerSpUtil serverSp = ServerSpUtil.getInstance();
                        String domain = serverSp.getSharePreferDoMain();
                        log.E("...loadProperties....downLoadUrl..........domain:" + domain);
                        downLoadUrl = domain + linkAddr;
                        // The text before "://" in the stored domain, or the whole domain if it
                        // has no separator, becomes pushServer_WSType; only when that text is
                        // empty is the ws type saved in ServerSpUtil used instead.
                        String typeServer = domain.split("://")[0];
                        String pushServer_WSType = serverSp.getWsType();

                        if (StringUtil.isEmptyOrNull(typeServer)) {
                            BaseConfiguration.pushServer_WSType = pushServer_WSType;
                        } else {
                            BaseConfiguration.pushServer_WSType = typeServer;
                        }
                        log.E("...loadProperties....downLoadUrl:" + downLoadUrl + " adressIpUrl:" + adressIpUrl + "  linkAddr:" + linkAddr + "   typeServer:" + typeServer);
                    }
                }
            }

            // An empty result, for example when no second-level address is set, keeps the
            // configured address.
            if (downLoadUrl != null && !downLoadUrl.equals("")) {
                adressUrl = downLoadUrl;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both paths end here, so proxy mode inserts the company id whether or not the host was
        // replaced.
        return downLoadCompanyID(adressUrl);
    }

    /**
     * 下载地址末尾加上companyID
     *
     * @param adressUrl
     * @return
     */

    private static String downLoadCompanyID(String adressUrl) {
        //非代理模式，不做处理
        if (!isProxyDoMain()) {
            return adressUrl;
        }

        try {
            String downLoadUrl = "";
            if (!StringUtil.isEmptyOrNull(adressUrl)) {
                String[] arr = adressUrl.split(":");
                //domain
                String domain = adressUrl.split("//")[1].split("/")[0];
                String url = adressUrl.split("//")[1].split(domain)[1];

                String companyId = ServerSpUtil.getInstance().getProxyCompanyID();
                if (!StringUtil.isEmptyOrNull(companyId)) {
                    downLoadUrl = arr[0] + "://" + domain + "/" + companyId + url;
                } else {
                    downLoadUrl = adressUrl;//原样返回
                }
            }
            if (!StringUtil.isEmptyOrNull(downLoadUrl)) {
                adressUrl = downLoadUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adressUrl;
    }

    /**
     * 是否走代理模式
     *
     * @return
     */
    public static boolean isProxyDoMain() {
        boolean proxyDoMain = false;
        ServerSpUtil sp = ServerSpUtil.getInstance();
        String domain = sp.getSharePreferDoMain();//域名
        String proxyDomain = sp.getProxyDomain();//代理商域名
        String localDomain = sp.getLocalDomain();
        // With domain and proxy both "p.example", proxy mode is on when local is "l.example" or
        // missing and off when local is also "p.example"; a null domain or null proxy domain
        // always means not proxy.
        if (domain != null && proxyDomain != null) {
            //有代理，本地以及跟代理区域相等，为非代理模式
            if (domain.equals(proxyDomain)) {
                proxyDoMain = localDomain == null || !localDomain.equals(proxyDomain);
            }
        }

        return proxyDoMain;
    }

    /**
     * 获取当前的companyId来判断请求头
     *
     * @return
     */
    public static String getCurrCompanyId() {
        String currcompanyId;
        // Proxy mode uses the proxy company id saved with the server settings; otherwise the
        // company id of the logged-in account is used.
        if (isProxyDoMain()) {
            currcompanyId = ServerSpUtil.getInstance().getProxyCompanyID();
        } else {
            currcompanyId = LoginSpUtil.getInstance().getLoginCompanyID();
        }
        return currcompanyId;
    }

    /**
     * 是否代理邀请处理
     *
     * @return 邀请会议的公司id=登陆的公司id
     */
    public static boolean isProxyInivte(String confCompanyID) {

        // An empty conference company id or an empty login company id counts as a match and
        // returns true; false comes only when both are set and differ.
        if (StringUtil.isEmptyOrNull(confCompanyID)) {
            return true;
        }
        String loginCompanyID = LoginSpUtil.getInstance().getLoginCompanyID();

        log.E("isProxyInivte....当前会议的confCompanyID:" + confCompanyID + "   登录的loginCompanyID:" + loginCompanyID);

        if (StringUtil.isEmptyOrNull(loginCompanyID) || loginCompanyID.equals(confCompanyID)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 复制会议地址和进去会议地址
     */
    public static String getProxyInviteURL() {
        ServerSpUtil sp = ServerSpUtil.getInstance();
        //代理商域名
        String proxyDomain = sp.getProxyDomain();
        String meetingUrl = "";
        // Without a stored proxy domain the result is "" rather than a bare join path.
        if (!StringUtil.isEmptyOrNull(proxyDomain)) {
            meetingUrl = proxyDomain + BaseConfiguration.Resource.CONNECT_JOIN_URL;
        }
        return meetingUrl;
    }

    public static String getInviteURL() {
        String meetingUrl = "";
        // The join-link prefix follows isProxyDoMain: the stored domain outside proxy mode, the
        // local domain in proxy mode.
        if (!SRBusinessUtils.isProxyDoMain()) {//非代理域名
            ServerSpUtil sp = ServerSpUtil.getInstance();
            //域名
            String domain = sp.getSharePreferDoMain();
            log.E("meetingUrlAndCopyPasteBoard：：链接地址，没有代理.....domain:" + domain);
            meetingUrl = domain + BaseConfiguration.Resource.CONNECT_JOIN_URL;

        } else {//代理域名，默认是本地域名
            ServerSpUtil sp = ServerSpUtil.getInstance();
            //本地域名
            String localDomain = sp.getLocalDomain();
            log.E("meetingUrlAndCopyPasteBoard：：链接地址，有代理，走本地.....localDomain:" + localDomain);
            meetingUrl = localDomain + BaseConfiguration.Resource.CONNECT_JOIN_URL;
        }

        return meetingUrl;
    }

    /**
     * 设置TextView右侧的图标
     *
     * @param view     :某个TextView：
     * @param drawable ：：需要显示的图标，如果是0 则隐藏
     * @param px       ：: 间隔
     */
    public static void setTextViewDrawableRight(TextView view, int drawable, int px) {
        // Zero means no icon, so all four sides are cleared; otherwise the resource goes on the
        // right and the other sides are cleared. The padding is applied in both cases.
        if (drawable == 0) {//clear
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            view.setCompoundDrawablePadding(px);
        } else {//set drawable
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            view.setCompoundDrawablePadding(px);
        }
    }

    /**
     * @param text            :识别的字符串
     * @param patternStr      ：匹配字符串的正则表达式
     * @param colorID         :颜色
     * @param beginPoint      ：senser的 偏移起始点
     * @param endBeginPointer ：senser的 偏移结束点
     * @return
     */
    public static SpannableString highlight(String text, String patternStr, int colorID, int beginPoint, int endBeginPointer) {
        Application application = (Application) EnContext.get();
        // Empty text returns an empty span string and an empty pattern returns the text unstyled,
        // both before anything is compiled.
        if (StringUtil.isEmptyOrNull(text)) {
            return new SpannableString("");
        }
        if (StringUtil.isEmptyOrNull(patternStr)) {
            SpannableString ss = new SpannableString(text);
            return ss;
        }

        SpannableString ss = new SpannableString(text);
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);
        int color = SkinCompatResources.getColor(application, colorID);
        while (matcher.find()) {
            // Each match gets the skin-aware colour, widened by beginPoint characters to the left
            // and endBeginPointer to the right; e.g. a match at 3..5 with 1 and 1 colours 2..6.
            // The widened range must stay inside the text, or setSpan throws.
            ss.setSpan(new ForegroundColorSpan(color), matcher.start() - beginPoint, matcher.end() + endBeginPointer, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static boolean isMoreClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A click within 1000 ms of the last accepted one returns true without moving the
        // timestamp, so repeated taps stay blocked until a second after the first accepted one;
        // the first call, and a zero or negative gap, passes and records the time.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
