/*
 * Declares the meeting calls. Each takes the server domain plus appId and secretKey and reports
 * through a RouterCallBack rather than returning a value. The meeting list is paged, with page
 * number and page size passed as strings. Detail and password lookups target one confId, and an
 * invite is built from an InviteInfo. A message send passes its sync and callback flags as strings
 * too.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.InviteInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRMeetingBusinessService extends BaseProviderService {
    void getMeetingList(String DOMAIN, String appId, String secretKey, String userId, String currentPage, String pageSize, RouterCallBack callback);

    void getMeetDetailInfo(String DOMAIN, String appId, String secretKey, String token, String confId, String SUID, RouterCallBack callback);

    void getMeetingHasPwd(String domain, String appId, String secretKey, String token, String confId, String participant, String suid, RouterCallBack callback);

    void getMeetInvite(String domain, String appId, String secretKey, String userId, InviteInfo inviteInfo, RouterCallBack callback);

    void sendMessage(String domain, String appId, String secretKey, String userId, String isSync, String needCallback, String messageType, String message, String receiverUserId, String fileName, String fileContent, RouterCallBack back);

}
