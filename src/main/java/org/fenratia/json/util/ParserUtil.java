/*
 * Runs linear lookups over an already-loaded error-code list for both the JSON and the XML parser
 * utility. Each lookup returns the first matching entry in list order, or null for a null list or
 * when nothing matches.
 */
package org.fenratia.json.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ParserUtil {
    static SRLog log = new SRLog(ParserUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static ErrCodeInfo getErrorCode(List<ErrCodeInfo> errCodeInfoList, String reason) {
        if (errCodeInfoList == null) {
            return null;
        }
        ErrCodeInfo errorCodeInfo = null;
        int len = errCodeInfoList.size();
        // A null or empty reason gives null without scanning the list.
        if (StringUtil.isEmptyOrNull(reason)) {
            return null;
        }
        for (int i = 0; i < len; i++) {
            final ErrCodeInfo o = errCodeInfoList.get(i);

            // The reason argument is compared with each entry's description using case-sensitive
            // String.equals.
            if (o != null && o.getDescription().equals(reason)) {
                errorCodeInfo = o;
                break;
            }
        }
        return errorCodeInfo;
    }

    public static ErrCodeInfo getErrorCode(List<ErrCodeInfo> errCodeInfoList, int errorCode,
                                           int prefix) {
        if (errCodeInfoList == null) {
            return null;
        }
        ErrCodeInfo errorCodeInfo = null;
        int len = errCodeInfoList.size();
        for (int i = 0; i < len; i++) {
            final ErrCodeInfo o = errCodeInfoList.get(i);
            if (o != null) {
                // prefix 0 ignores entry prefixes: errorCode 5 matches the first entry with
                // errorCode 5, whatever that entry's prefix is.
                if (prefix == 0) {
                    if (o.getErrorCode() == errorCode) {
                        errorCodeInfo = o;
                        break;
                    }
                } else if (prefix == 1) {
                    // prefix 1 matches entries of any prefix except 107 and 100
                    if (o.getPrefix() != 107) {
                        if (o.getPrefix() != 100) {
                            if (o.getErrorCode() == errorCode) {
                                errorCodeInfo = o;
                                break;
                            }
                        }
                    }
                } else {
                    // Any other prefix needs an exact match: prefix 107 with errorCode 5 matches
                    // only an entry whose prefix is 107 and whose errorCode is 5.
                    if (o.getPrefix() == prefix) {
                        if (o.getErrorCode() == errorCode) {
                            errorCodeInfo = o;
                            break;
                        }
                    }
                }
            }
        }
        return errorCodeInfo;
    }
}
