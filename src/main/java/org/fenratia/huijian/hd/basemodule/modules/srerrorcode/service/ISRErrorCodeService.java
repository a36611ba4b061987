/*
 * Maps an error code or a reason string to a message, with a boolean selecting the format. One
 * overload returns a raw Object instead of a String.
 */
package org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service;

import android.content.Context;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRErrorCodeService extends BaseProviderService {
    Object getErrorCode(Context context, boolean jsonorxml, int errorCode, int objectData);

    String getErrorCodeMsg(Context context, boolean jsonorxml, String reason);

    String getErrorCodeMsg(Context context, boolean isJson, int errorCode, int objectData);

}
