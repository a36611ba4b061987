/*
 * Splits and joins conference and domain strings. Conference ids of the form id@company are cut at
 * the first '@', and two domains are joined with a comma. When a conference id carries no company
 * part, the logged-in company id from LoginSpUtil is used instead.
 */
package org.fenratia.gbz.util;

import android.text.TextUtils;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

public class BaseToolUtil {

    static SRLog log = new SRLog(BaseToolUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Joins only the non-empty parts: ("a","b") gives "a,b", ("a","") gives "a", and two empty or
     * null values give "".
     */
    public static String getConnectDomain(String domain1, String domain2) {
        if (!TextUtils.isEmpty(domain1) && !TextUtils.isEmpty(domain2)) {
            return domain1 + "," + domain2;
        } else if (!TextUtils.isEmpty(domain1)) {
            return domain1;
        } else if (!TextUtils.isEmpty(domain2)) {
            return domain2;
        }
        return "";
    }

    public static String getConfId(String confId) {
        try {
            // Cuts at the first '@': "123@456" gives "123". Without '@', or when null or empty,
            // the input is returned unchanged.
            if (!TextUtils.isEmpty(confId) && confId.contains("@")) {
                int endIndex = confId.indexOf("@");
                return confId.substring(0, endIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return confId;
    }

    public static String getJoinMeetCompanyId(String conferenceId) {
        String companyId = getConfCompanyID(conferenceId);
        log.E("getJoinMeetCompanyId..00...companyId:" + companyId);
        if (TextUtils.isEmpty(companyId)) {
            // Used when confId has no '@' or nothing after it.
            companyId = LoginSpUtil.getInstance().getLoginCompanyID();
            log.E("getJoinMeetCompanyId..11...companyId:" + companyId);
        }
        return companyId;
    }

    public static String getConfCompanyID(String confId) {
        try {
            if (!TextUtils.isEmpty(confId) && confId.contains("@")) {
                int startIndex = confId.indexOf("@");
                int endIndex = confId.length();
                // Returns everything after the first '@': "123@456" gives "456", "1@2@3" gives
                // "2@3", and "123@" gives "".
                return confId.substring(startIndex + 1, endIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
