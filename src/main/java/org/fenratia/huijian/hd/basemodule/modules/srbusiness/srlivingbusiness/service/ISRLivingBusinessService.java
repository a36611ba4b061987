/*
 * Declares three calls that report through a RouterCallBack instead of returning a value. Argument
 * order differs: getLivingList takes token before appId, while the other two take appId before
 * token, so callers must match each signature.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRLivingBusinessService extends BaseProviderService {

    void getLivingList(String domain, String token, String appId, String protocol, RouterCallBack callback);

    void getSingleLivingAddress(String domain, String appId, String token, String confId, String liveId, String clientType, String extraParam, RouterCallBack callback);

    void getLivingRecord(String domain, String appId, String token, String confId, String liveId, String clientType, RouterCallBack callback);
}
